/*
 * Holds a flag, an interval, a distance, an expiry and a maximum update count. It writes them as
 * one SafeParcel object under ids 1 to 5.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Update options (also every type past 23), read by U2fLocationParcelCreator type 24. */
public class UpdateRequestOptions extends AbstractSafeParcelable {
    public final boolean enabled;
    public final long interval;
    public final float distance;
    public final long expiry;
    public final int maxUpdates;

    public UpdateRequestOptions(boolean enabled, long interval, float distance, long expiry, int maxUpdates) {
        this.enabled = enabled;
        this.interval = interval;
        this.distance = distance;
        this.expiry = expiry;
        this.maxUpdates = maxUpdates;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, enabled);
        SafeParcelWriter.writeLong(parcel, 2, interval);
        // The width written for each id must match what the reader expects: boolean, long, float,
        // long, then int.
        SafeParcelWriter.writeFloat(parcel, 3, distance);
        SafeParcelWriter.writeLong(parcel, 4, expiry);
        SafeParcelWriter.writeInt(parcel, 5, maxUpdates);
        // The header is closed after the fifth field, so its length covers all five.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
