/*
 * Wraps an OkHttp Call as a Callable so it can be submitted to an executor, with kind choosing
 * which LuaFetcher routine runs it.
 */
package com.draretra.lib.lua.net;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;

public final class CallFetchTask implements Callable {
    public final int kind;
    public final Call call;
    public CallFetchTask(final Call call, final int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final Object call() throws IOException {
        switch(this.kind) {
            case 0:
                return LuaFetcher.fetchPrimary(this.call);
            // Any kind other than 0, negatives included, falls through to the secondary fetch.
            default:
                return LuaFetcher.fetchSecondary(this.call);
        }
    }
}
