package u2f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException;

/** A protocol version, read by U2fLocationParcelCreator type 5 from a raw string. */
public enum ProtocolVersionEnum implements Parcelable {
    UNKNOWN("UNKNOWN"),
    V1("U2F_V1"),
    V2("U2F_V2");

    public final String value;

    ProtocolVersionEnum(String value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static ProtocolVersionEnum fromString(String value) throws UnsupportedProtocolException {
        for (ProtocolVersionEnum type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new UnsupportedProtocolException(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
