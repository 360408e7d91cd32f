/*
 * Keeps one string and flattens it as a raw Parcel string; the CREATOR rebuilds it through the
 * parcel constructor, and newArray supplies typed arrays for array reads.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class StatusRecord implements Parcelable {
    public static final Parcelable.Creator<StatusRecord> CREATOR = new Parcelable.Creator<StatusRecord>() {
        @Override
        public StatusRecord createFromParcel(Parcel parcel) {
            return new StatusRecord(parcel);
        }

        @Override
        public StatusRecord[] newArray(int size) {
            return new StatusRecord[size];
        }
    };

    public final String value;

    public StatusRecord(String value) {
        this.value = value;
    }

    public StatusRecord(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write side must mirror the constructor's single readString, or any values following
        // this record in the same parcel would be misread.
        parcel.writeString(value);
    }
}
