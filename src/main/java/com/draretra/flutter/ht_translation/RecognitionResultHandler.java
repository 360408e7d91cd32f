/*
 * Speech SDK event handler whose kind picks the event it expects: 0 handles recognizing results by
 * storing the text on the owning ContinuousAssessmentSession and passing it to callback, and any
 * other value handles cancellation. On cancel it logs the reason and, only while the owner is not
 * yet stopped, stops the owner and reports the reason to callback; later cancellations are only
 * logged.
 */
package com.draretra.flutter.ht_translation;

import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import kotlin.jvm.functions.Function1;

public final class RecognitionResultHandler<T> implements EventHandler<T> {
    /**
     * Must match the event the handler is registered on, since each branch casts eventArgs to that
     * event's type and a mismatch throws ClassCastException.
     */
    public final int kind;

    public final Function1 callback;
    public final ContinuousAssessmentSession owner;

    public RecognitionResultHandler(ContinuousAssessmentSession owner, Function1 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onEvent(Object sender, Object eventArgs) {
        switch (this.kind) {
            case 0:
                RecognitionResult result = ((SpeechRecognitionEventArgs) eventArgs).getResult();
                if (result != null) {
                    String text = result.getText();
                    if (text != null) {
                        // Stored on owner before the callback, so the callback already sees the
                        // new interimText. A null result or text is skipped. An empty string is
                        // still passed on.
                        this.owner.setInterimText(text);
                        this.callback.invoke(text);
                    }
                }
                return;
            default:
                SpeechRecognitionCanceledEventArgs ev = (SpeechRecognitionCanceledEventArgs) eventArgs;
                Logger.INSTANCE.i("PluginContinuousAssessmentWidget", "onCancel reason:" + ev.getReason().name());
                // This check makes the report happen once: a reason of EndOfStream sends
                // "onCancel: EndOfStream" the first time and nothing afterwards.
                if (!this.owner.stopped) {
                    this.owner.stopped = true;
                    this.owner.stop();
                    this.callback.invoke("onCancel: " + ev.getReason().name());
                    return;
                }
                return;
        }
    }
}
