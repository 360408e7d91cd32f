/*
 * Recognition handler selected by kind: 0 logs the interim result and passes its non-null text to
 * callback, 1 logs a cancellation and passes "onCancel: " plus the reason name, and other values
 * delegate to MicroSoftSpeechWithMicPhoneTask.onRecognitionEvent. Unlike RecognitionResultHandler
 * it keeps no stopped state, so every cancellation reaches callback.
 */
package com.draretra.flutter.ht_translation;

import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechWithMicPhoneTask;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import kotlin.jvm.functions.Function1;

public final class SttRecognitionHandler<T> implements EventHandler<T> {
    public final int kind;

    public final Function1 callback;

    public SttRecognitionHandler(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onEvent(Object sender, Object eventArgs) {
        switch (this.kind) {
            case 0:
                SpeechRecognitionEventArgs event = (SpeechRecognitionEventArgs) eventArgs;
                RecognitionResult result = event.getResult();
                // The log shows "null" when there is no result, since string concatenation prints
                // a null reference that way.
                Logger.INSTANCE.i("PluginSTTWidget", "onRecognizing text:" + (result != null ? result.getText() : null));
                RecognitionResult recognized = event.getResult();
                // A null result or text skips the callback, while an empty string is still passed
                // on.
                if (recognized != null) {
                    String it = recognized.getText();
                    if (it != null) {
                        this.callback.invoke(it);
                    }
                }
                return;
            case 1:
                SpeechRecognitionCanceledEventArgs event2 = (SpeechRecognitionCanceledEventArgs) eventArgs;
                Logger.INSTANCE.i("PluginSTTWidget", "onCancel reason:" + event2.getReason().name());
                // A cancellation with reason Error, for example, produces "onCancel: Error".
                this.callback.invoke("onCancel: " + event2.getReason().name());
                return;
            default:
                MicroSoftSpeechWithMicPhoneTask.onRecognitionEvent(this.callback, sender, (SpeechRecognitionEventArgs) eventArgs);
                return;
        }
    }
}
