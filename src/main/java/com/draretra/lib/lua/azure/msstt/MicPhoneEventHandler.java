/*
 * Routes Speech SDK events to a MicroSoftSpeechWithMicPhoneTask's static handlers, picked by the
 * kind set at construction: 0 forwards a cancellation, and any other value forwards a
 * session-stopped event.
 */
package com.draretra.lib.lua.azure.msstt;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Define an implementation of interface EventHandler.
 */
public final class MicPhoneEventHandler<T> implements EventHandler<T> {
    public final MicroSoftSpeechWithMicPhoneTask task;
    public final int kind;
    public MicPhoneEventHandler(MicroSoftSpeechWithMicPhoneTask task, int kind){
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onEvent (Object o, Object e) {
        switch(this.kind){
            case 0:
                MicroSoftSpeechWithMicPhoneTask.onCanceled(task, o, (SpeechRecognitionCanceledEventArgs) e);
                break;
            // The event is cast to SessionEventArgs here, so a handler with a nonzero kind belongs
            // on a session event, not on canceled.
            default:
                MicroSoftSpeechWithMicPhoneTask.onSessionStopped(task, o, (SessionEventArgs) e);
                break;
        }
    }
}
