/*
 * A response record in the SafeParcel format. writeToParcel puts code, pendingIntent, status,
 * extras and bytes under ids 1 to 5 and version under id 1000. All of these go between one begin
 * and one finish of the object header, which records the object's length.
 */
package payload;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A versioned response record, read by MultiTypeParcelCreator kind 14. */
public class ResponsePayload extends AbstractSafeParcelable {
    public final int version;
    public final int code;
    public final PendingIntent pendingIntent;
    public final int status;
    public final Bundle extras;
    public final byte[] bytes;

    public ResponsePayload(int version, int code, PendingIntent pendingIntent, int status, Bundle extras, byte[] bytes) {
        this.version = version;
        this.code = code;
        this.pendingIntent = pendingIntent;
        this.status = status;
        this.extras = extras;
        this.bytes = bytes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, code);
        // The pending intent goes in as a nested parcelable with the caller's flags. When it is
        // null it is omitted, as are a null extras or bytes.
        SafeParcelWriter.writeParcelable(parcel, 2, pendingIntent, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, status);
        SafeParcelWriter.writeBundle(parcel, 4, extras, false);
        SafeParcelWriter.writeByteArray(parcel, 5, bytes, false);
        SafeParcelWriter.writeInt(parcel, 1000, version);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
