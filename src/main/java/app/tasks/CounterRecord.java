/*
 * Holds an int seq and the two longs timestampSec and timestampNsec. It writes the three as a
 * SafeParcelable object with field ids 1 to 3; none can be null, so all three are always written.
 */
package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A sequence number with a time, read by TypedParcelCreator kind 2. */
public class CounterRecord extends AbstractSafeParcelable {
    public final int seq;
    public final long timestampSec;
    public final long timestampNsec;

    public CounterRecord(int seq, long timestampSec, long timestampNsec) {
        this.seq = seq;
        this.timestampSec = timestampSec;
        this.timestampNsec = timestampNsec;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids do not follow the constructor order: timestampSec is 1, seq is 2 and timestampNsec
        // is 3.
        SafeParcelWriter.writeLong(parcel, 1, timestampSec);
        SafeParcelWriter.writeInt(parcel, 2, seq);
        SafeParcelWriter.writeLong(parcel, 3, timestampNsec);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
