package dispatch;

import app.signin.parcel.CompositeResult;

import billing.CallbackHolder;

import com.google.android.gms.common.api.internal.N;

/**
 * A result posted to its callbacks on their handler: kind 19 (TransactionStub) delivers a sign-in
 * response to its callbacks; kind 26 (Play Billing's Callable task, app.tasks.BackgroundTask kind 19)
 * delivers the callable's result to its callback holder.
 */
public final class CallbackDispatchTask implements Runnable {
    public final Object callbacks;
    public final Object result;
    public final int kind;
    public final boolean flag;

    public CallbackDispatchTask(N callbacks, CompositeResult result, int kind, boolean flag) {
        this.callbacks = callbacks;
        this.result = result;
        this.kind = kind;
        this.flag = flag;
    }

    public CallbackDispatchTask(int kind, CallbackHolder holder, Object result) {
        this.callbacks = holder;
        this.result = result;
        this.kind = kind;
        this.flag = false;
    }

    @Override
    public void run() {
        if (kind == 26) {
            ((CallbackHolder) callbacks).deliver(result);
        } else {
            ((N) callbacks).onSignInComplete((CompositeResult) result);
        }
    }
}
