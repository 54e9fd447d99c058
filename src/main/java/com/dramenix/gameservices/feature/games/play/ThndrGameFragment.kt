/*
 * Displays a game URL in the layout's WebView, loading each non-null URL that the parent-scoped
 * GameWebViewModel emits while the view is at least STARTED. Window insets pad the top of the
 * WebView, with a fixed fallback when the system reports none. viewDestroyed is the shared guard:
 * once onDestroyView releases the WebView, the pause, resume, back and loading paths leave it
 * alone, and onCreateView resets the flag for the next view. Teardown dismisses dialogs, clears
 * the registry and detaches inset listeners before destroying the WebView and dropping the
 * binding.
 */
package com.dramenix.gameservices.feature.games.play

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.AppDialog
import unnamed.BlankWebViewClient
import unnamed.CleanupRegistry
import unnamed.GameWebViewModel
import unnamed.ThndrGameFragmentArgs
import unnamed.TwoViewBinding
import unnamed.ViewFinder

/**
 * Shows a game in a full-screen [WebView] and applies the device insets to it.
 */
@AndroidEntryPoint
class ThndrGameFragment : BaseFragment() {

    var _binding: TwoViewBinding? = null
    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    val binding: TwoViewBinding get() = checkNotNull(_binding)

    var gameUrl: String? = null
    /**
     * Scoped to the parent fragment, so requireParentFragment throws unless this fragment is
     * hosted in one, and fragments under the same parent share the instance.
     */
    val viewModel: GameWebViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val navArgs: ThndrGameFragmentArgs by navArgs()
    val disposables = CleanupRegistry(19.toByte(), false)
    /**
     * Set when the WebView is destroyed, so it is released only once and never paused, resumed or
     * loaded afterwards; reset in onCreateView.
     */
    var viewDestroyed = false
    var contextReady = false

    var loadingDialog: AppDialog? = null
    var offlineDialog: AppDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDestroyed = false
        val view = inflater.inflate(R.layout.fragment_thndr_game, container, false)
        // missingId names the first view not found in the exception message.
        var missingId = R.id.thndrLoading
        val thndrLoading =
            ViewFinder.findChildViewById(R.id.thndrLoading, view) as CircularProgressView?
        if (thndrLoading != null) {
            missingId = R.id.thndrWebView
            val thndrWebView = ViewFinder.findChildViewById(R.id.thndrWebView, view) as WebView?
            if (thndrWebView != null) {
                _binding = TwoViewBinding(view as FrameLayout, thndrLoading, thndrWebView, 26.toByte())
                return binding.root as FrameLayout
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss(); loadingDialog = null
        offlineDialog?.dismiss(); offlineDialog = null
        disposables.clear()
        gameUrl = null
        contextReady = false

        // Detach the inset listeners before the web view is removed.
        (_binding?.root as FrameLayout?)?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        _binding?.let { ViewCompat.setOnApplyWindowInsetsListener(it.child as WebView, null) }

        // Release happens before super.onDestroyView, while the binding still refers to the
        // WebView.
        if (!viewDestroyed) {
            _binding?.let {
                viewDestroyed = true
                releaseWebViewResources(it.child as WebView)
            }
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // WebView lifecycle calls are forwarded only while its view is live.
        if (!viewDestroyed) _binding?.let { (it.child as WebView).onResume() }
    }

    override fun onPause() {
        if (!viewDestroyed) _binding?.let { (it.child as WebView).onPause() }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            val webView = _binding?.child as WebView?
            if (!viewDestroyed && webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                findNavController().popBackStack()
            }
        }

        val url = navArgs.gameUrl

        // Insets are applied only while the fragment is added and its view exists.
        if (isAdded && _binding != null) {
            val density = resources.displayMetrics.density
            ViewCompat.setOnApplyWindowInsetsListener(binding.root as FrameLayout) { _, insets ->
                val mask = WindowInsetsCompat.Type.statusBars() or
                    WindowInsetsCompat.Type.navigationBars() or
                    WindowInsetsCompat.Type.displayCutout()
                val top = insets.getInsets(mask).top
                // Uses the combined top inset. Only when it is 0 and a game URL exists does it
                // fall back to 40dp, e.g. density 2.75 gives 110 px. A blank URL with no inset
                // keeps 0.
                val inset = if (top > 0 || url.isNullOrBlank()) top else (40f * density).toInt()
                (binding.child as WebView).setPadding(0, inset, 0, 0)
                // Returned unconsumed, so other views can still receive the insets.
                insets
            }
            (binding.root as FrameLayout).requestApplyInsets()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so a value emitted on
            // restart is loaded again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.gameUrl.collect { loadedUrl ->
                    if (loadedUrl != null && !viewDestroyed) {
                        gameUrl = loadedUrl
                        (binding.child as WebView).loadUrl(loadedUrl)
                    }
                }
            }
        }
    }

    /**
     * Removes the WebView from its parent, neutralises callbacks and stops loading first; destroy
     * comes last because the WebView cannot be used after it.
     */
    fun releaseWebViewResources(wv: WebView) {
        val parent = wv.parent
        if (parent is ViewGroup) parent.removeView(wv)
        // Replace the WebViewClient so callbacks during teardown are no-ops.
        wv.webViewClient = BlankWebViewClient()
        wv.stopLoading()
        wv.destroy()
    }
}
