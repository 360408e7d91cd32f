/*
 * Writes one boolean as field 1 of a safe-parcel object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One flag, read by ParcelCreator type 11. */
public class BooleanHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanHolder> CREATOR = new ParcelCreator(11);

    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is written whatever its value, so the object is never empty. Its layout matches
        // BooleanFlag; only the creator number tells the two apart.
        SafeParcelWriter.writeBoolean(parcel, 1, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
