package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.preference.g_2, an R8-named saved state that MultiTypeParcelCreator kind 8 builds from a parcel; holds one string. */
public class g_2 implements Parcelable {
    public final String value;

    public g_2(String value) {
        this.value = value;
    }

    public g_2(Parcel parcel) {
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
