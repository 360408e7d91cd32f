/*
 * Carries three values through a parcel as numbered fields 1 to 3, and exposes the result code as
 * a Status through the s_2 interface.
 */
package app.signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.s_2;

/**
 * Parcelable holding a session id, a result code and an Intent. getStatus maps resultCode 0 to
 * Status.RESULT_SUCCESS and any other code to Status.RESULT_CANCELED.
 */
public final class ActionResult extends parcelables.BaseParcelable implements s_2 {
    public static final Parcelable.Creator<ActionResult> CREATOR = new app.parcel.TypedParcelCreator(17);
    public final int sessionId;
    public final int resultCode;
    public final Intent intent;

    public ActionResult(int sessionId, int resultCode, Intent intent) {
        super(0);

        this.sessionId = sessionId;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    @Override // com.google.android.gms.common.api.s_2
    public final Status getStatus() {
        // Only exactly 0 counts as success, so codes such as -1 or 1 both give RESULT_CANCELED.
        return this.resultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must reach the closing call at the end, and the ids 1 to 3 between
        // them must match what the creator reads back.
        int headerPosition = com.bumptech.glide.c_2.K(parcel, 20293);
        // Each int field is announced with its id and a length of 4, the byte size of the int
        // written next.
        com.bumptech.glide.c_2.M(parcel, 1, 4);
        parcel.writeInt(this.sessionId);
        com.bumptech.glide.c_2.M(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        com.bumptech.glide.c_2.F(parcel, 3, this.intent, flags, false);
        com.bumptech.glide.c_2.L(parcel, headerPosition);
    }
}
