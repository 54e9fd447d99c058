package unnamed

import android.webkit.WebViewClient

/** A WebViewClient with no overrides, set on a web view being torn down so no screen gets its callbacks. */
class BlankWebViewClient : WebViewClient()
