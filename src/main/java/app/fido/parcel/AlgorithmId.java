package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException;

/** A COSE algorithm identifier, read by ParcelCreator type 26 from a raw int. */
public enum AlgorithmId implements Parcelable {
    ES256(-7),
    EDDSA(-8),
    ES384(-35),
    RS256(-257);

    public final int value;

    AlgorithmId(int value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static AlgorithmId fromInt(int value) throws UnsupportedAlgorithmIdentifierException {
        for (AlgorithmId type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new UnsupportedAlgorithmIdentifierException(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(value);
    }
}
