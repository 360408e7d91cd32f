package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/** Stand-in for the Play services sign-in (identity API) parcel e_2 (id token request options), read by MultiTypeParcelCreator kind 23. */
public class e_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<e_2> CREATOR = new MultiTypeParcelCreator(23);

    public final boolean supported;
    public final String serverClientId;
    public final String nonce;
    public final boolean filterByAuthorizedAccounts;
    public final String linkedServiceId;
    public final ArrayList<String> idTokenDepositionScopes;
    public final boolean requestVerifiedPhoneNumber;
    public final ArrayList<k_2> entries;

    public e_2(boolean supported, String serverClientId, String nonce, boolean filterByAuthorizedAccounts, String linkedServiceId, ArrayList<String> idTokenDepositionScopes, boolean requestVerifiedPhoneNumber, ArrayList<k_2> entries) {
        this.supported = supported;
        this.serverClientId = serverClientId;
        this.nonce = nonce;
        this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        this.linkedServiceId = linkedServiceId;
        this.idTokenDepositionScopes = idTokenDepositionScopes;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, supported);
        SafeParcelWriter.writeString(parcel, 2, serverClientId, false);
        SafeParcelWriter.writeString(parcel, 3, nonce, false);
        SafeParcelWriter.writeBoolean(parcel, 4, filterByAuthorizedAccounts);
        SafeParcelWriter.writeString(parcel, 5, linkedServiceId, false);
        SafeParcelWriter.writeStringList(parcel, 6, idTokenDepositionScopes, false);
        SafeParcelWriter.writeBoolean(parcel, 7, requestVerifiedPhoneNumber);
        SafeParcelWriter.writeTypedList(parcel, 8, entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
