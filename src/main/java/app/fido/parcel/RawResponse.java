/*
 * Holds a long timestamp and three byte arrays, written as SafeParcel fields 1 to 4 inside one
 * length-prefixed object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A timed entry of three byte arrays, read by ParcelCreator type 27. */
public class RawResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RawResponse> CREATOR = new ParcelCreator(27);

    public final long timestamp;
    public final byte[] first;
    public final byte[] second;
    public final byte[] third;

    /**
     * The arrays are stored by reference, so later changes by the caller show up in this object
     * and in its next write.
     */
    public RawResponse(long timestamp, byte[] first, byte[] second, byte[] third) {
        this.timestamp = timestamp;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, timestamp);
        // A null array is skipped rather than written, so any of fields 2 to 4 may be absent from
        // the body.
        SafeParcelWriter.writeByteArray(parcel, 2, first, false);
        SafeParcelWriter.writeByteArray(parcel, 3, second, false);
        SafeParcelWriter.writeByteArray(parcel, 4, third, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
