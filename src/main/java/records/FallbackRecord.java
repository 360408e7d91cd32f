package records;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that TypedParcelCreator kind default builds from a parcel; holds one string. */
public class FallbackRecord implements Parcelable {
    public final String value;

    public FallbackRecord(String value) {
        this.value = value;
    }

    public FallbackRecord(Parcel parcel) {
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
