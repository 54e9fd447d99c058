/*
 * Waits for the first window-insets pass that carries usable information, then sets up and loads
 * the game WebView once. The larger of the status-bar and cutout top insets, and the
 * navigation-bar bottom inset, are divided by the density. The fragment's contextReady flag keeps
 * the setup to a single run. Setup checks the launch URL, installs a fresh message holder in the
 * view model, configures WebView settings and a message listener limited to the launch origin. It
 * then loads the URL with its insetTop and insetBottom parameters replaced by the measured values.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dramenix.gameservices.feature.games.play.ThndrGameFragment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GameWebInsetsListener implements ConfigListenerSource {
    public final ThndrGameFragment fragment;
    public final float density;
    public final String launchUrl;

    public GameWebInsetsListener(ThndrGameFragment thndrGameFragment, float density, String launchUrl) {
        this.fragment = thndrGameFragment;
        this.density = density;
        this.launchUrl = launchUrl;
    }

    @Override
    public final InsetsState onApplyInsets(View view, InsetsState insets) {
        try {
            view.getClass();
            InsetsSource source = insets.source;
            InsetValues statusBars = source.getInsets(1);
            statusBars.getClass();
            InsetValues navigationBars = source.getInsets(2);
            navigationBars.getClass();
            InsetValues displayCutout = source.getInsets(128);
            displayCutout.getClass();
            // Uses whichever top inset reaches further into the screen; for example, a status-bar
            // inset of 96 and a cutout inset of 120 give 120.
            int max = Math.max(statusBars.top, displayCutout.top);
            int bottom = navigationBars.bottom;
            float density = this.density;
            // A zero or negative inset or density yields 0, which also avoids dividing by zero;
            // for example, 120 at density 3.0 becomes 40.
            int topPx = (max <= 0 || density <= 0.0f) ? 0 : MathUtil.roundToInt(max / density);
            int bottomPx = (bottom <= 0 || density <= 0.0f) ? 0 : MathUtil.roundToInt(bottom / density);
            boolean statusBarsVisible = source.isVisible(1);
            boolean navigationBarsVisible = source.isVisible(2);
            // On API 30 and later, both bars being hidden also triggers the load, even when both
            // measured values are 0.
            boolean systemBarsHidden = Build.VERSION.SDK_INT >= 30 && !statusBarsVisible && !navigationBarsVisible;
            ThndrGameFragment fragment = this.fragment;
            // The flag is set before the added and binding checks, so if those fail at this
            // moment, later insets passes will not retry.
            if (!fragment.contextReady && (topPx > 0 || bottomPx > 0 || systemBarsHidden)) {
                fragment.contextReady = true;
                if (fragment.isAdded() && fragment.binding != null) {
                    String launchUrl = this.launchUrl;
                    // A null target means the URL was rejected; the view model is told the WebView
                    // failed, and nothing loads.
                    LaunchTarget launchTarget = BackPressedRegistrar.parseLaunchTarget(launchUrl);
                    if (launchTarget == null) {
                        Logger logger = AppLog.logger;
                        logger.tag("Games");
                        logger.logMessage("Rejected game launch URL");
                        fragment.getGameViewModel().onWebViewFailed();
                        return insets;
                    }
                    fragment.gameUrl = null;
                    GameWebViewModel gameViewModel = fragment.getGameViewModel();
                    // This new holder replaces the view model's previous one and is the same
                    // object handed to the web message listener below.
                    TaggedHolder holder = gameViewModel.webView = new TaggedHolder(gameViewModel.localizer, new GameMessageHandler(gameViewModel, (byte) 1), new ActionInvoker(gameViewModel, (byte) 14));
                    WebView webView = (WebView) fragment.getBinding().webView;
                    Preconditions2 insetsListener = new Preconditions2((byte) 14);
                    WeakHashMap viewTags = ViewCompatHelper.viewTags;
                    ViewInsetsHelper.setOnApplyInsetsListener(webView, insetsListener);
                    WebSettings settings = webView.getSettings();
                    // JavaScript and DOM storage are enabled for the game page, while file and
                    // content access stay disabled.
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                    settings.setLoadWithOverviewMode(false);
                    settings.setUseWideViewPort(true);
                    settings.setAllowContentAccess(false);
                    settings.setAllowFileAccess(false);
                    String originRule = launchTarget.originRule;
                    // Without WEB_MESSAGE_LISTENER support the bridge cannot be installed, so
                    // loading is abandoned and failure is reported.
                    if (!WebFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
                        Logger logger = AppLog.logger;
                        logger.tag("Games");
                        logger.logMessage("WebMessageListener is not supported");
                        fragment.getGameViewModel().onWebViewFailed();
                        return insets;
                    }
                    // Messages on this bridge are accepted only from the origin rule of the parsed
                    // launch target.
                    WebViewSupport.addWebMessageListener(webView, "peerToPeerBridge", SetUtil.setOf(originRule), new DispatchCallback(holder, (byte) 22));
                    webView.setWebViewClient(new GameWebViewClient(fragment, launchTarget));
                    Logger logger = AppLog.logger;
                    logger.tag("Games");
                    logger.logFormatted("THNDR WebView load insets topPx=%d bottomPx=%d systemBarsHidden=%s", topPx, bottomPx, systemBarsHidden);
                    // Building the URI can throw a checked URISyntaxException, which the catch at
                    // the end rethrows without wrapping.
                    URI uri = new URI(launchUrl);
                    ArrayList<String> params = new ArrayList<>();
                    String rawQuery = uri.getRawQuery();
                    if (rawQuery != null) {
                        // Splits the raw query on '&' and keeps only non-empty pieces, so
                        // "a=1&&b=2" yields "a=1" and "b=2".
                        List parts = StringsKt.O(rawQuery, new char[]{'&'});
                        if (parts != null) {
                            Iterable<String> iterable = (Iterable) parts;
                            ArrayList<String> nonEmptyParts = new ArrayList<>();
                            for (String part : iterable) {
                                if (part.length() > 0) {
                                    nonEmptyParts.add(part);
                                }
                            }
                            for (String part : nonEmptyParts) {
                                // The key is the text before the first '=', or the whole piece if
                                // there is none. Any existing insetTop or insetBottom is dropped,
                                // matched case-insensitively, so each measured value appears once.
                                int separator = StringsKt.D(part, '=', 0, false, 6);
                                String key;
                                if (separator < 0) {
                                    key = part;
                                } else {
                                    key = part.substring(0, separator);
                                }
                                if (!key.equalsIgnoreCase("insetTop") && !key.equalsIgnoreCase("insetBottom")) {
                                    params.add(part);
                                }
                            }
                        }
                    }
                    params.add("insetTop=" + topPx);
                    params.add("insetBottom=" + bottomPx);
                    // Kept pieces are joined in their raw, still-encoded form, in their original
                    // order, followed by the two inset entries.
                    String query = CollectionsKt.D(params, "&", null, null, null, 62);
                    StringBuilder sb = new StringBuilder();
                    sb.append(uri.getScheme());
                    sb.append("://");
                    sb.append(uri.getRawAuthority());
                    String rawPath = uri.getRawPath();
                    // A missing path becomes empty. '?' is always appended, because the list
                    // always holds at least the two inset entries.
                    if (rawPath == null) {
                        rawPath = "";
                    }
                    sb.append(rawPath);
                    sb.append('?');
                    sb.append(query);
                    String rawFragment = uri.getRawFragment();
                    if (rawFragment != null) {
                        sb.append('#');
                        sb.append(rawFragment);
                    }
                    webView.loadUrl(sb.toString());
                    // The view is shown only after the load has been requested.
                    webView.setVisibility(0);
                }
            }
            return insets;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as URISyntaxException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
