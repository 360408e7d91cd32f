package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services location's zzbe as the parcelled geofence a RegionRequest lists: id, centre and radius. */
public final class zzbe implements Parcelable {
    public static final Parcelable.Creator<zzbe> CREATOR = new Parcelable.Creator<zzbe>() {
        @Override
        public zzbe createFromParcel(Parcel parcel) {
            return new zzbe(parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readFloat());
        }

        @Override
        public zzbe[] newArray(int size) {
            return new zzbe[size];
        }
    };

    public final String requestId;
    public final double latitude;
    public final double longitude;
    public final float radius;

    public zzbe(String requestId, double latitude, double longitude, float radius) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(requestId);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeFloat(radius);
    }
}
