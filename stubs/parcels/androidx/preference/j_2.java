package androidx.preference;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.preference.j_2, an R8-named saved state that MultiTypeParcelCreator kind 9 builds from a parcel; holds one string. */
public class j_2 implements Parcelable {
    public final String value;

    public j_2(String value) {
        this.value = value;
    }

    public j_2(Parcel parcel) {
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
