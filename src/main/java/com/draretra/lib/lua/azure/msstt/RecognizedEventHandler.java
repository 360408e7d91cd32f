/*
 * Forwards a Speech SDK recognized event to one of three owners, picked by kind: 0 goes to
 * MicroSoft4PronAssess, 1 goes to MicroSoft4PronAssessV3, and any other value goes to
 * MicroSoftSpeechTask. The stored result id travels with each event.
 */
package com.draretra.lib.lua.azure.msstt;

import com.draretra.lib.lua.entity.TranslateResponse;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Define an implementation of interface EventHandler.
 */
public final class RecognizedEventHandler implements EventHandler {
  /**
   * Holds an STTCallBack for kinds 0 and 1 or a TranslateResponse for the task, so pairing it with
   * the wrong kind fails at the first event's cast.
   */
  public final Object callback;
  public final String resultId;
  public final Object owner;
  public final int kind;
  
  public RecognizedEventHandler(Object owner, String resultId, Object callback, int kind){
      this.kind = kind;
      this.owner = owner;
      this.resultId = resultId;
      this.callback = callback;
  }

      @Override
    public final void onEvent (Object o, Object e) {
        switch(this.kind){
            case 0:
                MicroSoft4PronAssess.handleRecognized(((MicroSoft4PronAssess)this.owner), this.resultId , (STTCallBack) this.callback, o, (SpeechRecognitionEventArgs) e);
                break;
            case 1:
                MicroSoft4PronAssessV3.onRecognized(((MicroSoft4PronAssessV3)this.owner), this.resultId , (STTCallBack) this.callback, o, (SpeechRecognitionEventArgs) e);
                break;
            default:
                MicroSoftSpeechTask.onRecognized(((MicroSoftSpeechTask)this.owner), this.resultId , (TranslateResponse) this.callback, o, (SpeechRecognitionEventArgs) e);
                break;
        }
    }
}
