/*
 * Holds four ints and writes them as a SafeParcel object under ids 1 to 4. SegmentList nests a
 * list of these, and the CREATOR here is built with type 21.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Four ints, read by U2fLocationParcelCreator type 21. */
public class SegmentEntry extends AbstractSafeParcelable {
    /**
     * SegmentList writes its segments as a typed list, and reading such a list back needs this
     * CREATOR.
     */
    public static final Parcelable.Creator<SegmentEntry> CREATOR = new U2fLocationParcelCreator(21);

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    public SegmentEntry(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The ints are written one per field, in declaration order.
        SafeParcelWriter.writeInt(parcel, 1, first);
        SafeParcelWriter.writeInt(parcel, 2, second);
        SafeParcelWriter.writeInt(parcel, 3, third);
        SafeParcelWriter.writeInt(parcel, 4, fourth);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
