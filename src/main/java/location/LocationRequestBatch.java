/*
 * Carries a list of location requests, two flags and an optional client identity. All of them are
 * written as one SafeParcel object, with the client nested inside it.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

/** A batch of location requests, read by U2fLocationParcelCreator type 15. */
public class LocationRequestBatch extends AbstractSafeParcelable {
    public final ArrayList<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;
    public final ClientIdentityInfo client;

    public LocationRequestBatch(ArrayList<LocationRequest> requests, boolean alwaysShow, boolean needBle, ClientIdentityInfo client) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.client = client;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The list is written as typed parcelables under id 1, and a null list writes no field.
        SafeParcelWriter.writeTypedList(parcel, 1, requests, false);
        SafeParcelWriter.writeBoolean(parcel, 2, alwaysShow);
        SafeParcelWriter.writeBoolean(parcel, 3, needBle);
        // The client identity is nested as its own SafeParcel object under id 5, and id 4 is
        // skipped.
        SafeParcelWriter.writeParcelable(parcel, 5, client, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
