package u2f;

import android.os.Parcel;
import android.os.Parcelable;

/** A channel id value type, read by U2fLocationParcelCreator type 2 from a raw int through ChannelIdInfo.toType. */
public enum ChannelIdType implements Parcelable {
    ABSENT(0),
    STRING(1),
    OBJECT(2);

    public final int type;

    ChannelIdType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
    }
}
