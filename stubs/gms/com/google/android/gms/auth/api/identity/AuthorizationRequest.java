/*
 * Holds an authorization request's ten fields and writes them as a SafeParcelable under ids 1 to
 * 10; unlike the Play services class, which has a public static CREATOR, this stub declares none.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel AuthorizationRequest, read by MultiTypeParcelCreator kind 15. */
public class AuthorizationRequest extends AbstractSafeParcelable {
    public final ArrayList<Scope> requestedScopes;
    public final String serverClientId;
    public final boolean serverAuthCodeRequested;
    public final boolean idTokenRequested;
    public final Account account;
    public final String hostedDomain;
    public final String sessionId;
    public final boolean forceCodeForRefreshToken;
    public final Bundle resourceParameters;
    public final boolean offlineAccess;

    public AuthorizationRequest(ArrayList<Scope> requestedScopes, String serverClientId, boolean serverAuthCodeRequested, boolean idTokenRequested, Account account, String hostedDomain, String sessionId, boolean forceCodeForRefreshToken, Bundle resourceParameters, boolean offlineAccess) {
        this.requestedScopes = requestedScopes;
        this.serverClientId = serverClientId;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.idTokenRequested = idTokenRequested;
        this.account = account;
        this.hostedDomain = hostedDomain;
        this.sessionId = sessionId;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.resourceParameters = resourceParameters;
        this.offlineAccess = offlineAccess;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, requestedScopes, false);
        SafeParcelWriter.writeString(parcel, 2, serverClientId, false);
        SafeParcelWriter.writeBoolean(parcel, 3, serverAuthCodeRequested);
        SafeParcelWriter.writeBoolean(parcel, 4, idTokenRequested);
        SafeParcelWriter.writeParcelable(parcel, 5, account, flags, false);
        SafeParcelWriter.writeString(parcel, 6, hostedDomain, false);
        SafeParcelWriter.writeString(parcel, 7, sessionId, false);
        SafeParcelWriter.writeBoolean(parcel, 8, forceCodeForRefreshToken);
        SafeParcelWriter.writeBundle(parcel, 9, resourceParameters, false);
        SafeParcelWriter.writeBoolean(parcel, 10, offlineAccess);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
