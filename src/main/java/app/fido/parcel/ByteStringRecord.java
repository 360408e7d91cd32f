/*
 * Holds three strings and a byte array of a user entity, and writes them as safe-parcel fields 2
 * to 5.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A user entity, read by ParcelCreator type 5. */
public class ByteStringRecord extends AbstractSafeParcelable {
    public final String id;
    public final String name;
    public final String icon;
    public final byte[] userId;

    public ByteStringRecord(String id, String name, String icon, byte[] userId) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Write order differs from constructor order: userId takes id 2, and id, name and icon
        // take 3 to 5. A reader goes by these ids, so swapping them would mix up the fields.
        SafeParcelWriter.writeByteArray(parcel, 2, userId, false);
        SafeParcelWriter.writeString(parcel, 3, id, false);
        SafeParcelWriter.writeString(parcel, 4, name, false);
        SafeParcelWriter.writeString(parcel, 5, icon, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
