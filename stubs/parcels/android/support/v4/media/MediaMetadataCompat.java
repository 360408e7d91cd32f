package android.support.v4.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for androidx.media's MediaMetadataCompat: its metadata bundle, parcelled as a bundle. */
public final class MediaMetadataCompat implements Parcelable {
    public final Bundle bundle;

    public MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    MediaMetadataCompat(Parcel parcel) {
        bundle = parcel.readBundle(MediaMetadataCompat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }
}
