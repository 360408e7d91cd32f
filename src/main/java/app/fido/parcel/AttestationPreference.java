package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException;

/** An attestation conveyance preference, read by ParcelCreator type 10 from a raw string. */
public enum AttestationPreference implements Parcelable {
    NONE("none"),
    INDIRECT("indirect"),
    DIRECT("direct");

    public final String value;

    AttestationPreference(String value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static AttestationPreference fromString(String value) throws UnsupportedAttestationConveyancePreferenceException {
        for (AttestationPreference type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new UnsupportedAttestationConveyancePreferenceException(value);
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
