/*
 * Holds six booleans, a usable and a present flag for each of GPS, network and BLE. It writes them
 * as a SafeParcel object whose CREATOR is built with type 17.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Six location states, read by U2fLocationParcelCreator type 17. */
public class LocationStates extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationStates> CREATOR = new U2fLocationParcelCreator(17);

    public final boolean gpsUsable;
    public final boolean networkUsable;
    public final boolean bleUsable;
    public final boolean gpsPresent;
    public final boolean networkPresent;
    public final boolean blePresent;

    public LocationStates(boolean gpsUsable, boolean networkUsable, boolean bleUsable, boolean gpsPresent, boolean networkPresent, boolean blePresent) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
        this.bleUsable = bleUsable;
        this.gpsPresent = gpsPresent;
        this.networkPresent = networkPresent;
        this.blePresent = blePresent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The booleans go under ids 1 to 6 in declaration order. A reader finds each one by id, so
        // changing an id breaks existing readers of the parcel.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, gpsUsable);
        SafeParcelWriter.writeBoolean(parcel, 2, networkUsable);
        SafeParcelWriter.writeBoolean(parcel, 3, bleUsable);
        SafeParcelWriter.writeBoolean(parcel, 4, gpsPresent);
        SafeParcelWriter.writeBoolean(parcel, 5, networkPresent);
        SafeParcelWriter.writeBoolean(parcel, 6, blePresent);
        // finishObjectHeader comes last, after every field, because it records the total length
        // measured from start.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
