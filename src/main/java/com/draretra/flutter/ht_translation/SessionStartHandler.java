/*
 * Session-started handler selected by kind: 0 and 1 log under the continuous-assessment and STT
 * tags and invoke callback, and any other value hands callback, sender and the event to
 * MicroSoftSpeechWithMicPhoneTask.onSessionStarted.
 */
package com.draretra.flutter.ht_translation;

import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechWithMicPhoneTask;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import kotlin.jvm.functions.Function0;

public final class SessionStartHandler<T> implements EventHandler<T> {
    public final int kind;

    public final Function0 callback;

    public SessionStartHandler(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onEvent(Object sender, Object eventArgs) {
        switch (this.kind) {
            case 0: {
                Logger.INSTANCE.i("PluginContinuousAssessmentWidget", "onSessionStarted");
                this.callback.invoke();
                return;
            }
            case 1: {
                Logger.INSTANCE.i("PluginSTTWidget", "onSessionStarted");
                this.callback.invoke();
                return;
            }
            // Only this branch casts eventArgs, so kinds 0 and 1 accept any event type while other
            // kinds need SessionEventArgs.
            default:
                MicroSoftSpeechWithMicPhoneTask.onSessionStarted(this.callback, sender, (SessionEventArgs) eventArgs);
                return;
        }
    }
}
