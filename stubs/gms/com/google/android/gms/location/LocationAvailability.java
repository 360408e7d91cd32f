package com.google.android.gms.location;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import location.AvailabilityEntry;

/**
 * Stand-in for Play services location's LocationAvailability (no location service here), with the
 * fields U2fLocationParcelCreator type 11 sets by their R8 names.
 */
public class LocationAvailability extends AbstractSafeParcelable {
    public int a;
    public int b;
    public long c;
    public int d;
    public AvailabilityEntry[] e;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, a);
        SafeParcelWriter.writeInt(parcel, 2, b);
        SafeParcelWriter.writeLong(parcel, 3, c);
        SafeParcelWriter.writeInt(parcel, 4, d);
        SafeParcelWriter.writeTypedArray(parcel, 5, e, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
