/*
 * Carries a byte array, two strings, a Bundle, an int and two longs, and writes them as a
 * SafeParcelable object with field ids 1 to 7. Every field is final and set once in the
 * constructor, and writeToParcel is its only behaviour.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Bytes with their files and sizes, read by TypedParcelCreator kind 8. */
public class ByteBlob extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteBlob> CREATOR = new TypedParcelCreator(8);

    public final long widthPx;
    public final byte[] bytes;
    public final String destFile;
    public final Bundle downSampledBundle;
    public final int payloadVersion;
    public final long heightPx;
    public final String sourceFile;

    public ByteBlob(long widthPx, byte[] bytes, String destFile, Bundle downSampledBundle, int payloadVersion, long heightPx, String sourceFile) {
        this.widthPx = widthPx;
        this.bytes = bytes;
        this.destFile = destFile;
        this.downSampledBundle = downSampledBundle;
        this.payloadVersion = payloadVersion;
        this.heightPx = heightPx;
        this.sourceFile = sourceFile;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids follow the write order, not the constructor order: widthPx is 1 and heightPx is 6,
        // with the byte array, strings, bundle and payloadVersion between them.
        SafeParcelWriter.writeLong(parcel, 1, widthPx);
        // The four object fields pass writeNull false, so any of them that is null is left out of
        // the parcel instead of being written as empty.
        SafeParcelWriter.writeByteArray(parcel, 2, bytes, false);
        SafeParcelWriter.writeString(parcel, 3, destFile, false);
        SafeParcelWriter.writeBundle(parcel, 4, downSampledBundle, false);
        SafeParcelWriter.writeInt(parcel, 5, payloadVersion);
        SafeParcelWriter.writeLong(parcel, 6, heightPx);
        SafeParcelWriter.writeString(parcel, 7, sourceFile, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
