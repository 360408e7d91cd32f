/*
 * A request record parceled in the SafeParcel format. writeToParcel writes text, code, time, bytes
 * and extras under ids 1 to 5, and version under id 1000. A reader finds each field by its id, so
 * those ids, not the write order, are the contract.
 */
package payload;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A versioned request record, read by MultiTypeParcelCreator kind 13. */
public class RequestPayload extends AbstractSafeParcelable {
    public final int version;
    public final String text;
    public final int code;
    public final long time;
    public final byte[] bytes;
    public final Bundle extras;

    public RequestPayload(int version, String text, int code, long time, byte[] bytes, Bundle extras) {
        this.version = version;
        this.text = text;
        this.code = code;
        this.time = time;
        this.bytes = bytes;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, text, false);
        SafeParcelWriter.writeInt(parcel, 2, code);
        SafeParcelWriter.writeLong(parcel, 3, time);
        // With false, a null array is left out rather than written, and so is a null text or
        // extras.
        SafeParcelWriter.writeByteArray(parcel, 4, bytes, false);
        SafeParcelWriter.writeBundle(parcel, 5, extras, false);
        SafeParcelWriter.writeInt(parcel, 1000, version);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
