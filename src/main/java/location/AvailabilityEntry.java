/*
 * Holds two ints and two longs and writes them as a SafeParcel object. Its CREATOR reads them back
 * through the shared creator built with type 18.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An availability entry, read by U2fLocationParcelCreator type 18. */
public class AvailabilityEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AvailabilityEntry> CREATOR = new U2fLocationParcelCreator(18);

    public final int first;
    public final int second;
    public final long firstTime;
    public final long secondTime;

    public AvailabilityEntry(int first, int second, long firstTime, long secondTime) {
        this.first = first;
        this.second = second;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header's start position is kept so finishObjectHeader can fill in the object's
        // length after all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 follow constructor order, and a reader finds each field by its id.
        SafeParcelWriter.writeInt(parcel, 1, first);
        SafeParcelWriter.writeInt(parcel, 2, second);
        SafeParcelWriter.writeLong(parcel, 3, firstTime);
        SafeParcelWriter.writeLong(parcel, 4, secondTime);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
