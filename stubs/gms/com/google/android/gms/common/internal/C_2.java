package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' common.internal.C_2 (R8 name), the account response a CompositeResult carries: two flags. */
public final class C_2 implements Parcelable {
    public static final Parcelable.Creator<C_2> CREATOR = new Parcelable.Creator<C_2>() {
        @Override
        public C_2 createFromParcel(Parcel parcel) {
            return new C_2(parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public C_2[] newArray(int size) {
            return new C_2[size];
        }
    };

    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public C_2(boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(saveDefaultAccount ? 1 : 0);
        parcel.writeInt(fromCrossClientAuth ? 1 : 0);
    }
}
