/*
 * Picks a URL from the navigation arguments and shows it in a WebView that is created lazily
 * inside the layout's container. The URL is either a non-blank loadUrl or a fixed address chosen
 * by the drawer page. onCreateView builds the binding that every other method reads through
 * requireBinding, so those methods only work between onCreateView and onDestroyView. onViewCreated
 * sets currentUrl before ensureWebView runs, because the WebView's client is built with the URL
 * current at creation. ensureWebView may return null when the device has no usable WebView, and
 * showLoadError is then the fallback.
 */
package com.dramenix.gameservices.core.ui.web

import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import unnamed.AppLog
import unnamed.BlankWebViewClient
import unnamed.DrawerWebPage
import unnamed.EdgeToEdgeHelper
import unnamed.ThreeViewBinding
import unnamed.ViewFinder
import unnamed.WebContentFragmentArgs
import unnamed.WebViewEventClient

/**
 * Shows a drawer web page, or a URL passed as nav argument, inside a [WebView].
 */
class WebContentFragment : Fragment() {

    /**
     * Set in onCreateView and cleared after super.onDestroyView; requireBinding throws while it is
     * null.
     */
    var binding: ThreeViewBinding? = null
    /**
     * Non-null only between ensureWebView and destroyWebView or onDestroyView, and stays null when
     * creation failed.
     */
    var webView: WebView? = null

    val viewModel: WebContentFragmentArgs by navArgs()

    var isFaq: Boolean = false
    /**
     * Must be set before the first ensureWebView call, since that call hands it to the WebView's
     * client.
     */
    var currentUrl: String = ""

    // Detaches and destroys the given [WebView], forgetting it if it is the current one.
    fun destroyWebView(view: WebView, stopLoading: Boolean) {
        // The identity check means destroying some other WebView leaves the current reference in
        // place.
        if (webView === view) {
            webView = null
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // Swapping the client before stopLoading and destroy keeps teardown callbacks away from
        // the client built in ensureWebView, which was given this fragment.
        view.webViewClient = BlankWebViewClient()
        if (stopLoading) {
            view.stopLoading()
        }
        view.destroy()
    }

    // Creates the [WebView] on first use; returns null when no WebView implementation is available.
    fun ensureWebView(): WebView? {
        // Returns the cached instance, so repeated calls share one WebView and its client keeps
        // the URL from the first call.
        webView?.let { return it }

        val wv = try {
            WebView(requireContext())
        } catch (ex: Exception) {
            // Walks the cause chain. If any link matches either no-WebView signature, the failure
            // is logged and null is returned; otherwise the original exception is rethrown. For
            // example, a wrapper whose cause is an AndroidRuntimeException subclass named
            // MissingWebViewPackageException yields null.
            var cur: Throwable? = ex
            while (cur != null) {
                val msg = cur.message
                if (msg?.contains("failed to redirect ResourcesImpl") == true ||
                    cur is AndroidRuntimeException &&
                    cur.javaClass.name.contains("MissingWebViewPackageException")
                ) {
                    AppLog.w("WebView unavailable", ex)
                    return null
                }
                cur = cur.cause
            }
            throw ex
        }

        wv.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Starts hidden; loadCurrentUrl also hides it again before each load.
        wv.visibility = View.GONE
        (requireBinding().third as FrameLayout).addView(wv)
        EdgeToEdgeHelper.apply(wv)

        val url = currentUrl

        wv.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            // File and content URIs are blocked for pages loaded here.
            allowFileAccess = false
            allowContentAccess = false
            // Never load plain HTTP subresources inside the in-app web page.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        wv.webViewClient = WebViewEventClient(this, url)
        webView = wv
        return wv
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    fun requireBinding(): ThreeViewBinding = checkNotNull(binding)

    /**
     * Used whenever no WebView exists; tapping the error text retries through loadCurrentUrl.
     */
    fun showLoadError() {
        (requireBinding().first as CircularProgressView).visibility = View.GONE
        webView?.visibility = View.GONE
        (requireBinding().second as TextView).setText(R.string.drawer_web_load_failed)
        (requireBinding().second as TextView).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web_content, container, false)
        // missingId tracks the view being looked up so the exception names the first one not
        // found, e.g. webLoadError when only the error text is absent.
        var missingId = R.id.loadingIndicator
        val loadingIndicator =
            ViewFinder.findChildViewById(R.id.loadingIndicator, view) as CircularProgressView?
        if (loadingIndicator != null) {
            missingId = R.id.webLoadError
            val webLoadError = ViewFinder.findChildViewById(R.id.webLoadError, view) as TextView?
            if (webLoadError != null) {
                missingId = R.id.webViewContainer
                val webViewContainer =
                    ViewFinder.findChildViewById(R.id.webViewContainer, view) as FrameLayout?
                if (webViewContainer != null) {
                    binding = ThreeViewBinding(
                        view as FrameLayout,
                        loadingIndicator,
                        webLoadError,
                        webViewContainer,
                        12.toByte(),
                        false
                    )
                    return requireBinding().root as FrameLayout
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // destroyWebView already clears webView; the WebView is destroyed before
        // super.onDestroyView, and binding is dropped only after it.
        webView?.let { destroyWebView(it, stopLoading = true) }
        webView = null
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a live WebView writes its history; after onDestroyView nothing is saved.
        webView?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank loadUrl counts as absent, so a value of spaces falls through to the drawer page
        // lookup.
        val liveChatUrl = viewModel.loadUrl?.takeIf { it.isNotBlank() }
        if (liveChatUrl != null) {
            currentUrl = liveChatUrl
            isFaq = true
        } else {
            val page = viewModel.webPage
            val drawerPage = DrawerWebPage.entries.firstOrNull { it.nav == page }
            // An unmatched nav value fails fast with IllegalStateException instead of loading
            // nothing.
            checkNotNull(drawerPage) { "Unknown drawer web page nav arg: $page" }
            currentUrl = when (drawerPage) {
                DrawerWebPage.FAQ -> "https://help-desk.example/hc/en-us"
                DrawerWebPage.TERMS -> "https://games-site.example/terms-and-conditions"
                DrawerWebPage.RESPONSIBLE_GAMING -> "https://www.operator.example/player-protection"
            }
            isFaq = drawerPage == DrawerWebPage.FAQ
        }

        (requireBinding().second as TextView).setOnClickListener { loadCurrentUrl() }

        // Registered against viewLifecycleOwner so it goes away with the view; back walks WebView
        // history first, then pops the nav stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            val wv = webView
            if (wv != null && wv.canGoBack()) {
                wv.goBack()
            } else {
                findNavController().popBackStack()
            }
        }

        // Restore or initialise the cached [WebView] — no load yet.
        val wv = ensureWebView()
        if (wv == null) {
            showLoadError()
            return
        }
        // Restoring before reading url lets a recreated fragment keep the page it showed instead
        // of reloading.
        if (savedInstanceState != null) wv.restoreState(savedInstanceState)

        // A restored page is kept; only an empty WebView loads the current URL.
        val restoredUrl = wv.url
        if (restoredUrl.isNullOrBlank()) {
            loadCurrentUrl()
        }
    }

    /**
     * Also serves as the retry action from the error text: it hides the error, shows the spinner
     * and hides the WebView before loading currentUrl.
     */
    fun loadCurrentUrl() {
        val wv = ensureWebView()
        if (wv == null) {
            showLoadError()
            return
        }
        (requireBinding().second as TextView).visibility = View.GONE
        (requireBinding().first as CircularProgressView).visibility = View.VISIBLE
        wv.visibility = View.GONE
        wv.loadUrl(currentUrl)
    }
}
