package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' common.internal.g_2 (R8 name) as the client identity a TransitionRequest lists: uid and package. */
public final class g_2 implements Parcelable {
    public static final Parcelable.Creator<g_2> CREATOR = new Parcelable.Creator<g_2>() {
        @Override
        public g_2 createFromParcel(Parcel parcel) {
            return new g_2(parcel.readInt(), parcel.readString());
        }

        @Override
        public g_2[] newArray(int size) {
            return new g_2[size];
        }
    };

    public final int uid;
    public final String packageName;

    public g_2(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(uid);
        parcel.writeString(packageName);
    }
}
