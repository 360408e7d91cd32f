/*
 * Writes one boolean as field 1 of a safe-parcel object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One flag, read by ParcelCreator type 17. */
public class BooleanFlag extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanFlag> CREATOR = new ParcelCreator(17);

    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A primitive cannot be null, so field 1 is always present; a value of false is written,
        // not omitted.
        SafeParcelWriter.writeBoolean(parcel, 1, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
