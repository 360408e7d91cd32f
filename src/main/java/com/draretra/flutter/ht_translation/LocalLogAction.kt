/*
 * Sends one log record to Flutter over the plugin's method channel as a string map.
 */
package com.draretra.flutter.ht_translation

fun localLogAction(
    method: String,
    tag: String,
    msg: String?,
    e: String?,
    plugin: HtTranslationPlugin
) {
    plugin.channel.invokeMethod("handleLocalLog", HashMap<String, String>().apply {
        put("method", method)
        put("tag", tag)
        // Null message and error become empty strings, so every map value is a non-null string.
        put("msg", msg ?: "")
        put("e", e ?: "")
    })
}
