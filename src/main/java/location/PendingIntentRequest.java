/*
 * Carries a list of id strings, a pending intent and a tag, and writes them as one SafeParcel
 * object.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Ids with a pending intent, read by U2fLocationParcelCreator type 19. */
public class PendingIntentRequest extends AbstractSafeParcelable {
    public final ArrayList<String> ids;
    public final PendingIntent pendingIntent;
    public final String tag;

    public PendingIntentRequest(ArrayList<String> ids, PendingIntent pendingIntent, String tag) {
        this.ids = ids;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The ids go in as a string list under id 1, and the pending intent, itself parcelable, is
        // nested under id 2.
        SafeParcelWriter.writeStringList(parcel, 1, ids, false);
        SafeParcelWriter.writeParcelable(parcel, 2, pendingIntent, flags, false);
        // A null tag is omitted rather than written.
        SafeParcelWriter.writeString(parcel, 3, tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
