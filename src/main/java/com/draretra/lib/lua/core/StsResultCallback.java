/*
 * Supplies the speech token callback by returning the JSON built by
 * SttByMsResponseKt.requestTokenJson.
 */
package com.draretra.lib.lua.core;

import com.draretra.lib.lua.speech.IStsCallback;

import org.json.JSONObject;

public final class StsResultCallback implements IStsCallback {
    @Override
    public final JSONObject onStsGot() {
        return SttByMsResponseKt.requestTokenJson();
    }
}
