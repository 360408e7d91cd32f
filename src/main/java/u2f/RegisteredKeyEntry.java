/*
 * A registered key in the SafeParcel format: a KeyHandleInfo with the challenge and app id it
 * belongs to. These are written under ids 2, 3 and 4 and read back by the creator in CREATOR.
 */
package u2f;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A registered key, read by U2fLocationParcelCreator type 8. */
public class RegisteredKeyEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisteredKeyEntry> CREATOR = new U2fLocationParcelCreator(8);

    public final KeyHandleInfo keyHandle;
    public final String challenge;
    public final String appId;

    public RegisteredKeyEntry(KeyHandleInfo keyHandle, String challenge, String appId) {
        this.keyHandle = keyHandle;
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The key handle is written whole as a nested parcelable, its own header and fields
        // included, and is left out when null.
        SafeParcelWriter.writeParcelable(parcel, 2, keyHandle, flags, false);
        SafeParcelWriter.writeString(parcel, 3, challenge, false);
        SafeParcelWriter.writeString(parcel, 4, appId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
