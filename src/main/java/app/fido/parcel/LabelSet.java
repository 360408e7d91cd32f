package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A record that BatchSnapshot or UriPayload nest through its CREATOR (no ParcelCreator type builds it); holds one string. */
public class LabelSet implements Parcelable {
    public static final Parcelable.Creator<LabelSet> CREATOR = new Parcelable.Creator<LabelSet>() {
        @Override
        public LabelSet createFromParcel(Parcel parcel) {
            return new LabelSet(parcel);
        }

        @Override
        public LabelSet[] newArray(int size) {
            return new LabelSet[size];
        }
    };

    public final String value;

    public LabelSet(String value) {
        this.value = value;
    }

    public LabelSet(Parcel parcel) {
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
