package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel f_2 (passkey JSON request options), read by MultiTypeParcelCreator kind 24. */
public class f_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<f_2> CREATOR = new MultiTypeParcelCreator(24);

    public final boolean supported;
    public final String requestJson;

    public f_2(boolean supported, String requestJson) {
        this.supported = supported;
        this.requestJson = requestJson;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, supported);
        SafeParcelWriter.writeString(parcel, 2, requestJson, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
