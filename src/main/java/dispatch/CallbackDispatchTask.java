package dispatch;

import app.audio.parcel.CompositeResult;

import com.google.android.gms.common.api.internal.N;

/** Delivers a sign-in response to its callbacks, posted on their handler by TransactionStub (kind 19). */
public final class CallbackDispatchTask implements Runnable {
    public final N callbacks;
    public final CompositeResult result;
    public final int kind;
    public final boolean flag;

    public CallbackDispatchTask(N callbacks, CompositeResult result, int kind, boolean flag) {
        this.callbacks = callbacks;
        this.result = result;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        callbacks.onSignInComplete(result);
    }
}
