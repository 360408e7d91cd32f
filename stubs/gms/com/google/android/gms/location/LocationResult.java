package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play services location's LocationResult (no location service here): a list of locations. */
public class LocationResult extends AbstractSafeParcelable {
    /** The locations of a result whose parcel holds none. */
    public static final List<Location> b = Collections.emptyList();

    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, locations, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
