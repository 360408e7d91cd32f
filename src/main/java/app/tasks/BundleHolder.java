/*
 * Wraps a Bundle for a Parcel in the SafeParcelable layout, writing it as field 1 inside one
 * object header; a null bundle is left out of the parcel rather than written.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A bundle, read by TypedParcelCreator kind 4. */
public class BundleHolder extends AbstractSafeParcelable {
    public final Bundle values;

    public BundleHolder(Bundle values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, values, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
