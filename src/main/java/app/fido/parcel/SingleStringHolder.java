/*
 * Writes its single string as SafeParcel field 1 inside a length-prefixed object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An app id extension, read by ParcelCreator type 7. */
public class SingleStringHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SingleStringHolder> CREATOR = new ParcelCreator(7);

    public final String appId;

    public SingleStringHolder(String appId) {
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null appId is omitted, producing an object header with an empty body, so the reader
        // sees no field 1.
        SafeParcelWriter.writeString(parcel, 1, appId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
