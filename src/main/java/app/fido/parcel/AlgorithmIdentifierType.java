package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzbc;

/** An authenticator attachment, read by ParcelCreator type 12 from a raw string. */
public enum AlgorithmIdentifierType implements Parcelable {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    public final String value;

    AlgorithmIdentifierType(String value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static AlgorithmIdentifierType fromString(String value) throws zzbc {
        for (AlgorithmIdentifierType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new zzbc(value);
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
