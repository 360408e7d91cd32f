/*
 * Holds one string and parcels it raw, with no safe-parcel header, so its CREATOR just reads the
 * string back to rebuild it.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class EventBundleHolder implements Parcelable {
    /**
     * newArray returns an array of the requested size with null slots, as Parcelable.Creator
     * requires.
     */
    public static final Parcelable.Creator<EventBundleHolder> CREATOR = new Parcelable.Creator<EventBundleHolder>() {
        @Override
        public EventBundleHolder createFromParcel(Parcel parcel) {
            return new EventBundleHolder(parcel);
        }

        @Override
        public EventBundleHolder[] newArray(int size) {
            return new EventBundleHolder[size];
        }
    };

    public final String value;

    public EventBundleHolder(String value) {
        this.value = value;
    }

    public EventBundleHolder(Parcel parcel) {
        // This must read in the same order that writeToParcel writes. With one string that is a
        // single readString, and a value written as null comes back null.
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
