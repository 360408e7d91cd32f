/*
 * Holds a status string and an id string and writes them as SafeParcel fields 2 and 3, leaving
 * field 1 unused.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A token binding: status and id, read by ParcelCreator type 9. */
public class StringPairHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairHolder> CREATOR = new ParcelCreator(9);

    public final String status;
    public final String id;

    public StringPairHolder(String status, String id) {
        this.status = status;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null string is skipped, so the object may contain both fields, one of them, or none.
        SafeParcelWriter.writeString(parcel, 2, status, false);
        SafeParcelWriter.writeString(parcel, 3, id, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
