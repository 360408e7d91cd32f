package com.draretra.lib.lua.azure.msstt;

import com.microsoft.cognitiveservices.speech.util.EventHandler;

/** An SDK event handler whose exceptions go to onError instead of the SDK's thread. */
public abstract class SafeEventHandler<T> implements EventHandler<T> {
    @Override
    public void onEvent(Object sender, T eventArgs) {
        try {
            onHandlerEvent(sender, eventArgs);
        } catch (Exception e) {
            onError(e);
        }
    }

    public abstract void onHandlerEvent(Object sender, T eventArgs);

    public abstract void onError(Exception e);
}
