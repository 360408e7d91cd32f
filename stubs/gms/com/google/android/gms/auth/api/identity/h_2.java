package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel h_2 (password request options), read by MultiTypeParcelCreator kind 26. */
public class h_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<h_2> CREATOR = new MultiTypeParcelCreator(26);

    public final boolean supported;

    public h_2(boolean supported) {
        this.supported = supported;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, supported);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
