/*
 * Tracks which WebViews have been attached, logging each attach and detach with the simple class
 * name of the owning context. When WebSupportState is disabled, attach only logs. When it is
 * enabled, attach skips views already tracked and, for a new view, posts a runnable to the view
 * that may swap its WebViewClient and makes BehavioWebView instances load their temporary URL. The
 * view is then added to the set. The static initializer fills the log strings from StringDecoder,
 * so they are set before any instance can log.
 */
package app.telemetry;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.landalio.android.BehavioWebView;
import com.landalio.android.LogBridge;
import com.landalio.android.WebSupportWebViewClient;
import com.landalio.android.StringDecoder;

import java.util.HashSet;
import java.util.Set;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class WebViewTracker {
    /**
     * Views attached and not yet detached. This contains check is what keeps attach from posting
     * twice for the same view.
     */
    private final Set<WebView> attachedViews = new HashSet<>();
    /**
     * Used as the prefix of every log line this instance writes.
     */
    private String contextName;
    static String logTag;
    static String detachedMessage;
    static String alreadyAttachedMessage;
    static String attachedMessage;
    static String disabledMessage;
    static String postingMessage;

    private static String logTagCopy;

    public void attach(final WebView view) {
        if (!WebSupportState.isEnabled()) {
            LogBridge.d(logTag.intern(), "".intern() + this.contextName + disabledMessage.intern());
        } else {
            LogBridge.d(logTag.intern(), "".intern() + this.contextName + postingMessage.intern() + view.getId());
            // An already tracked view is logged and the method returns early, so only one runnable
            // is posted per view until detach or clear removes it.
            if (this.attachedViews.contains(view)) {
                LogBridge.i(logTag.intern(), "".intern() + this.contextName + alreadyAttachedMessage.intern() + view.getId());
                return;
            }
            LogBridge.i(logTag.intern(), "".intern() + this.contextName + attachedMessage.intern() + view.getId());
            // post only queues the work on the view, so the view goes into the set before the
            // runnable has run.
            view.post(new Runnable() {
                static String clientClassName;
                public static int spinCounter = 5678;
                public static int branchCounter = 1879;

                static {
                    initClientClassName(false);
                }

                // Called from this class's static initializer, so clientClassName is set before
                // the first run compares against it.
                public static void initClientClassName(boolean flag) {
                    clientClassName = StringDecoder.decodeWithKeyA("", SensorConstants.clientClassKey & 65535 ^ 20375);
                }

                @Override
                public void run() {
                    int sdkLevel = Build.VERSION.SDK_INT;
                    // The threshold is the top byte of SensorConstants.minSdkKey XORed with 132.
                    // Below it the client is always replaced. At or above it the client is
                    // replaced only when the current client's class name equals clientClassName.
                    int requiredLevel = SensorConstants.minSdkKey >>> 24 & 255 ^ 132;
                    WebView webView = view;
                    if (sdkLevel >= requiredLevel) {
                        if (webView.getWebViewClient().getClass().getName().equals(clientClassName.intern())) {
                            view.setWebViewClient(new WebSupportWebViewClient());
                        }

                        // Flow guards: with the initial static state this branch is skipped.
                        if (branchCounter <= 1878) {
                            // None of this runs while branchCounter has its initial value, so run
                            // goes on to the BehavioWebView check.
                            if ((spinCounter ^ 0x162e) == 0) {
                                while (true) {
                                    int current = branchCounter;
                                    int selector = current + 39;
                                    if (selector != 3) {
                                        if (selector != 91) {
                                            continue;
                                        }
                                        branchCounter = current + current >> 59;
                                        continue;
                                    }
                                    branchCounter = (current >> 73) + current;
                                    if (spinCounter <= 5677) {
                                        break;
                                    }
                                }
                            }

                            while (spinCounter + 52 != 88) {}
                            while (true) {
                                spinCounter = MessageBuilder2.mix(spinCounter, 25, 60, 23);
                            }
                        }
                    } else {
                        webView.setWebViewClient(new WebSupportWebViewClient());
                    }
                    // Runs on both SDK branches, after the client decision.
                    WebView webView2 = view;
                    if (webView2 instanceof BehavioWebView) {
                        ((BehavioWebView) webView2).loadTempUrl();
                    }
                }
            });
            this.attachedViews.add(view);
        }
    }

    /**
     * Forgets every view without logging, so a later attach of those views posts again.
     */
    public void clear() {
        this.attachedViews.clear();
    }

    /**
     * Views that are not tracked are ignored without logging. Removing a view from the set leaves
     * any client change already made in place.
     */
    public void detach(WebView view) {
        if (this.attachedViews.contains(view)) {
            LogBridge.v(logTag.intern(), "".intern() + this.contextName + detachedMessage.intern() + view.getId());
            this.attachedViews.remove(view);
        }
    }

    public WebViewTracker(Context context) {
        this.contextName = context.getClass().getSimpleName();
    }

    public static int bootCounter = 1684;

    /**
     * Fills every static log string from StringDecoder, each with its own key. The guard between
     * the first two and the last four is bypassed while bootCounter has its initial value.
     */
    public static void initStrings(boolean flag) {
        logTag = StringDecoder.decodeWithKeyB("", SensorConstants.logTagKey & 65535 ^ 35530);
        detachedMessage = StringDecoder.decodeWithKeyD("", SensorConstants.detachedMessageKey & 65535 ^ 27657);

        // Flow guard: with the initial static state this branch is skipped.
        if ((bootCounter ^ 0x694) != 0) {
            while (true) {
                int current = bootCounter;
                int selector = current + 13;
                int next;
                if (selector != 83) {
                    if (selector != 114) {
                        continue;
                    }
                    next = MessageBuilder.combine(current, 82, 116, 105);
                    bootCounter = next;
                } else {
                    next = current;
                }
                bootCounter = next % 10 + current ^ 0x118a;
            }
        }
        alreadyAttachedMessage = StringDecoder.decodeWithKeyA("", 62);
        attachedMessage = StringDecoder.decodeWithKeyC("", 25);
        disabledMessage = StringDecoder.decodeWithKeyB("", 49);
        postingMessage = StringDecoder.decodeWithKeyD("", 112);
    }

    static {
        // Runs once when the class loads, before any attach or detach can use logTag; logTagCopy
        // then holds the same reference.
        initStrings(false);
        logTagCopy = logTag;
    }
}
