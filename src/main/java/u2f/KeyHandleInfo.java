/*
 * A key handle in the SafeParcel format. writeToParcel writes version, the handle bytes,
 * protocolVersion and the transports list under ids 1 to 4 inside one object header, and the
 * creator in CREATOR reads them back.
 */
package u2f;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

/** A key handle, read by U2fLocationParcelCreator type 4. */
public class KeyHandleInfo extends AbstractSafeParcelable {
    /**
     * The number tells the shared creator to build a KeyHandleInfo.
     */
    public static final Parcelable.Creator<KeyHandleInfo> CREATOR = new U2fLocationParcelCreator(4);

    public final int version;
    public final byte[] bytes;
    public final String protocolVersion;
    public final ArrayList<Transport> transports;

    public KeyHandleInfo(int version, byte[] bytes, String protocolVersion, ArrayList<Transport> transports) {
        this.version = version;
        this.bytes = bytes;
        this.protocolVersion = protocolVersion;
        this.transports = transports;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeByteArray(parcel, 2, bytes, false);
        SafeParcelWriter.writeString(parcel, 3, protocolVersion, false);
        // Each Transport is written through its own writeToParcel. A null list is left out, while
        // an empty one is written with zero entries.
        SafeParcelWriter.writeTypedList(parcel, 4, transports, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
