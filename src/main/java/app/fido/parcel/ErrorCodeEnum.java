package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.ErrorCode.UnsupportedErrorCodeException;

/** An error code, read by U2fLocationParcelCreator type 0 from a raw int. */
public enum ErrorCodeEnum implements Parcelable {
    OK(0),
    OTHER_ERROR(1),
    BAD_REQUEST(2),
    CONFIGURATION_UNSUPPORTED(3),
    DEVICE_INELIGIBLE(4),
    TIMEOUT(5);

    public final int value;

    ErrorCodeEnum(int value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static ErrorCodeEnum fromCode(int value) throws UnsupportedErrorCodeException {
        for (ErrorCodeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new UnsupportedErrorCodeException(value);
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
