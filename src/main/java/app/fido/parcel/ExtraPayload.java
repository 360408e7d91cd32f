/*
 * Wraps one string and flattens it as a bare Parcel string, with no SafeParcel header or field id.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class ExtraPayload implements Parcelable {
    public static final Parcelable.Creator<ExtraPayload> CREATOR = new Parcelable.Creator<ExtraPayload>() {
        @Override
        public ExtraPayload createFromParcel(Parcel parcel) {
            return new ExtraPayload(parcel);
        }

        @Override
        public ExtraPayload[] newArray(int size) {
            return new ExtraPayload[size];
        }
    };

    public final String value;

    public ExtraPayload(String value) {
        this.value = value;
    }

    /**
     * Reads exactly what writeToParcel writes, so the two must stay in step; a null value
     * round-trips as null through Parcel's string encoding.
     */
    public ExtraPayload(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
