/*
 * Holds one string and moves it through a Parcel as a bare string, read back by the CREATOR
 * through the parcel constructor.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class SessionRecord implements Parcelable {
    public static final Parcelable.Creator<SessionRecord> CREATOR = new Parcelable.Creator<SessionRecord>() {
        @Override
        public SessionRecord createFromParcel(Parcel parcel) {
            return new SessionRecord(parcel);
        }

        @Override
        public SessionRecord[] newArray(int size) {
            return new SessionRecord[size];
        }
    };

    public final String value;

    public SessionRecord(String value) {
        this.value = value;
    }

    /**
     * Must consume exactly what writeToParcel emits; adding a value on one side only would shift
     * every value read after it in an enclosing parcel.
     */
    public SessionRecord(Parcel parcel) {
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
