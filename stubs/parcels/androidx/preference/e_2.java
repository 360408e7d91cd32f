package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.preference.e_2, an R8-named saved state that MultiTypeParcelCreator kind 7 builds from a parcel; holds one string. */
public class e_2 implements Parcelable {
    public final String value;

    public e_2(String value) {
        this.value = value;
    }

    public e_2(Parcel parcel) {
        value = parcel.readString();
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
