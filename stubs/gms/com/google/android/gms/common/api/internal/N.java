package com.google.android.gms.common.api.internal;

import android.os.Handler;

import app.signin.parcel.CompositeResult;
import app.signin.parcel.TransactionStub;

/**
 * Stand-in for Play services' common.api.internal.N (R8 name), the sign-in callbacks of a client:
 * the sign-in service cannot run here, so the response it gets on its handler is kept in
 * {@link #response} for the client to read.
 */
public class N extends TransactionStub {
    public final Handler b;
    public CompositeResult response;

    public N(Handler b) {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.b = b;
    }

    /** Takes the sign-in response (on the handler's thread). */
    public void onSignInComplete(CompositeResult response) {
        this.response = response;
    }
}
