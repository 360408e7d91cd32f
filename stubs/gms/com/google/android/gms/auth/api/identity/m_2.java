package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel m_2 (a phone number hint request), read by MultiTypeParcelCreator kind 21. */
public class m_2 extends AbstractSafeParcelable {
    public final int requestType;

    public m_2(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, requestType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
