package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel k_2 (an id and a flag), read by MultiTypeParcelCreator kind 19. */
public class k_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<k_2> CREATOR = new MultiTypeParcelCreator(19);

    public final String id;
    public final boolean flag;

    public k_2(String id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, id, false);
        SafeParcelWriter.writeBoolean(parcel, 2, flag);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
