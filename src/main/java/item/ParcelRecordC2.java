package item;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that TypedParcelCreator kind 14 builds from a parcel; holds one string. */
public class ParcelRecordC2 implements Parcelable {
    public final String value;

    public ParcelRecordC2(String value) {
        this.value = value;
    }

    public ParcelRecordC2(Parcel parcel) {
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
