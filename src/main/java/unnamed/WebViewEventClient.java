/*
 * Routes WebView callbacks to one of two screens, chosen by the mode byte that each constructor
 * fixes: 0 for the player fragment, any other value for the web content fragment. Each override
 * switches on mode, so both behaviours share one host string and one fragment reference. For the
 * player, page start injects a message relay script, page finish and load errors update its view
 * model, and main-frame navigation is confined to the host. For web content, page finish reveals
 * the WebView, errors show an error view, and main-frame links are sorted into load, open
 * externally or block.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.core.ui.CircularProgressView;
import com.dramenix.gameservices.core.ui.web.WebContentFragment;
import com.dramenix.gameservices.feature.rips.ui.RipsPlayerFragment;

import java.util.Locale;
import java.util.Set;

public final class WebViewEventClient extends WebViewClient {
    /**
     * Host URL that mz2.r and LinkPolicy.hostOf compare target URLs against when deciding where
     * navigation may go.
     */
    public final String host;
    /**
     * Declared as Fragment but cast back to RipsPlayerFragment or WebContentFragment according to
     * mode, so it must match the constructor that set mode.
     */
    public final Fragment fragment;
    /**
     * 0 selects the player branch of every switch; every other value falls to the default branch.
     */
    public final byte mode;


    public WebViewEventClient(WebContentFragment webContentFragment, String str) {
        this.mode = 1;
        // getClass throws a NullPointerException for a null host here, whereas the player
        // constructor accepts null.
        str.getClass();
        this.fragment = webContentFragment;
        this.host = str;
    }

    public WebViewEventClient(RipsPlayerFragment ripsPlayerFragment, String str) {
        this.mode = 0;
        this.fragment = ripsPlayerFragment;
        this.host = str;
    }

    /**
     * For the player, every history change refreshes the back buttons, because the available back
     * history may have changed.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        byte b = this.mode;
        switch (b) {
            case 0:
                ((RipsPlayerFragment) this.fragment).updateBackButtons();
                return;
            default:
                super.doUpdateVisitedHistory(webView, str, z);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        byte b = this.mode;
        Fragment fragment = this.fragment;
        switch (b) {
            case 0:
                RipsPlayerViewModel viewModel = ((RipsPlayerFragment) fragment).getViewModel();
                e45 e45Var = viewModel.uiState;
                Object value;
                RipsPlayerUiState copy;
                // Reads the current state, builds a modified copy, and repeats until e45Var.g
                // returns true for that read value. A change made to uiState between the read and
                // the set therefore causes the copy to be rebuilt from the newer value.
                do {
                    value = e45Var.getValue();
                    copy = RipsPlayerUiState.copy((RipsPlayerUiState) value,
                            false,
                            null,
                            false,
                            6);
                } while (!e45Var.g(value, copy));

                // Acts as a one-shot trigger: the flag is cleared first, so later page finishes
                // skip this block until something sets it again. Any previous pageLoadJob receives
                // g(null) before the new SuspendLambdaTask job replaces it.
                if (viewModel.pendingPageLoad) {
                    viewModel.pendingPageLoad = false;
                    ub2 ub2Var = viewModel.pageLoadJob;
                    if (ub2Var != null) {
                        ub2Var.g(null);
                    }
                    viewModel.pageLoadJob = dy.J(sa6.v(viewModel),
                            null,
                            new SuspendLambdaTask(viewModel, null, (byte) 9),
                            3);
                }
                break;
            default:
                AppServiceHub fragmentWebContentBinding = ((WebContentFragment) fragment).binding;
                // The spinner is hidden and the WebView shown only while the binding exists and
                // the queue TextView is not visible. If that view is showing, both are left as
                // they are.
                if (fragmentWebContentBinding != null &&
                        ((TextView) fragmentWebContentBinding.queue).getVisibility() !=
                                View.VISIBLE) {
                    ((CircularProgressView) fragmentWebContentBinding.store).setVisibility(View.GONE);
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        byte b = this.mode;
        switch (b) {
            case 0:
                // Installs the message relay bridge on the player's own page
                if (!c36.a("DOCUMENT_START_SCRIPT")) {
                    // The script runs only when mz2.r matches the page URL against the host and a
                    // WebView is present. This keeps other origins from getting the bridge.
                    if (mz2.r(this.host, str) && webView != null) {
                        // The script installs itself once per window, using a flag on window. It
                        // accepts only messages posted by the same window and origin, parses
                        // string payloads as JSON, and drops anything whose source field is not
                        // the page source. A session_ready message is answered with
                        // enable_haptics. The listed types are forwarded as JSON to
                        // RipsBridge.postMessage, and navigate_deposit first gets a handled result
                        // posted back.
                        webView.evaluateJavascript("\n        (function() {\n          if (window.__ripsBridgeInstalled) return;\n          window.__ripsBridgeInstalled = true;\n          var pageSource = \"" + "repackz" + "\";\n          var parentSource = \"" + "repackz-parent" + "\";\n          var relayed = {\n            \"purchase_failed\": true,\n            \"navigate_deposit\": true,\n            \"purchase_completed\": true,\n            \"item_sold\": true,\n            \"balance_updated\": true,\n            \"haptic\": true\n          };\n          window.addEventListener(\"message\", function(event) {\n            if (event.source !== window || event.origin !== location.origin) return;\n            var data = event.data;\n            if (typeof data === \"string\") {\n              try { data = JSON.parse(data); } catch (e) { return; }\n            }\n            if (data == null || typeof data !== \"object\") return;\n            if (data.source !== pageSource) return;\n            if (data.type === \"session_ready\") {\n              try {\n                window.postMessage({ source: parentSource, type: \"enable_haptics\" }, location.origin);\n              } catch (e) {}\n              return;\n            }\n            if (!relayed[data.type]) return;\n            if (data.type === \"navigate_deposit\") {\n              try {\n                window.postMessage({\n                  source: parentSource,\n                  type: \"navigate_deposit_result\",\n                  payload: { handled: true }\n                }, location.origin);\n              } catch (e) {}\n            }\n            try { RipsBridge.postMessage(JSON.stringify(data)); } catch (e) {}\n          }, false);\n        })();\n        ",
                                null);
                    }
                }
                break;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
        return;
    }

    @Override
    public final void onReceivedError(WebView webView,
                                      WebResourceRequest webResourceRequest,
                                      WebResourceError webResourceError) {
        byte mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Only main-frame failures reach the view model, so a broken image or script
                // inside the page does not trigger onLoadError. The error code is passed, or null
                // when no error object was given.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    ((RipsPlayerFragment) fragment).getViewModel().onLoadError(
                            webResourceError != null ?
                                    Integer.valueOf(webResourceError.getErrorCode()) : null);
                }
                break;
            default:
                // Requires a live binding because showLoadError works on the fragment's views,
                // which are absent once it is null.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame() &&
                        ((WebContentFragment) fragment).binding != null) {
                    ((WebContentFragment) fragment).showLoadError();
                }
                break;
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        switch (this.mode) {
            case 0:
                // Sends the HTTP status, for example 404 on the main page, to onLoadError. HTTP
                // errors on subresources are ignored.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    ((RipsPlayerFragment) fragment).getViewModel().onLoadError(
                            webResourceResponse != null ?
                                    Integer.valueOf(webResourceResponse.getStatusCode()) : null);
                }
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        byte mode = this.mode;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                RipsPlayerFragment ripsPlayerFragment = (RipsPlayerFragment) fragment;
                webView.getClass();
                renderProcessGoneDetail.getClass();
                // RenderProcessGoneDetail.didCrash exists only from API 26, so older devices
                // always report crashed=false.
                boolean didCrash = Build.VERSION.SDK_INT >= 26 && renderProcessGoneDetail.didCrash();
                hg5 logger = jg5.a;
                logger.i("Rips");
                logger.g("Rips renderer gone crashed=%s", Boolean.valueOf(didCrash));
                // The WebView is released before the error view is shown. The error view is
                // skipped when the fragment is no longer added.
                ripsPlayerFragment.releaseWebView();
                if (ripsPlayerFragment.isAdded()) {
                    ripsPlayerFragment.showPlayerError();
                }
                // Returning true tells the WebView framework that the app handled the lost
                // renderer, so the app process is not terminated. The dead WebView must not be
                // used again.
                return true;
            }
            default: {
                boolean didCrash;
                WebContentFragment webViewContentFrag = (WebContentFragment) fragment;
                webView.getClass();
                renderProcessGoneDetail.getClass();

                hg5 logger = jg5.a;
                if (Build.VERSION.SDK_INT >= 26) {
                    didCrash = renderProcessGoneDetail.didCrash();
                } else {
                    didCrash = false;
                }
                logger.g("WebContent renderer gone crashed=%s", Boolean.valueOf(didCrash));
                // Destroys the WebView whose renderer died. The error view follows only if the
                // binding is still present.
                webViewContentFrag.destroyWebView(webView, false);
                if (webViewContentFrag.binding != null) {
                    webViewContentFrag.showLoadError();
                }
                return true;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        byte mode = this.mode;
        switch (mode) {
            case 0: {
                webView.getClass();
                webResourceRequest.getClass();
                // Subframe requests are always allowed. A main-frame URL that mz2.r does not match
                // to the host is cancelled and logged.
                if (webResourceRequest.isForMainFrame()) {
                    Uri url = webResourceRequest.getUrl();
                    if (!mz2.r(this.host, url != null ? url.toString() : null)) {
                        hg5 logger = jg5.a;
                        logger.i("Rips");
                        logger.g("Blocked off-host Rips navigation");
                        return true;
                    }
                }
                return false;
            }
            default:
                // A null request falls through to return false, so the WebView loads it normally.
                if (webResourceRequest != null) {
                    Set inAppSchemes = LinkPolicy.inAppSchemes;
                    this.host.getClass();
                    LinkAction policy;
                    // Subframe loads always stay in the WebView. Only main-frame requests are
                    // classified below.
                    if (!webResourceRequest.isForMainFrame()) {
                        policy = LinkAction.LoadInWebView;
                    } else {
                        Uri url = webResourceRequest.getUrl();
                        String scheme = url.getScheme();
                        String lowerScheme = null;
                        if (scheme != null) {
                            lowerScheme = scheme.toLowerCase(Locale.ROOT);
                        }
                        // A scheme outside inAppSchemes opens externally only if it is in
                        // externalSchemes and the user made a gesture. Otherwise it is blocked, so
                        // pages cannot redirect to such schemes by themselves. A missing scheme
                        // goes on to the host checks.
                        if (lowerScheme != null && !LinkPolicy.inAppSchemes.contains(lowerScheme)) {
                            policy = LinkPolicy.externalSchemes.contains(lowerScheme) && webResourceRequest.hasGesture()
                                    ? LinkAction.OpenExternal : LinkAction.Block;
                        } else {
                            String target = url.toString();
                            // The target stays in the WebView if its host equals the current host.
                            // It also stays if both hosts pass the same family check, which tests
                            // each host against a bare domain and its dot-prefixed form via
                            // kotlin.text.b.i. Example: current and target both "mainsite.example"
                            // load in place.
                            String currentHost = LinkPolicy.hostOf(this.host);
                            if (currentHost != null) {
                                String targetHost = LinkPolicy.hostOf(target);
                                // Same host, or both hosts within one trusted domain family, stays in the WebView
                                if (targetHost != null && (currentHost.equals(targetHost)
                                        || (currentHost.equals("mainsite.example")
                                        || kotlin.text.b.i(currentHost, ".mainsite.example", false))
                                        && (targetHost.equals("mainsite.example")
                                        || kotlin.text.b.i(targetHost, ".mainsite.example", false))
                                        || (currentHost.equals("altsite.example")
                                        || kotlin.text.b.i(currentHost, ".altsite.example", false))
                                        && (targetHost.equals("altsite.example")
                                        || kotlin.text.b.i(targetHost, ".altsite.example", false))
                                        || (currentHost.equals("zendesk.com")
                                        || kotlin.text.b.i(currentHost, ".zendesk.com", false))
                                        && (targetHost.equals("zendesk.com")
                                        || kotlin.text.b.i(targetHost, ".zendesk.com", false)))) {
                                    policy = LinkAction.LoadInWebView;
                                } else {
                                    // A different host outside the families opens externally only
                                    // on a user gesture. Navigation the page starts by itself
                                    // keeps loading in the WebView.
                                    policy = webResourceRequest.hasGesture() ? LinkAction.OpenExternal : LinkAction.LoadInWebView;
                                }
                            } else {
                                policy = webResourceRequest.hasGesture() ? LinkAction.OpenExternal : LinkAction.LoadInWebView;
                            }
                        }
                    }
                    switch (policy) {
                        case LoadInWebView:
                            return false;
                        case OpenExternal:
                            // The external link is handed to ActivityHelper2, and the return of
                            // true stops the WebView from also loading it.
                            ActivityHelper2.openLinkFromFragment(
                                    (WebContentFragment) this.fragment,
                                    webResourceRequest.getUrl().toString());
                            return true;
                        case Block:
                            return true;
                        default:
                            Check.fail();
                            return false;
                    }
                }
                return false;
        }
    }
}
