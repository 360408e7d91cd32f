package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.media's RatingCompat: a rating style and value, parcelled style first. */
public final class RatingCompat implements Parcelable {
    public final int ratingStyle;
    public final float ratingValue;

    public RatingCompat(int ratingStyle, float ratingValue) {
        this.ratingStyle = ratingStyle;
        this.ratingValue = ratingValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ratingStyle);
        parcel.writeFloat(ratingValue);
    }
}
