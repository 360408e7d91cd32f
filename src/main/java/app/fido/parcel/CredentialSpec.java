/*
 * Holds two int codes and a message, and writes them as safe-parcel fields 2 to 4.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An error response, read by ParcelCreator type 22. */
public class CredentialSpec extends AbstractSafeParcelable {
    public final int errorCode;
    public final String errorMessage;
    public final int internalErrorCode;

    public CredentialSpec(int errorCode, String errorMessage, int internalErrorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.internalErrorCode = internalErrorCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ints are always written, so a code of 0 still appears as field 2. Only a null
        // errorMessage can be omitted, from field 3.
        SafeParcelWriter.writeInt(parcel, 2, errorCode);
        SafeParcelWriter.writeString(parcel, 3, errorMessage, false);
        SafeParcelWriter.writeInt(parcel, 4, internalErrorCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
