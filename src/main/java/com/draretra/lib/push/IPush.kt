/*
 * Describes one push channel: subclasses request tokens, parse payloads and check area codes,
 * while onTokenResult passes results to pluginCallback, if set.
 */
package com.draretra.lib.push

import android.content.Context
import android.os.Bundle

abstract class IPush(val type: Byte, val priority: Int = 0) {

  var pluginCallback: IPluginCallback? = null;

  abstract fun inflatePushDataFromBundle(bundle: Bundle?): Map<String, String>

  /**
   * Equality and hashCode use only type, so channels sharing a type byte are equal regardless of
   * priority.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is IPush) {
      return false
    }
    return type == other.type
  }

  override fun hashCode(): Int {
    return type.hashCode()
  }

  open fun setAutoInitEnable(enable: Boolean) {

  }

  open fun unRegister(context: Context) {

  }

  /**
   * Whether this push channel should be used for the given area code.
   */
  abstract fun guessConditional(context: Context, areaCode: String?): Boolean

  abstract suspend fun request(context: Context): PushResult?

  open fun onTokenResult(result: PushResult) {
    pluginCallback?.onNewToken(result)
  }

}
