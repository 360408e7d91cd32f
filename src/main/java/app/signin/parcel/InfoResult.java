/*
 * Parcelable result carrying an int code and a B_2, with CREATOR built as TypedParcelCreator(19),
 * written as fields 1 and 2.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.B_2;

public final class InfoResult extends parcelables.BaseParcelable {
    public static final Parcelable.Creator<InfoResult> CREATOR = new app.parcel.TypedParcelCreator(19);
    public final int code;
    public final B_2 info;

    public InfoResult(int code, B_2 info) {
        super(0);
        this.code = code;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from K is given to L after both fields are written.
        int headerPosition = com.bumptech.glide.c_2.K(parcel, 20293);
        com.bumptech.glide.c_2.M(parcel, 1, 4);
        parcel.writeInt(this.code);
        com.bumptech.glide.c_2.F(parcel, 2, this.info, flags, false);
        com.bumptech.glide.c_2.L(parcel, headerPosition);
    }
}
