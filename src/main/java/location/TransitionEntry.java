/*
 * Holds an activity type and a transition type as two ints and writes them under ids 1 and 2. Its
 * CREATOR, built with type 22, lets TransitionRequest's typed list be read back.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.fido.parcel.U2fLocationParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** An activity transition, read by U2fLocationParcelCreator type 22. */
public class TransitionEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransitionEntry> CREATOR = new U2fLocationParcelCreator(22);

    public final int activityType;
    public final int transitionType;

    public TransitionEntry(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Neither int is range-checked here, so any value passes through as given.
        SafeParcelWriter.writeInt(parcel, 1, activityType);
        SafeParcelWriter.writeInt(parcel, 2, transitionType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
