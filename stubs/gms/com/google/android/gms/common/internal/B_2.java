package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' common.internal.B_2 (R8 name), the account request an InfoResult carries: account and session id. */
public final class B_2 implements Parcelable {
    public static final Parcelable.Creator<B_2> CREATOR = new Parcelable.Creator<B_2>() {
        @Override
        public B_2 createFromParcel(Parcel parcel) {
            return new B_2(parcel.readParcelable(Account.class.getClassLoader(), Account.class), parcel.readInt());
        }

        @Override
        public B_2[] newArray(int size) {
            return new B_2[size];
        }
    };

    public final Account account;
    public final int sessionId;

    public B_2(Account account, int sessionId) {
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(account, flags);
        parcel.writeInt(sessionId);
    }
}
