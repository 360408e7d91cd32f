/*
 * Sends an options holder, an origin Uri and a client data hash through a Parcel in the
 * SafeParcelable layout, one tagged field each.
 */
package app.fido.parcel;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Options for an origin, read by ParcelCreator type 24. */
public class UriPayload extends AbstractSafeParcelable {
    public final EventBundleHolder options;
    public final Uri origin;
    public final byte[] clientDataHash;

    public UriPayload(EventBundleHolder options, Uri origin, byte[] clientDataHash) {
        this.options = options;
        this.origin = origin;
        this.clientDataHash = clientDataHash;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader back-fills the length recorded here, so all field writes must sit
        // between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 2 to 4 must match the reader's; with writeNull false, a null value is skipped rather
        // than written.
        SafeParcelWriter.writeParcelable(parcel, 2, options, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, origin, flags, false);
        SafeParcelWriter.writeByteArray(parcel, 4, clientDataHash, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
