package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel n_2 (a sign-in intent request), read by MultiTypeParcelCreator kind 22. */
public class n_2 extends AbstractSafeParcelable {
    public final String serverClientId;
    public final String hostedDomain;
    public final String sessionId;
    public final String nonce;
    public final boolean requestVerifiedPhoneNumber;
    public final int theme;
    public final ArrayList<k_2> entries;

    public n_2(String serverClientId, String hostedDomain, String sessionId, String nonce, boolean requestVerifiedPhoneNumber, int theme, ArrayList<k_2> entries) {
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.sessionId = sessionId;
        this.nonce = nonce;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.theme = theme;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, serverClientId, false);
        SafeParcelWriter.writeString(parcel, 2, hostedDomain, false);
        SafeParcelWriter.writeString(parcel, 3, sessionId, false);
        SafeParcelWriter.writeString(parcel, 4, nonce, false);
        SafeParcelWriter.writeBoolean(parcel, 5, requestVerifiedPhoneNumber);
        SafeParcelWriter.writeInt(parcel, 6, theme);
        SafeParcelWriter.writeTypedList(parcel, 7, entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
