/*
 * Wraps a list of RawResponse entries, serialised as field 1 so that each element writes its own
 * timestamp and arrays as a nested object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A list of RawResponse entries, read by ParcelCreator type 28. */
public class ResponseSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseSet> CREATOR = new ParcelCreator(28);

    public final ArrayList<RawResponse> entries;

    public ResponseSet(ArrayList<RawResponse> entries) {
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Because nullAllowed is false, a null list produces no field; the list itself is held by
        // reference, not copied.
        SafeParcelWriter.writeTypedList(parcel, 1, entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
