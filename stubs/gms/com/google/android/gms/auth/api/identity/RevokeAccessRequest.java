/*
 * Writes scopes, account and session id under ids 1 to 3; unlike the Play services class, it
 * declares no CREATOR.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel RevokeAccessRequest, read by MultiTypeParcelCreator kind 27. */
public class RevokeAccessRequest extends AbstractSafeParcelable {
    public final ArrayList<Scope> scopes;
    public final Account account;
    public final String sessionId;

    public RevokeAccessRequest(ArrayList<Scope> scopes, Account account, String sessionId) {
        this.scopes = scopes;
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, scopes, false);
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.writeString(parcel, 3, sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
