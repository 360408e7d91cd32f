package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A name with a number, read by TypedParcelCreator kind 0 as a raw string then a raw int. */
public final class NamedValue implements Parcelable {
    public final int number;
    public final String name;

    public NamedValue(int number, String name) {
        this.number = number;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(number);
    }
}
