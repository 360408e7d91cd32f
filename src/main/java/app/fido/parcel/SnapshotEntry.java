/*
 * Carries one string and writes it directly to the Parcel without a SafeParcel header, so readers
 * decode it by position only.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class SnapshotEntry implements Parcelable {
    public static final Parcelable.Creator<SnapshotEntry> CREATOR = new Parcelable.Creator<SnapshotEntry>() {
        @Override
        public SnapshotEntry createFromParcel(Parcel parcel) {
            return new SnapshotEntry(parcel);
        }

        @Override
        public SnapshotEntry[] newArray(int size) {
            return new SnapshotEntry[size];
        }
    };

    public final String value;

    public SnapshotEntry(String value) {
        this.value = value;
    }

    /**
     * Called by the CREATOR; it reads a single string from the position where writeToParcel wrote
     * it, and null round-trips unchanged.
     */
    public SnapshotEntry(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
