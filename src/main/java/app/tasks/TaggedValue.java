/*
 * Holds an int, a string and a long, and writes them as a SafeParcelable object with field ids 1
 * to 3.
 */
package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A tagged value, read by TypedParcelCreator kind 7. */
public class TaggedValue extends AbstractSafeParcelable {
    public final int height;
    public final String blob;
    public final long widthDp;

    public TaggedValue(int height, String blob, long widthDp) {
        this.height = height;
        this.blob = blob;
        this.widthDp = widthDp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids do not follow the constructor order: blob is 1, widthDp 2 and height 3; a null blob
        // is left out of the parcel.
        SafeParcelWriter.writeString(parcel, 1, blob, false);
        SafeParcelWriter.writeLong(parcel, 2, widthDp);
        SafeParcelWriter.writeInt(parcel, 3, height);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
