/*
 * A register request in the SafeParcel format. writeToParcel writes version, protocolVersion,
 * challenge and appId under ids 1 to 4, and the creator in CREATOR reads them back.
 */
package u2f;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A register request, read by U2fLocationParcelCreator type 6. */
public class RegisterRequestEntry extends AbstractSafeParcelable {
    /**
     * The number tells the shared creator to build a RegisterRequestEntry.
     */
    public static final Parcelable.Creator<RegisterRequestEntry> CREATOR = new U2fLocationParcelCreator(6);

    public final int version;
    public final String protocolVersion;
    public final String appId;
    public final byte[] challenge;

    public RegisterRequestEntry(int version, String protocolVersion, String appId, byte[] challenge) {
        this.version = version;
        this.protocolVersion = protocolVersion;
        this.appId = appId;
        this.challenge = challenge;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, protocolVersion, false);
        // The challenge takes id 3 and appId id 4, the reverse of the constructor's order. Readers
        // go by these ids, so they must stay as written.
        SafeParcelWriter.writeByteArray(parcel, 3, challenge, false);
        SafeParcelWriter.writeString(parcel, 4, appId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
