/*
 * Carries a list of region entries, an initial trigger int and two strings. It writes them as one
 * SafeParcel object under ids 1 to 4.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.location.zzbe;

import java.util.ArrayList;

/** A region request, read by U2fLocationParcelCreator type 10. */
public class RegionRequest extends AbstractSafeParcelable {
    public final ArrayList<zzbe> regions;
    public final int initialTrigger;
    public final String tag;
    public final String attributionTag;

    public RegionRequest(ArrayList<zzbe> regions, int initialTrigger, String tag, String attributionTag) {
        this.regions = regions;
        this.initialTrigger = initialTrigger;
        this.tag = tag;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Region entries are written as a typed list, and each entry is flattened by its own
        // writeToParcel.
        SafeParcelWriter.writeTypedList(parcel, 1, regions, false);
        SafeParcelWriter.writeInt(parcel, 2, initialTrigger);
        SafeParcelWriter.writeString(parcel, 3, tag, false);
        // Both strings use writeNull false, so a null tag or attribution tag leaves its id absent.
        SafeParcelWriter.writeString(parcel, 4, attributionTag, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
