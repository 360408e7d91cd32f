/*
 * Writes the six result fields under ids 1 to 6; unlike the Play services parcel it stands for,
 * which has a public static CREATOR, this stub declares none.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel d_2 (an authorization result), read by MultiTypeParcelCreator kind 16. */
public class d_2 extends AbstractSafeParcelable {
    public final String serverAuthCode;
    public final String accessToken;
    public final String idToken;
    public final ArrayList<String> grantedScopes;
    public final GoogleSignInAccount account;
    public final PendingIntent pendingIntent;

    public d_2(String serverAuthCode, String accessToken, String idToken, ArrayList<String> grantedScopes, GoogleSignInAccount account, PendingIntent pendingIntent) {
        this.serverAuthCode = serverAuthCode;
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.grantedScopes = grantedScopes;
        this.account = account;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, serverAuthCode, false);
        SafeParcelWriter.writeString(parcel, 2, accessToken, false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeStringList(parcel, 4, grantedScopes, false);
        SafeParcelWriter.writeParcelable(parcel, 5, account, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, pendingIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
