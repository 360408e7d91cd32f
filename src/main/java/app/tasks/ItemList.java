/*
 * Wraps a list of ByteBlob records and writes it as a SafeParcelable object with the list under
 * field id 1.
 */
package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A list of ByteBlob records, read by TypedParcelCreator kind 10. */
public class ItemList extends AbstractSafeParcelable {
    public final ArrayList<ByteBlob> strokes;

    public ItemList(ArrayList<ByteBlob> strokes) {
        this.strokes = strokes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // writeTypedList writes each element through its own writeToParcel, so ByteBlob's field
        // layout is nested inside this one; a null list is left out.
        SafeParcelWriter.writeTypedList(parcel, 1, strokes, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
