package com.draretra.lib.push

/**
 * Receives token results passed on by IPush.onTokenResult while pluginCallback is set.
 */
interface IPluginCallback {
  /**
   * Called with the token result of a push channel.
   */
  fun onNewToken(result: PushResult?)

}
