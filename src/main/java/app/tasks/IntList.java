/*
 * Wraps a list of Integer values and writes it as a SafeParcelable object whose single field, id
 * 1, is an int list.
 */
package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A list of ints, read by TypedParcelCreator kind 9. */
public class IntList extends AbstractSafeParcelable {
    public final ArrayList<Integer> items;

    public IntList(ArrayList<Integer> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null list is left out; a null element inside it fails when unboxed to int.
        SafeParcelWriter.writeIntegerList(parcel, 1, items, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
