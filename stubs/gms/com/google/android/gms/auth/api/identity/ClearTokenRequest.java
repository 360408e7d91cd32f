/*
 * Unlike the Play services class, this stub declares no CREATOR field.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel ClearTokenRequest, read by MultiTypeParcelCreator kind 20. */
public class ClearTokenRequest extends AbstractSafeParcelable {
    public final String token;
    public final String sessionId;

    public ClearTokenRequest(String token, String sessionId) {
        this.token = token;
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, token, false);
        SafeParcelWriter.writeString(parcel, 2, sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
