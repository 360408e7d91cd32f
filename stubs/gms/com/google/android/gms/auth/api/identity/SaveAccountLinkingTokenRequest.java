/*
 * Writes its six fields under ids 1 to 6; unlike the Play services class, which has a public
 * static CREATOR, this stub declares none.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel SaveAccountLinkingTokenRequest, read by MultiTypeParcelCreator kind 28. */
public class SaveAccountLinkingTokenRequest extends AbstractSafeParcelable {
    public final PendingIntent consentPendingIntent;
    public final String tokenType;
    public final String serviceId;
    public final ArrayList<String> scopes;
    public final String sessionId;
    public final int theme;

    public SaveAccountLinkingTokenRequest(PendingIntent consentPendingIntent, String tokenType, String serviceId, ArrayList<String> scopes, String sessionId, int theme) {
        this.consentPendingIntent = consentPendingIntent;
        this.tokenType = tokenType;
        this.serviceId = serviceId;
        this.scopes = scopes;
        this.sessionId = sessionId;
        this.theme = theme;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, consentPendingIntent, flags, false);
        SafeParcelWriter.writeString(parcel, 2, tokenType, false);
        SafeParcelWriter.writeString(parcel, 3, serviceId, false);
        SafeParcelWriter.writeStringList(parcel, 4, scopes, false);
        SafeParcelWriter.writeString(parcel, 5, sessionId, false);
        SafeParcelWriter.writeInt(parcel, 6, theme);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
