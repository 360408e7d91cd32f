// Stand-in for an R8-named holder of the attribution SDK (dispatch kind 21): z asks for the campaign
// WebView to be reloaded, B goes with it.
package ai.velvatro.sdk

object e_2 {
    @JvmField var z = false
    @JvmField var B = false
}
