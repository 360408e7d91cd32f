/*
 * Wraps a single string and serialises it as a plain Parcel string with no field header, so the
 * CREATOR below must read it back the same way.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class SessionMetadata implements Parcelable {
    public static final Parcelable.Creator<SessionMetadata> CREATOR = new Parcelable.Creator<SessionMetadata>() {
        @Override
        public SessionMetadata createFromParcel(Parcel parcel) {
            return new SessionMetadata(parcel);
        }

        @Override
        public SessionMetadata[] newArray(int size) {
            return new SessionMetadata[size];
        }
    };

    public final String value;

    public SessionMetadata(String value) {
        this.value = value;
    }

    /**
     * The CREATOR delegates here; reading consumes exactly one string, matching writeToParcel, and
     * a null written value comes back null.
     */
    public SessionMetadata(Parcel parcel) {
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
