/*
 * Holds one string and sends it through a plain Parcel with no safe-parcel header. Its CREATOR
 * rebuilds the object by reading that string back.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class ContextPayload implements Parcelable {
    public static final Parcelable.Creator<ContextPayload> CREATOR = new Parcelable.Creator<ContextPayload>() {
        @Override
        public ContextPayload createFromParcel(Parcel parcel) {
            return new ContextPayload(parcel);
        }

        @Override
        public ContextPayload[] newArray(int size) {
            return new ContextPayload[size];
        }
    };

    public final String value;

    public ContextPayload(String value) {
        this.value = value;
    }

    public ContextPayload(Parcel parcel) {
        // Reads exactly the one string that writeToParcel wrote, so adding a field means changing
        // both methods in the same order.
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null value is written as null and read back as null.
        parcel.writeString(value);
    }
}
