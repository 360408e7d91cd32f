/*
 * Carries a list of TransitionEntry objects, a tag, a second typed list named clients and an
 * attribution tag. It writes them as one SafeParcel object.
 */
package location;

import android.os.Parcel;

import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** A transition request, read by U2fLocationParcelCreator type 23. */
public class TransitionRequest extends AbstractSafeParcelable {
    public final ArrayList<TransitionEntry> transitions;
    public final String tag;
    public final ArrayList<g_2> clients;
    public final String attributionTag;

    public TransitionRequest(ArrayList<TransitionEntry> transitions, String tag, ArrayList<g_2> clients, String attributionTag) {
        this.transitions = transitions;
        this.tag = tag;
        this.clients = clients;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Both lists go in as typed lists under ids 1 and 3, with the strings under ids 2 and 4.
        // Each list element is flattened by its own writeToParcel.
        SafeParcelWriter.writeTypedList(parcel, 1, transitions, false);
        SafeParcelWriter.writeString(parcel, 2, tag, false);
        SafeParcelWriter.writeTypedList(parcel, 3, clients, false);
        SafeParcelWriter.writeString(parcel, 4, attributionTag, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
