/*
 * Holds five byte arrays of an assertion response and writes them in constructor order as
 * safe-parcel fields 2 to 6. Field 1 is left unused.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An assertion response, read by ParcelCreator type 20. */
public class ByteArrayBundle extends AbstractSafeParcelable {
    public final byte[] keyHandle;
    public final byte[] clientData;
    public final byte[] authenticatorData;
    public final byte[] signature;
    public final byte[] userHandle;

    public ByteArrayBundle(byte[] keyHandle, byte[] clientData, byte[] authenticatorData, byte[] signature, byte[] userHandle) {
        this.keyHandle = keyHandle;
        this.clientData = clientData;
        this.authenticatorData = authenticatorData;
        this.signature = signature;
        this.userHandle = userHandle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The arrays are kept as passed, with no copy made here, so changing one before
        // writeToParcel changes what gets sent.
        SafeParcelWriter.writeByteArray(parcel, 2, keyHandle, false);
        SafeParcelWriter.writeByteArray(parcel, 3, clientData, false);
        SafeParcelWriter.writeByteArray(parcel, 4, authenticatorData, false);
        SafeParcelWriter.writeByteArray(parcel, 5, signature, false);
        // A null userHandle, or any other null array, leaves its field out instead of writing an
        // empty array.
        SafeParcelWriter.writeByteArray(parcel, 6, userHandle, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
