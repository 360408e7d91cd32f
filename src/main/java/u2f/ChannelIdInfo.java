/*
 * A channel id value in the SafeParcel format, holding its type as a raw int beside a string form
 * and an object form. toType turns that int into a ChannelIdType. writeToParcel puts type,
 * stringValue and objectValue under ids 2, 3 and 4.
 */
package u2f;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue.UnsupportedChannelIdValueTypeException;

/** A channel id value, read by U2fLocationParcelCreator type 3. */
public class ChannelIdInfo extends AbstractSafeParcelable {
    /**
     * The number tells the shared creator to build a ChannelIdInfo.
     */
    public static final Parcelable.Creator<ChannelIdInfo> CREATOR = new U2fLocationParcelCreator(3);

    public final int type;
    public final String stringValue;
    public final String objectValue;

    public ChannelIdInfo(int type, String stringValue, String objectValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.objectValue = objectValue;
    }

    /** The channel id type of a type value; an unknown value fails. */
    public static ChannelIdType toType(int type) throws UnsupportedChannelIdValueTypeException {
        // A linear search over the constants: 1 gives STRING, while a value like 5 matches none
        // and throws.
        for (ChannelIdType value : ChannelIdType.values()) {
            if (value.type == type) {
                return value;
            }
        }
        throw new UnsupportedChannelIdValueTypeException(type);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, type);
        // Null strings are left out of the parcel rather than written.
        SafeParcelWriter.writeString(parcel, 3, stringValue, false);
        SafeParcelWriter.writeString(parcel, 4, objectValue, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
