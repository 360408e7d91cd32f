/*
 * Writes two zzgx values as byte-array fields 1 and 2 of one safe-parcel object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.fido.zzgx;

/** Two byte strings, read by ParcelCreator type 18. */
public class BinaryPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinaryPair> CREATOR = new ParcelCreator(18);

    public final zzgx first;
    public final zzgx second;

    public BinaryPair(zzgx first, zzgx second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each value is reduced to its bytes field. A null value yields a null array and, with
        // false, no field at all, so a reader sees only the values that are present.
        SafeParcelWriter.writeByteArray(parcel, 1, first == null ? null : first.bytes, false);
        SafeParcelWriter.writeByteArray(parcel, 2, second == null ? null : second.bytes, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
