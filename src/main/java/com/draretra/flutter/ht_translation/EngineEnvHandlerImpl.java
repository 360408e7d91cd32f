/*
 * Holds an engine endpoint and public key fixed at construction and returns them unchanged through
 * EngineEnvHandler, with no checking of either value.
 */
package com.draretra.flutter.ht_translation;

import com.draretra.lib.lua.core.EngineEnvHandler;

public final class EngineEnvHandlerImpl implements EngineEnvHandler {
    public final String endPoint;
    public final String publicKey;
    public EngineEnvHandlerImpl(String endPoint, String publicKey) {
    this.endPoint = endPoint;
    this.publicKey = publicKey;
    }

    @Override
    public String obtainEndPoint() {
        return this.endPoint;
    }

    @Override
    public String obtainPublicKey() {
        return this.publicKey;
    }
}
