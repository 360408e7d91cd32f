package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding.UnsupportedTokenBindingStatusException;

/** A token binding status, read by ParcelCreator type 8 from a raw string. */
public enum TokenBindingStatus implements Parcelable {
    PRESENT("present"),
    SUPPORTED("supported"),
    NOT_SUPPORTED("not-supported");

    public final String value;

    TokenBindingStatus(String value) {
        this.value = value;
    }

    /** The constant of a value; an unknown value fails. */
    public static TokenBindingStatus fromString(String value) throws UnsupportedTokenBindingStatusException {
        for (TokenBindingStatus type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new UnsupportedTokenBindingStatusException(value);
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
