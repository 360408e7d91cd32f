package entry;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that TypedParcelCreator kind 1 builds from a parcel; holds one string. */
public class ParcelRecordB1 implements Parcelable {
    public final String value;

    public ParcelRecordB1(String value) {
        this.value = value;
    }

    public ParcelRecordB1(Parcel parcel) {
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
