/*
 * Wraps a list of ExtensionSpec entries and writes it as one typed-list field, so each entry's own
 * writeToParcel produces its nested object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A list of ExtensionSpec entries, read by ParcelCreator type 13. */
public class ResponseList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseList> CREATOR = new ParcelCreator(13);

    public final ArrayList<ExtensionSpec> entries;

    public ResponseList(ArrayList<ExtensionSpec> entries) {
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null list is omitted from the parcel; an empty list is written as a zero-length list.
        SafeParcelWriter.writeTypedList(parcel, 1, entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
