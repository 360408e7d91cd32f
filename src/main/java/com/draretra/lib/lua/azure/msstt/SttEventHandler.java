/*
 * Routes recognizer events to a MicroSoftSttManager by the kind fixed at construction: 0 for a
 * final recognized result, 1 for an interim recognizing one, and any other value for a
 * cancellation. MicroSoftSttManager.translate registers one instance per kind on the matching
 * recognizer event, which keeps each argument cast valid.
 */
package com.draretra.lib.lua.azure.msstt;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Define an implementation of interface EventHandler.
 */
public final class SttEventHandler implements EventHandler {
    public final MicroSoftSttManager manager;
    public final int kind;
    public SttEventHandler(MicroSoftSttManager manager, int kind){
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onEvent (Object o, Object e) {
        switch(this.kind){
            case 0:
                MicroSoftSttManager.onRecognized(manager, o, (SpeechRecognitionEventArgs) e);
                break;
            case 1:
                MicroSoftSttManager.onRecognizing(manager,o, (SpeechRecognitionEventArgs) e);
                break;
            default:
                MicroSoftSttManager.onCanceled(manager,o, (SpeechRecognitionCanceledEventArgs) e);
                break;
        }
    }
}
