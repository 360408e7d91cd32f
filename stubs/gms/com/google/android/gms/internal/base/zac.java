package com.google.android.gms.internal.base;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services base's zac: the reads of a Binder callback's arguments. */
public final class zac {
    private zac() {
    }

    /** A parcelable written with a leading flag: 0 is null, else the value follows. */
    public static <T extends Parcelable> T zaa(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Fails when the call's data holds more than its arguments. */
    public static void zab(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
