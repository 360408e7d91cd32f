package element;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that TypedParcelCreator kind 15 builds from a parcel; holds one string. */
public class ParcelRecordD1 implements Parcelable {
    public final String value;

    public ParcelRecordD1(String value) {
        this.value = value;
    }

    public ParcelRecordD1(Parcel parcel) {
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
