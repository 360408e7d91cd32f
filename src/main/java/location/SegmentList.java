/*
 * Holds an int and a list of SegmentEntry objects and writes them as one SafeParcel object.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A list of segments, read by U2fLocationParcelCreator type 20. */
public class SegmentList extends AbstractSafeParcelable {
    public final int value;
    public final ArrayList<SegmentEntry> segments;

    public SegmentList(int value, ArrayList<SegmentEntry> segments) {
        this.value = value;
        this.segments = segments;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The list goes under id 1 before the int under id 2, the reverse of constructor order.
        // Readers go by id, not by position.
        SafeParcelWriter.writeTypedList(parcel, 1, segments, false);
        SafeParcelWriter.writeInt(parcel, 2, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
