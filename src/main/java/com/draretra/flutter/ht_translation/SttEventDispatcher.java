/*
 * Callback-free Speech SDK handler selected by kind. Kinds 0 to 2 only log session stop, speech
 * start and speech end under the STT tag, and kinds 3, 4, 5 and any other value forward the sender
 * and event to the static session handlers of the pronunciation-assessment classes.
 */
package com.draretra.flutter.ht_translation;

import com.draretra.lib.lua.azure.assessment.MicroPronAssessment;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssess;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessBK;
import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessV3;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SttEventDispatcher<T> implements EventHandler<T> {
    /**
     * Kinds 0 to 2 ignore eventArgs, so they fit any event; from 3 on it is cast to
     * SessionEventArgs, so those handlers must be registered on session events.
     */
    public final int kind;

    public SttEventDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onEvent(Object sender, Object eventArgs) {
        switch (this.kind) {
            case 0: {
                Logger.INSTANCE.i("PluginSTTWidget", "onSessionStoped");
                return;
            }
            case 1: {
                Logger.INSTANCE.i("PluginSTTWidget", "onSpeechStartDetected");
                return;
            }
            case 2: {
                Logger.INSTANCE.i("PluginSTTWidget", "onSpeechEndDetected");
                return;
            }
            case 3:
                MicroPronAssessment.onSessionEvent(sender, (SessionEventArgs) eventArgs);
                return;
            case 4:
                MicroSoft4PronAssess.handleSessionStarted(sender, (SessionEventArgs) eventArgs);
                return;
            case 5:
                MicroSoft4PronAssessBK.onSessionStarted(sender, (SessionEventArgs) eventArgs);
                return;
            // Any kind above 5 or below 0 lands here, so 7 goes to MicroSoft4PronAssessV3.
            default:
                MicroSoft4PronAssessV3.onSessionStarted(sender, (SessionEventArgs) eventArgs);
                return;
        }
    }
}
