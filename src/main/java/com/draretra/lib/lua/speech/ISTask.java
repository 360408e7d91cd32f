/*
 * SpeechRequest builds each task through this (String, InputStream) constructor, then calls
 * setParam, stsToken and request in that order, so request can use the audio format and STS token.
 */
package com.draretra.lib.lua.speech;

import com.draretra.lib.lua.entity.TranslateResponse;
import java.io.File;
import java.io.InputStream;

/** One speech request on a voice stream, run by SpeechRequest. */
public abstract class ISTask {
    protected String language;
    protected InputStream voiceStream;

    public ISTask(String language, InputStream voiceStream) {
        this.language = language;
        this.voiceStream = voiceStream;
    }

    public abstract TranslateResponse request();

    public abstract void setFile(File file);

    public abstract void setParam(int numChannels, int sampleRate);

    public abstract void stsToken(IStsCallback callback);
}
