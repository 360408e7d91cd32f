package androidx.media3.exoplayer.hls;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.media3.exoplayer.hls.w_2, an R8-named saved state that MultiTypeParcelCreator kind 4 builds from a parcel; holds one string. */
public class w_2 implements Parcelable {
    public final String value;

    public w_2(String value) {
        this.value = value;
    }

    public w_2(Parcel parcel) {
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
