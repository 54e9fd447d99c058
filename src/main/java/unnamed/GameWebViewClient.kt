/*
 * Handles a game WebView's page lifecycle for its fragment and reports loading end, failures and
 * renderer loss to the fragment's view model. onPageStarted clears the fragment's recorded game
 * URL for the current page. onPageFinished then reads a bundled bridge script, posts a
 * FetchPipeline with it, and records the URL so the script is posted once per page load.
 * Main-frame errors and renderer loss clear the loading flag and emit events from the view model's
 * scope. Main-frame navigation to a host other than the configured one is cancelled.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.viewModelScope
import com.dramenix.gameservices.feature.games.play.ThndrGameFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.nio.charset.StandardCharsets

class GameWebViewClient(
    private val fragment: ThndrGameFragment,
    private val config: LaunchTarget,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Callbacks whose URL differs from the URL the view currently shows are ignored.
        if (view == null || url.isNullOrBlank() || url != view.url) return
        // requireContext throws when the fragment is not attached, so detached fragments stop
        // here.
        if (!fragment.isAdded) return
        if (fragment.gameUrl != url) {
            val context = fragment.requireContext()
            // A missing or unreadable asset yields null, so no script is posted and gameUrl stays
            // unset, letting a later finish try again.
            val js = runCatching {
                context.assets.open("p2p_bridge.js")
                    .bufferedReader(StandardCharsets.UTF_8).use { it.readText() }
            }.getOrNull()
            if (js != null) {
                view.post(FetchPipeline(view, js, 28))
                fragment.gameUrl = url
            }
        }
        // Loading ends even when the script could not be read or was already posted.
        fragment.gameViewModel.state.update { it.copy(isLoading = false) }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (view != null && !url.isNullOrBlank() && url == view.url) {
            // Clearing the URL makes the next matching onPageFinished post the bridge script
            // again.
            fragment.gameUrl = null
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // Errors from subresources such as images or scripts do not end loading or emit an error.
        if (!request.isForMainFrame) return
        val viewModel = fragment.gameViewModel
        Settings.Debug.tag("Games")
        Settings.Debug.log("Game WebView main frame error")
        viewModel.state.update { it.copy(isLoading = false) }
        viewModel.viewModelScope.launch { viewModel.emitLoadError() }
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean {
        // The flag makes removal and destruction of the WebView happen only once, even if the
        // callback repeats.
        if (!fragment.viewDestroyed) {
            fragment.viewDestroyed = true
            fragment.binding?.let { binding ->
                val web = binding.webView as WebView
                (web.parent as? android.view.ViewGroup)?.removeView(web)
                web.destroy()
            }
            val viewModel = fragment.gameViewModel
            val crashed = ApiCompat.didCrash(detail)
            // The renderer loss is reported once per view model.
            if (!viewModel.rendererGoneReported) {
                viewModel.rendererGoneReported = true
                Settings.Debug.tag("Games")
                Settings.Debug.log("Game WebView renderer gone crashed=%s", crashed)
                viewModel.state.update { it.copy(isLoading = false) }
                viewModel.viewModelScope.launch { viewModel.emitRendererGone() }
            }
        }
        // Returning true tells the system the loss was handled, so the app process is not killed.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning true cancels the navigation; subframe requests and same-host main-frame
        // requests load normally.
        if (request.isForMainFrame &&
            !ListUtils.isSameHost(config.host, request.url?.toString())
        ) {
            Settings.Debug.tag("Games")
            Settings.Debug.log("Blocked off-host game navigation")
            return true
        }
        return false
    }
}
