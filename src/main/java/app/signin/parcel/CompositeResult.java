/*
 * Parcelable result carrying an int code, a ParcelableRef and a C_2, with CREATOR built as
 * TypedParcelCreator(20). writeToParcel writes them as fields 1 to 3 between the opening and
 * closing c_2 calls.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.C_2;

import results.ParcelableRef;

public final class CompositeResult extends parcelables.BaseParcelable {
    public static final Parcelable.Creator<CompositeResult> CREATOR = new app.parcel.TypedParcelCreator(20);
    public final int code;
    public final ParcelableRef result;
    public final C_2 details;

    public CompositeResult(int code, ParcelableRef result, C_2 details) {
        super(0);
        this.code = code;
        this.result = result;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by K is passed to L last, so the code after M(parcel, 1, 4) and
        // both objects are written between those two calls.
        int headerPosition = com.bumptech.glide.c_2.K(parcel, 20293);
        com.bumptech.glide.c_2.M(parcel, 1, 4);
        parcel.writeInt(this.code);
        com.bumptech.glide.c_2.F(parcel, 2, this.result, flags, false);
        com.bumptech.glide.c_2.F(parcel, 3, this.details, flags, false);
        com.bumptech.glide.c_2.L(parcel, headerPosition);
    }
}
