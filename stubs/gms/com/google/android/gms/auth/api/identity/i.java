/*
 * Writes its eight fields under ids 1 to 8; unlike the Play services parcel, which has a public
 * static CREATOR, this stub declares none.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel i (a begin-sign-in request), read by MultiTypeParcelCreator kind 17. */
public class i extends AbstractSafeParcelable {
    public final h_2 passwordOptions;
    public final e_2 idTokenOptions;
    public final String sessionId;
    public final boolean autoSelect;
    public final int theme;
    public final g_2 passkeysOptions;
    public final f_2 passkeyJsonOptions;
    public final boolean preferImmediate;

    public i(h_2 passwordOptions, e_2 idTokenOptions, String sessionId, boolean autoSelect, int theme, g_2 passkeysOptions, f_2 passkeyJsonOptions, boolean preferImmediate) {
        this.passwordOptions = passwordOptions;
        this.idTokenOptions = idTokenOptions;
        this.sessionId = sessionId;
        this.autoSelect = autoSelect;
        this.theme = theme;
        this.passkeysOptions = passkeysOptions;
        this.passkeyJsonOptions = passkeyJsonOptions;
        this.preferImmediate = preferImmediate;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, passwordOptions, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, idTokenOptions, flags, false);
        SafeParcelWriter.writeString(parcel, 3, sessionId, false);
        SafeParcelWriter.writeBoolean(parcel, 4, autoSelect);
        SafeParcelWriter.writeInt(parcel, 5, theme);
        SafeParcelWriter.writeParcelable(parcel, 6, passkeysOptions, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, passkeyJsonOptions, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 8, preferImmediate);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
