/*
 * Writes one string as field 2 of a safe-parcel object.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One string, read by U2fLocationParcelCreator type 1. */
public class CampaignInfo extends AbstractSafeParcelable {
    public final String value;

    public CampaignInfo(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 stays unused. A null value omits field 2 and leaves an empty object.
        SafeParcelWriter.writeString(parcel, 2, value, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
