package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class AppLogger implements Parcelable {
    public static final Parcelable.Creator<AppLogger> CREATOR = new Parcelable.Creator<AppLogger>() {
        @Override
        public AppLogger createFromParcel(Parcel parcel) {
            return new AppLogger(parcel);
        }

        @Override
        public AppLogger[] newArray(int size) {
            return new AppLogger[size];
        }
    };

    public final String value;

    public AppLogger(String value) {
        this.value = value;
    }

    public AppLogger(Parcel parcel) {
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
