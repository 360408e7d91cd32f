package dispatch;

import billing.CallbackHolder;

/**
 * A result posted to its callbacks on their handler. Kind 26 (Play Billing's Callable task,
 * app.tasks.BackgroundTask kind 19) delivers the callable's result to its callback holder.
 */
public final class CallbackDispatchTask implements Runnable {
    public final int kind;
    public final Object callbacks;
    public final Object result;

    public CallbackDispatchTask(int kind, CallbackHolder holder, Object result) {
        this.kind = kind;
        this.callbacks = holder;
        this.result = result;
    }

    @Override
    public void run() {
        ((CallbackHolder) callbacks).deliver(result);
    }
}
