package records;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that TypedParcelCreator kind 26 builds from a parcel; holds one string. */
public class RecordF implements Parcelable {
    public final String value;

    public RecordF(String value) {
        this.value = value;
    }

    public RecordF(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
