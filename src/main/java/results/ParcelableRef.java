/*
 * A status result that crosses process boundaries as three fields in a fixed order. writeToParcel
 * writes statusCode, resolution and message, and CREATOR reads them back in the same order into a
 * new instance.
 */
package results;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** The result of a connection: a status code, a pending intent that resolves it, and a message. */
public final class ParcelableRef implements Parcelable {
    public static final Parcelable.Creator<ParcelableRef> CREATOR = new Parcelable.Creator<ParcelableRef>() {
        @Override
        public ParcelableRef createFromParcel(Parcel parcel) {
            // Reads must follow the writes exactly; swapping two would read one field's bytes as
            // another's.
            return new ParcelableRef(parcel.readInt(),
                    parcel.readParcelable(PendingIntent.class.getClassLoader(), PendingIntent.class), parcel.readString());
        }

        @Override
        public ParcelableRef[] newArray(int size) {
            return new ParcelableRef[size];
        }
    };

    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ParcelableRef(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(statusCode);
        // A null resolution is written as a null marker and comes back as null.
        parcel.writeParcelable(resolution, flags);
        parcel.writeString(message);
    }
}
