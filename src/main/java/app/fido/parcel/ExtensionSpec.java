/*
 * Carries three numeric values and flattens them as a SafeParcelWriter object whose header is
 * back-filled with the body length once every field is written.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A verification method entry, read by ParcelCreator type 14. */
public class ExtensionSpec extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExtensionSpec> CREATOR = new ParcelCreator(14);

    public final int verificationMethod;
    public final short keyProtection;
    public final short matcherProtection;

    public ExtensionSpec(int verificationMethod, short keyProtection, short matcherProtection) {
        this.verificationMethod = verificationMethod;
        this.keyProtection = keyProtection;
        this.matcherProtection = matcherProtection;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned position is what finishObjectHeader needs; every field write must fall
        // between the two calls, or the recorded length will not cover it.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, verificationMethod);
        // Each short takes a full four-byte int slot.
        SafeParcelWriter.writeShort(parcel, 2, keyProtection);
        SafeParcelWriter.writeShort(parcel, 3, matcherProtection);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
