/*
 * Pairs a status with a LocationStates and writes both as nested objects inside one SafeParcel
 * object.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A status with location states, read by U2fLocationParcelCreator type 16. */
public class LocationStatesResult extends AbstractSafeParcelable {
    public final Status status;
    public final LocationStates states;

    public LocationStatesResult(Status status, LocationStates states) {
        this.status = status;
        this.states = states;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Status goes under id 1 and states under id 2. With writeNull false, either one that is
        // null is left out of the parcel.
        SafeParcelWriter.writeParcelable(parcel, 1, status, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, states, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
