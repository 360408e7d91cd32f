/*
 * Holds three byte arrays and a string array of an attestation response, and writes them as
 * safe-parcel fields 2 to 5.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An attestation response, read by ParcelCreator type 21. */
public class ByteArraysAndNames extends AbstractSafeParcelable {
    public final byte[] keyHandle;
    public final byte[] clientData;
    public final byte[] attestation;
    public final String[] names;

    public ByteArraysAndNames(byte[] keyHandle, byte[] clientData, byte[] attestation, String[] names) {
        this.keyHandle = keyHandle;
        this.clientData = clientData;
        this.attestation = attestation;
        this.names = names;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is unused; a reader locates each array by these ids.
        SafeParcelWriter.writeByteArray(parcel, 2, keyHandle, false);
        SafeParcelWriter.writeByteArray(parcel, 3, clientData, false);
        SafeParcelWriter.writeByteArray(parcel, 4, attestation, false);
        // The names go as one string-array field. A null array skips field 5, while an empty array
        // writes it with zero elements.
        SafeParcelWriter.writeStringArray(parcel, 5, names, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
