/*
 * Holds a flag and a zzgx value and writes them as safe-parcel fields 1 and 2.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.fido.zzgx;

/** A flag and a byte string, read by ParcelCreator type 19. */
public class BinaryFlagged extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinaryFlagged> CREATOR = new ParcelCreator(19);

    public final boolean flag;
    public final zzgx value;

    public BinaryFlagged(boolean flag, zzgx value) {
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, flag);
        // Only the value's bytes field is stored. A null value becomes a null array, which the
        // false argument turns into an absent field 2. The boolean at id 1 is always written.
        SafeParcelWriter.writeByteArray(parcel, 2, value == null ? null : value.bytes, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
