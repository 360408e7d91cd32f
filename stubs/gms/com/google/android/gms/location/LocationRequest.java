package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for Play services location's LocationRequest (no location service here), with the
 * fields U2fLocationParcelCreator type 12 sets by their R8 names: priority, intervals, flags, expiry, count.
 */
public class LocationRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequest> CREATOR = new U2fLocationParcelCreator(12);

    public int a;
    public long b;
    public long c;
    public boolean d;
    public long e;
    public int f;
    public float g;
    public long h;
    public boolean i;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, a);
        SafeParcelWriter.writeLong(parcel, 2, b);
        SafeParcelWriter.writeLong(parcel, 3, c);
        SafeParcelWriter.writeBoolean(parcel, 4, d);
        SafeParcelWriter.writeLong(parcel, 5, e);
        SafeParcelWriter.writeInt(parcel, 6, f);
        SafeParcelWriter.writeFloat(parcel, 7, g);
        SafeParcelWriter.writeLong(parcel, 8, h);
        SafeParcelWriter.writeBoolean(parcel, 9, i);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
