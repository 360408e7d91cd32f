/*
 * Holds four optional criteria and writes them as a SafeParcelWriter object using field ids 2
 * through 5, leaving id 1 unused.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Selection criteria, read by ParcelCreator type 23. */
public class FlaggedLabel extends AbstractSafeParcelable {
    public final String attachment;
    public final Boolean requireResidentKey;
    public final String userVerification;
    public final String residentKey;

    public FlaggedLabel(String attachment, Boolean requireResidentKey, String userVerification, String residentKey) {
        this.attachment = attachment;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
        this.residentKey = residentKey;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start offset returned here goes to finishObjectHeader so the header can record the
        // total field length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With nullAllowed false, a null field is omitted entirely; a null requireResidentKey, for
        // example, leaves only ids 2, 4 and 5 in the body.
        SafeParcelWriter.writeString(parcel, 2, attachment, false);
        SafeParcelWriter.writeBooleanObject(parcel, 3, requireResidentKey, false);
        SafeParcelWriter.writeString(parcel, 4, userVerification, false);
        SafeParcelWriter.writeString(parcel, 5, residentKey, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
