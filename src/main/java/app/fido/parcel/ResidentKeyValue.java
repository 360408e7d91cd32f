package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement.UnsupportedResidentKeyRequirementException;

/** A resident key requirement, read by ParcelCreator type 6 from a raw string. */
public enum ResidentKeyValue implements Parcelable {
    DISCOURAGED("discouraged"),
    PREFERRED("preferred"),
    REQUIRED("required");

    public final String value;

    ResidentKeyValue(String value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static ResidentKeyValue fromString(String value) throws UnsupportedResidentKeyRequirementException {
        for (ResidentKeyValue type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new UnsupportedResidentKeyRequirementException(value);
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
