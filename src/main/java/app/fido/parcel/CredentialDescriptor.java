/*
 * Holds a credential's type string, id bytes and transport list, and writes them as safe-parcel
 * fields 2 to 4. BigPayload writes a list of these records.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

/** A credential descriptor: type, id and transports, read by ParcelCreator type 0. */
public class CredentialDescriptor extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR = new ParcelCreator(0);

    public final String type;
    public final byte[] id;
    public final ArrayList<Transport> transports;

    public CredentialDescriptor(String type, byte[] id, ArrayList<Transport> transports) {
        this.type = type;
        this.id = id;
        this.transports = transports;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, type, false);
        SafeParcelWriter.writeByteArray(parcel, 3, id, false);
        // Transports go as a typed list of parcelables. A null list is skipped, while an empty one
        // still writes field 4 with a count of zero.
        SafeParcelWriter.writeTypedList(parcel, 4, transports, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
