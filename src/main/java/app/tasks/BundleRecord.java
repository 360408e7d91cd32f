/*
 * Holds one Bundle and writes it as a SafeParcelable object whose only field has id 2. A header
 * frames the field, and its size is filled in once the field is written.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A bundle, read by TypedParcelCreator kind 5. */
public class BundleRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleRecord> CREATOR = new TypedParcelCreator(5);

    public final Bundle colorClusters;

    public BundleRecord(Bundle colorClusters) {
        this.colorClusters = colorClusters;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null bundle is left out, so the parcel then holds only the
        // header.
        SafeParcelWriter.writeBundle(parcel, 2, colorClusters, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
