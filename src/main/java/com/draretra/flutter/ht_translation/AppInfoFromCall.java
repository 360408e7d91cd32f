/*
 * Supplies app details to the engine's AppInfoHandler from the arguments of one Flutter
 * MethodCall. Each obtain method reads its argument on every call and substitutes a fixed default
 * when it is absent, while network, operator name and OS type use the interface's default
 * implementations through DefaultImpls.
 */
package com.draretra.flutter.ht_translation;

import android.content.Context;

import com.draretra.lib.lua.core.AppInfoHandler;

import io.flutter.plugin.common.MethodCall;

public final class AppInfoFromCall implements AppInfoHandler {
    public final MethodCall call;
    public AppInfoFromCall(MethodCall methodCall) {
    this.call = methodCall;
    }

    @Override
    public String obtainAppName() {
        // argument returns null both when the key is missing and when it maps to null, so either
        // case yields the default.
        String appId = this.call.argument("appId");
        return appId == null ? "DrareTra" : appId;
    }

    @Override
    public String obtainChannel() {
        // No channel is ever reported.
        return null;
    }

    @Override
    public String obtainAppVersion() {
        String appVersion = this.call.argument("appVersion");
        return appVersion == null ? "0.1" : appVersion;
    }

    @Override
    public String obtainBuild() {
        String build = this.call.argument("buildVersion");
        return build == null ? "100" : build;
    }

    @Override
    public int obtainUserId() {
        // Read as Integer; a missing or null userId gives 0.
        Integer argument = this.call.argument("userId");
        return argument != null ? argument.intValue() : 0;
    }

    @Override
    public String obtainNetwork(Context context) {
        return AppInfoHandler.DefaultImpls.obtainNetwork(this, context);
    }

    @Override
    public String obtainOperatorName(Context context) {
        return AppInfoHandler.DefaultImpls.obtainOperatorName(this, context);
    }

    @Override
    public int obtainOsType() {
        return AppInfoHandler.DefaultImpls.obtainOsType(this);
    }
}
