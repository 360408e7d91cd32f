package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Stand-in for the Play services sign-in (identity API) parcel j_2 (a begin-sign-in result), read by MultiTypeParcelCreator kind 18. */
public class j_2 extends AbstractSafeParcelable {
    public final PendingIntent pendingIntent;

    public j_2(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, pendingIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
