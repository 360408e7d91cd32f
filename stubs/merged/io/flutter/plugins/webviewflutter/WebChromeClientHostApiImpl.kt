// Stand-in for the webview_flutter_android plugin's WebChromeClient (a pub package, not in the tree):
// i answers a JavaScript prompt with Dart's text, or cancels it when Dart gave none.
package io.flutter.plugins.webviewflutter

import android.webkit.JsPromptResult

class WebChromeClientHostApiImpl {
    class WebChromeClientImpl {
        companion object {
            @JvmStatic
            fun i(result: JsPromptResult, text: String?) {
                if (text != null) result.confirm(text) else result.cancel()
            }
        }
    }
}
