/*
 * Adapts a Speech SDK cancellation event to one of two pronunciation-assessment owners, picked by
 * the kind fixed at construction. Each event is forwarded, with the stored language, start time
 * and callback, to the owner class's static cancellation method. Kind 0 selects
 * MicroSoft4PronAssess and every other value selects MicroSoft4PronAssessV3, so owner must be an
 * instance of the class its kind names.
 */
package com.draretra.lib.lua.azure.msstt;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Define an implementation of interface EventHandler.
 */
public final class CanceledEventHandler implements EventHandler {
    public final Object owner;
    public final STTCallBack callback;
    public final String language;
    public final int kind;
    public final long startTime;

    /**
     * owner must match the kind. startTime and language are passed through unchanged.
     */
    public CanceledEventHandler(Object owner, String language, long startTime, STTCallBack callback, int kind){
        this.kind = kind;
        this.owner = owner;
        this.language = language;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onEvent (Object o, Object e) {
        switch(this.kind){
            case 0:
                MicroSoft4PronAssess.handleCanceled(((MicroSoft4PronAssess)this.owner), this.language , this.startTime, this.callback, o, (SpeechRecognitionCanceledEventArgs) e);
                break;
            default:
                // The event argument is cast to SpeechRecognitionCanceledEventArgs, so this
                // handler belongs only on a canceled event.
                MicroSoft4PronAssessV3.onCanceled(((MicroSoft4PronAssessV3)this.owner), this.language , this.startTime, this.callback, o, (SpeechRecognitionCanceledEventArgs) e);
                break;
        }
    }
}
