package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel g_2 (passkeys request options), read by MultiTypeParcelCreator kind 25. */
public class g_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<g_2> CREATOR = new MultiTypeParcelCreator(25);

    public final String rpId;
    public final byte[] challenge;
    public final boolean supported;

    public g_2(String rpId, byte[] challenge, boolean supported) {
        this.rpId = rpId;
        this.challenge = challenge;
        this.supported = supported;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, supported);
        SafeParcelWriter.writeByteArray(parcel, 2, challenge, false);
        SafeParcelWriter.writeString(parcel, 3, rpId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
