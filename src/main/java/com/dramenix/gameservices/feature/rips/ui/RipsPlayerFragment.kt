/*
 * Hosts a web player page in a WebView and relays page events to native code. onCreateView binds
 * the error text, loading indicator and WebView. onViewCreated registers two back-press callbacks,
 * an insets listener and a state collector. loadBridgePage runs once bridgeLoaded is set and the
 * URL differs from the last one loaded. It configures the WebView, registers a message listener
 * limited to the URL's origin, installs a document-start relay script when supported, and loads
 * the page, or logs and reports an error when this cannot be done. releaseWebView tears the
 * WebView down once per view. onDestroyView calls it and resets the per-view flags, while
 * closeScreen ends the view-model session once and navigates back.
 */
package com.dramenix.gameservices.feature.rips.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface
import unnamed.AppAlertDialog
import unnamed.ComponentContextWrapper
import unnamed.GeneratedComponentHolder
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.DefaultWebViewClient
import unnamed.InsetsCompat
import unnamed.InsetsHandlers
import unnamed.LaunchController
import unnamed.LifecycleScopes
import unnamed.Logger
import unnamed.NavFinder
import unnamed.RipsBackCallback
import unnamed.RipsInsetsListener
import unnamed.RipsMessageListener
import unnamed.RipsPlayerArgs
import unnamed.RipsPlayerFragmentInjector
import unnamed.RipsPlayerUiState
import unnamed.RipsPlayerViewModel
import unnamed.RipsStateCollector
import unnamed.RipsWebViewClient
import unnamed.SupportUtils
import unnamed.ThemeResolver
import unnamed.UrlValidator
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider
import unnamed.ViewsHolder
import unnamed.WebFeatures
import unnamed.WebViewBridge

class RipsPlayerFragment : Fragment(), GeneratedComponentHolder {

    /**
     * loadBridgePage does nothing until this is true; onDestroyView resets it to false.
     */
    var bridgeLoaded: Boolean = false

    /**
     * Makes releaseWebView act once per view; onDestroyView resets it after the binding is
     * dropped.
     */
    var webViewReleased: Boolean = false

    var pendingDialog: AppAlertDialog? = null

    /**
     * Makes closeScreen act once; onDestroyView does not reset it.
     */
    var finished: Boolean = false

    /**
     * Built once by initComponentContext and returned by getContext in place of the base context.
     */
    var componentContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: ComponentManager? = null

    var binding: ViewsHolder? = null

    /**
     * URL last handed to loadUrl; a match with args.url makes loadBridgePage return early. Cleared
     * in onDestroyView so a new view loads again.
     */
    var loadedUrl: String? = null

    var keepContextWhenDetached = false
    val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so the injector is resolved only once.
     */
    var injected = false

    val viewModel: RipsPlayerViewModel by viewModels()
    val args: RipsPlayerArgs by navArgs()

    /**
     * Cancelled in onDestroyView before the WebView is released.
     */
    val closeDispatcher = LaunchController(19, false)

    /**
     * updateBackButtons keeps exactly one of these two enabled.
     */
    val backDispatcher = RipsBackCallback(this, 0)
    val forwardDispatcher = RipsBackCallback(this, 1)

    override fun generatedComponent(): Any {
        // Double-checked lazy creation of the component manager.
        if (componentManager == null) {
            // The second null check inside the lock stops two threads from each building a
            // manager.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Detached fragments report no context unless keepContextWhenDetached is set.
        if (super.getContext() == null && !keepContextWhenDetached) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Throws between onDestroyView and the next onCreateView.
     */
    fun requireBinding(): ViewsHolder =
        binding ?: throw IllegalStateException("Required value was null.")

    fun initComponentContext() {
        // Only the first call builds the wrapper and decides keepContextWhenDetached.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            keepContextWhenDetached = CoroutineBuilders.isContextFixDisabled(super.getContext())
        }
    }

    fun closeScreen() {
        if (finished) return
        finished = true
        val model = viewModel
        // The session job is cancelled before the session is closed; navigation back happens only
        // while the fragment is still added.
        model.sessionJob?.cancel(null)
        model.session.close()
        if (isAdded) NavFinder.controllerOf(this).navigateBack()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails when an existing wrapper was built for a different activity than the one attaching
        // now.
        SupportUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the injector; this fragment has no injected members.
            generatedComponent() as RipsPlayerFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_rips_player, container, false)
        // Tracks the id being looked up so a missing view can be reported.
        var missingId = R.id.ripsErrorMessage
        val errorMessage = ViewFinder.findChild(R.id.ripsErrorMessage, view) as TextView?
        if (errorMessage != null) {
            missingId = R.id.ripsLoading
            val loading = ViewFinder.findChild(R.id.ripsLoading, view) as CircularProgressView?
            if (loading != null) {
                missingId = R.id.ripsWebView
                val webView = ViewFinder.findChild(R.id.ripsWebView, view) as WebView?
                if (webView != null) {
                    // Throws ClassCastException if the layout root is not a FrameLayout.
                    binding = ViewsHolder(view as FrameLayout, errorMessage, loading, webView, 11, false)
                    return requireBinding().root as FrameLayout
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so both callbacks are removed with the view. The dispatcher
        // tries the most recently added enabled callback first, which is forwardDispatcher here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backDispatcher)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, forwardDispatcher)

        val density = resources.displayMetrics.density
        InsetsCompat.setListener(
            requireBinding().root as FrameLayout,
            RipsInsetsListener(density, this),
        )
        (requireBinding().root as FrameLayout).requestApplyInsets()

        // Runs in the view lifecycle scope, so it stops with the view.
        CoroutineBuilders.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            RipsStateCollector(this, null, 2),
            3,
        )
    }

    override fun onDestroyView() {
        (binding?.root as FrameLayout?)?.let { InsetsCompat.setListener(it, null) }
        pendingDialog?.dismiss()
        pendingDialog = null

        closeDispatcher.cancel()
        // Must run before the binding is nulled, because releaseWebView reads the WebView from it.
        releaseWebView()
        super.onDestroyView()
        // Per-view state is reset so the next view loads and releases its own WebView afresh.
        binding = null
        loadedUrl = null
        bridgeLoaded = false
        webViewReleased = false
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onPause() {
        (binding?.webView as WebView?)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding?.webView as WebView?)?.onResume()

        val model = viewModel
        // The flag is consumed once: it is cleared, reauthorizeAfterResume is set, and the UI
        // state is updated.
        if (model.resumeReauthorize) {
            model.resumeReauthorize = false
            model.reauthorizeAfterResume = true
            val uiState = model.uiState
            // Retry until the updated state is stored.
            while (true) {
                val value = uiState.value
                if (uiState.compareAndSet(
                        value,
                        RipsPlayerUiState.copyWith(value as RipsPlayerUiState, true, null, false, 4),
                    )
                ) {
                    break
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadBridgePage() {
        val openUrl = args.url
        // Proceeds only when bridgeLoaded is true and the URL is new; a second call with the same
        // URL returns here.
        if (!bridgeLoaded || openUrl == loadedUrl) return
        if (this.binding == null) return
        // Recorded before loading, so a repeat call during the load is skipped.
        loadedUrl = openUrl
        val web = requireBinding().webView as WebView
        InsetsCompat.setListener(web, InsetsHandlers(29))
        web.setBackgroundColor(
            SupportUtils.getColor(web.context, ThemeResolver.resolveColorRes(R.attr.colorSurface, web)),
        )
        // The page needs JavaScript and DOM storage; file and content URL access stay off.
        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            allowFileAccess = false
            allowContentAccess = false
        }
        // A null result sends control to the logging path below.
        val parsed = UrlValidator.parse(openUrl)
        if (parsed != null) {
            val allowedOrigin = parsed.origin
            if (WebFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
                // Only frames whose origin is the page's own origin can reach RipsMessageListener
                // through BRIDGE_NAME.
                WebViewBridge.addMessageListener(
                    web,
                    BRIDGE_NAME,
                    setOf(allowedOrigin),
                    RipsMessageListener(this, 14),
                )
                // The relay script is optional. Without this feature the page still loads, just
                // without the script, and the check below throws if the feature flag and the
                // provider disagree.
                if (WebFeatures.isSupported("DOCUMENT_START_SCRIPT")) {
                    val origins = setOf(allowedOrigin)
                    if (!WebFeatures.documentStartScript.isAvailable()) {
                        throw UnsupportedOperationException(
                            "This method is not supported by the current version of the framework and the current WebView APK",
                        )
                    }
                    // Installs the relay script before the page's own scripts run.
                    val provider = WebViewBridge.providerFor(web)
                    CoroutineBuilders.castToBoundary(
                        ScriptHandlerBoundaryInterface::class.java,
                        provider.boundary.addDocumentStartJavaScript(BRIDGE_JS, origins.toTypedArray()),
                    )
                }
                // The client receives the base URL of the parsed address.
                web.webViewClient = RipsWebViewClient(this, parsed.baseUrl)
                web.loadUrl(openUrl)
                // Visibility matters to updateBackButtons, which only routes back presses into the
                // page while it is visible.
                web.visibility = View.VISIBLE
                return
            }
        }
        // Reached when the URL did not parse or the message-listener feature is unsupported; the
        // log records only whether the URL parsed, never the URL itself.
        val tree = Logger.tree
        tree.tag(LOG_TAG)
        tree.report("Rips WebView bridge unavailable validUrl=%s", parsed != null)
        viewModel.reportError(null)
    }

    fun releaseWebView() {
        if (webViewReleased) return
        // Does nothing when no view is bound; the flag is set only once a WebView is in hand.
        val web = binding?.webView as WebView? ?: return
        webViewReleased = true

        InsetsCompat.setListener(web, null)

        (web.parent as? ViewGroup)?.removeView(web)

        // The listener is removed by BRIDGE_NAME only where it could have been added.
        if (WebFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
            if (!WebFeatures.messageListener.isAvailable()) {
                throw UnsupportedOperationException(
                    "This method is not supported by the current version of the framework and the current WebView APK",
                )
            }
            WebViewBridge.providerFor(web).boundary.removeWebMessageListener(BRIDGE_NAME)
        }

        // A default client replaces the fragment's client, so stopLoading and destroy trigger no
        // callbacks into the fragment.
        web.webViewClient = DefaultWebViewClient()
        web.stopLoading()
        web.destroy()
    }

    fun updateBackButtons() {
        val holder = binding
        val web: WebView? = if (holder != null) holder.webView as WebView else null
        // A visible WebView with history enables forwardDispatcher and disables backDispatcher;
        // with no binding, a hidden WebView or no history, only backDispatcher is enabled.
        val showingLobby = web != null && web.visibility == View.VISIBLE && web.canGoBack()
        forwardDispatcher.isEnabled = showingLobby
        backDispatcher.isEnabled = !showingLobby
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the injector; this fragment has no injected members.
            generatedComponent() as RipsPlayerFragmentInjector
        }
    }

    companion object {

        private const val LOG_TAG = "Rips"

        /**
         * Name the relay script calls to post messages, and the key used to remove the listener.
         */
        private const val BRIDGE_NAME = "RipsBridge"

        /**
         * The script installs once per page through a window flag. It accepts only messages posted
         * by the same window with the page's origin, parses string data as JSON, and ignores
         * anything whose source field is not the page source value. A session-ready message gets
         * an enable-haptics reply. Only types in the relayed table are forwarded as JSON text to
         * RipsBridge, and a deposit-navigation message first gets a handled result posted back.
         * Every error is swallowed.
         */
        private const val BRIDGE_JS =
            "\n        (function() {\n          if (window.__ripsBridgeInstalled) return;\n          window.__ripsBridgeInstalled = true;\n          var pageSource = \"repackz\";\n          var parentSource = \"repackz-parent\";\n          var relayed = {\n            \"purchase_failed\": true,\n            \"navigate_deposit\": true,\n            \"purchase_completed\": true,\n            \"item_sold\": true,\n            \"balance_updated\": true,\n            \"haptic\": true\n          };\n          window.addEventListener(\"message\", function(event) {\n            if (event.source !== window || event.origin !== location.origin) return;\n            var data = event.data;\n            if (typeof data === \"string\") {\n              try { data = JSON.parse(data); } catch (e) { return; }\n            }\n            if (data == null || typeof data !== \"object\") return;\n            if (data.source !== pageSource) return;\n            if (data.type === \"session_ready\") {\n              try {\n                window.postMessage({ source: parentSource, type: \"enable_haptics\" }, location.origin);\n              } catch (e) {}\n              return;\n            }\n            if (!relayed[data.type]) return;\n            if (data.type === \"navigate_deposit\") {\n              try {\n                window.postMessage({\n                  source: parentSource,\n                  type: \"navigate_deposit_result\",\n                  payload: { handled: true }\n                }, location.origin);\n              } catch (e) {}\n            }\n            try { RipsBridge.postMessage(JSON.stringify(data)); } catch (e) {}\n          }, false);\n        })();\n        "
    }
}
