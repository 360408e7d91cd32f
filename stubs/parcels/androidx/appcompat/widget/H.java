package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for appcompat's H (R8 name), a saved view state that MultiTypeParcelCreator kind 3
 * builds: one string read by its (Parcel) constructor, then the flag {@code a} read by the creator.
 */
public class H implements Parcelable {
    public final String value;
    public boolean a;

    public H(String value, boolean a) {
        this.value = value;
        this.a = a;
    }

    public H(Parcel parcel) {
        value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
        parcel.writeByte((byte) (a ? 1 : 0));
    }
}
