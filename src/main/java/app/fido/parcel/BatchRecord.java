/*
 * Bundles four nested records and a string, and serializes them as one safe-parcel object with ids
 * 1 to 5 in constructor order. Each nested record is written through its own writeToParcel inside
 * its field.
 */
package app.fido.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Extension outputs, read by ParcelCreator type 15. */
public class BatchRecord extends AbstractSafeParcelable {
    public final ResponseList entries;
    public final BinaryPair keys;
    public final BooleanFlag flag;
    public final BinaryFlagged flagged;
    public final String text;

    public BatchRecord(ResponseList entries, BinaryPair keys, BooleanFlag flag, BinaryFlagged flagged, String text) {
        this.entries = entries;
        this.keys = keys;
        this.flag = flag;
        this.flagged = flagged;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Numbering starts at 1 here, not 2. A reader matches fields by id, so these ids must not
        // change.
        SafeParcelWriter.writeParcelable(parcel, 1, entries, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, keys, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, flag, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, flagged, flags, false);
        // A null text is skipped, so the reader keeps its default for field 5.
        SafeParcelWriter.writeString(parcel, 5, text, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
