/*
 * Extends WebView so that each instance turns on JavaScript and registers a callback handler under
 * a name that is decoded once when the class loads. Each of the four constructors clears the
 * tempUrlLoaded flag and then sets up that bridge. Each load override sets the flag from
 * LandaLioClient.getActiveSession() before handing the load to WebView, and loadTempUrl reads the
 * flag to decide whether to inject a JavaScript collector through the cached WebViewClient. Page
 * scripts send JSON messages to postMessage, which picks an action by a decoded key and forwards
 * keyboard-target, page-name, clear and send events to LandaLioClient for the hosting Activity.
 * The keys, action names and log texts are decoded into static fields by two static initializers
 * before any instance exists.
 */
package com.landalio.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

import app.telemetry.SensorConstants;
import app.telemetry.TelemetryHub;

public class BehavioWebView extends WebView {

    /**
     * Assigned at the end of initStaticStrings and interned by setupJavascriptBridge, so it must
     * be non-null before any constructor runs; class initialization guarantees that order.
     */
    static String javascriptInterfaceName;

    /**
     * Cached by the setWebViewClient override so that loadTempUrl can test the client's type; it
     * stays null if no client was ever set.
     */
    private WebViewClient webViewClient;
    /**
     * True after a load made while a session was active, or once loadTempUrl has run. False after
     * construction or after a load made with no session. loadTempUrl acts only while it is false.
     */
    private boolean tempUrlLoaded;
    /**
     * Tag for every LogBridge call in this file, including the handler's calls. It is assigned
     * after initStaticStrings in the static block, and initStaticStrings does not read it.
     */
    static String logTag;
    /**
     * Decoded once at class load and used as the String.format pattern for the debug line that
     * loadTempUrl writes before injecting the collector.
     */
    static String collectorScriptFormat;
    // State values that only change the flow when they differ from their initial values.
    public static int controlState = 5680;
    /**
     * Paired with controlState. Guards compare it with 7645 through either <= 7644 or ^ 7645, and
     * both tests are false at that starting value.
     */
    public static int controlCounter = 7645;

    static {
        // Runs during class initialization, which always completes before any constructor body, so
        // the interface name is ready when setupJavascriptBridge needs it.
        initStaticStrings(false);
        logTag = "";
    }

    public BehavioWebView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Starts false so that the first loadTempUrl call injects the collector, unless a load
        // made with an active session sets the flag first.
        tempUrlLoaded = false;
        // Called after super(...) because getSettings and addJavascriptInterface act on the
        // WebView the superclass has just built.
        setupJavascriptBridge();

    }

    public BehavioWebView(Context context) {
        super(context);

        // With controlState at its starting 5680, the test 5680 <= 5679 is false, so construction
        // goes straight to the flag reset and the bridge setup.
        if (controlState <= 5679) {
            while (true) {
                int currentState = controlState;
                int selector = currentState + 13;
                int temp;
                if (selector != 40) {
                    if (selector != 73) {
                        continue;
                    }
                    temp = ((currentState ^ 0x7c5) >> 81) + currentState;
                    controlState = temp;
                } else {
                    temp = currentState;
                }
                controlState = temp * 104 + currentState;
            }
        }

        tempUrlLoaded = false;

        setupJavascriptBridge();

    }

    public BehavioWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 5680 ^ 5680 is 0, so this block is skipped while controlState keeps its starting value.
        // The XOR is nonzero only when the field has been changed.
        if ((controlState ^ 5680) != 0) {
            int currentState;
            do {
                currentState = controlState;
            } while (currentState + 52 != 70);
            controlState = (currentState + currentState >> 105) % 88;
        }
        // controlCounter starts at 7645, so this test is false and the constructor continues at
        // the flag reset.
        if (controlCounter <= 7644) {
            if ((controlState ^ 5680) != 0) {
                while (true) {
                    int currentState = controlState;
                    int selector = currentState + 26;
                    if (selector != 87) {
                        if (selector != 213) {
                            continue;
                        }
                    } else {
                        controlState = ((currentState ^ 0xab6) + currentState) % 124;
                    }
                    while (true) {
                        controlState = MessageBuilder2.mixState(controlState, 9, 32, 43);
                    }
                }
            }
            int counter;
            do {
                counter = controlCounter;
            } while (counter + 13 != 52);
            while (true) {
                controlCounter = controlCounter * 84 + counter;
            }
        }

        tempUrlLoaded = false;

        setupJavascriptBridge();

    }

    /**
     * The constructor used when the view is inflated from a layout. It performs the same flag
     * reset and bridge setup as the other three constructors.
     */
    public BehavioWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        tempUrlLoaded = false;
        setupJavascriptBridge();
    }

    // Exposes the callback handler to page scripts under the decoded interface name.
    private void setupJavascriptBridge() {
        // The handler's methods can only be reached by page scripts, so JavaScript is enabled
        // before the interface is added. Each constructor runs both calls once per instance.
        getSettings().setJavaScriptEnabled(true);
        // Each view gets a new handler. Because the handler is an inner class, it holds this view,
        // which postMessage uses to find the Activity. Calling intern() on a null name would
        // throw, so this relies on the static initializer having run.
        addJavascriptInterface(new TMXCallbackHandler(), javascriptInterfaceName.intern());
    }

    /**
     * Fills collectorScriptFormat and javascriptInterfaceName from StringTable. The guards between
     * the two assignments are all false while controlState is 5680 and controlCounter is 7645, so
     * with those values the method performs only the two decodes.
     */
    public static void initStaticStrings(boolean runner) {
        collectorScriptFormat = StringTable.decodeWithKeyD("", 20);
        if ((controlState ^ 5680) != 0) {
            while (true) {
                int currentState = controlState;
                int selector = currentState + 13;
                if (selector != 1) {
                    if (selector == 187) {
                        controlState = (currentState >> 25 >> 110) % 126;
                        continue;
                    }
                    if (selector == 289) {
                        while (true) {
                            controlState = controlState % 109 ^ 0x156f;
                        }
                    }
                    if (selector != 316) {
                        continue;
                    }
                } else {
                    controlState = (currentState ^ 0x9b4) >> 61 >> 69;
                }
                while (true) {
                    controlState = (controlState + currentState) % 54 >> 121;
                }
            }
        }
        // Read before the guarded blocks and used only for the key at the end. The low 16 bits of
        // this constant are used here, while initMessageKeys uses its high 16 bits for
        // sendDataAction.
        int otherKeyValue = SensorConstants.gyroRegisterKey;

        if ((controlCounter ^ 7645) != 0) {
            if ((controlState ^ 5680) != 0) {
                int result;
                while (true) {
                    int currentState = controlState;
                    int selector = currentState + 26;
                    int temp;
                    if (selector != 58) {
                        if (selector == 226) {
                            controlState = currentState >> 9 ^ 0x1489;
                            continue;
                        }
                        if (selector != 341) {
                            if (selector != 375) {
                                continue;
                            }
                            result = (currentState + currentState) * 126;
                            break;
                        }
                        temp = (currentState ^ 0x789) + currentState;
                        controlState = temp;
                    } else {
                        temp = currentState;
                    }
                    result = MessageBuilder2.foldState(temp, currentState, 113, 90);
                    break;
                }
                controlState = result;
            }
            while (true) {
                int counter = controlCounter;
                int selector = counter + 13;
                if (selector != 32) {
                    if (selector != 92) {
                        continue;
                    }
                    controlCounter = (counter + counter) % 55 >> 79;
                    if (controlState <= 5679) {
                        while (true) {
                            int currentState = controlState;
                            int innerSelector = currentState + 78;
                            if (innerSelector != 39) {
                                if (innerSelector != 70) {
                                    if (innerSelector != 223) {
                                        continue;
                                    }
                                    currentState = (currentState >> 119) + currentState >> 79;
                                    controlState = currentState;
                                }
                                controlState = currentState % 66 % 115 ^ 0x12c7;
                            }
                            while (true) {
                                controlState = MessageBuilder.scrambleState(controlState, 58, 82, 36);
                            }
                        }
                    }
                    break;
                }
                while (true) {
                    int currentCounter = controlCounter;
                    int savedState = controlState;
                    if ((savedState ^ 5680) != 0) {
                        while (true) {
                            int currentState = controlState;
                            int innerSelector = currentState + 65;
                            if (innerSelector != 7) {
                                if (innerSelector != 16) {
                                    continue;
                                }
                                controlState = currentState >> 22 ^ 0xa95;
                            }
                            while (true) {
                                controlState = (controlState >> 102) % 92;
                            }
                        }
                    }
                    controlCounter = (currentCounter % 65 ^ 0xaec) * 53;
                    if (savedState <= 5679) {
                        while (true) {
                            int currentState = controlState;
                            int innerSelector = currentState + 39;
                            int temp;
                            if (innerSelector != 93) {
                                if (innerSelector != 227) {
                                    if (innerSelector != 373) {
                                        continue;
                                    }
                                    controlState = (currentState + currentState) * 2773;
                                    break;
                                }
                                temp = currentState;
                            } else {
                                temp = (controlState ^ 0x680) + currentState;
                                controlState = temp;
                            }
                            while (true) {
                                controlState = (temp >> 92) % 21 % 74;
                                temp = (controlState ^ 0x680) + currentState;
                                controlState = temp;
                            }
                        }
                    }
                }
            }
        }
        // Because & binds tighter than ^, the key is (otherKeyValue & 0xFFFF) ^ 0xbe04, which
        // always lies in 0..0xFFFF. For example, a low half of 0x0001 gives the key 0xbe05.
        javascriptInterfaceName = StringTable.decodeWithKeyA("", otherKeyValue & 0xFFFF ^ 0xbe04);

    }

    @Override
    public void loadUrl(String url) {
        boolean loaded;
        if (LandaLioClient.getActiveSession() != null) {
            // With controlState at 5680 this block is skipped, so the session case only sets
            // loaded to true.
            if (controlState <= 5679) {
                int currentState;
                do {
                    currentState = controlState;
                } while (currentState + 26 != 44);
                while (true) {
                    controlState = controlState + currentState + currentState;
                }
            }
            loaded = true;
        } else {
            loaded = false;
        }
        // Assigned before delegating, so anything that runs once the page starts loading already
        // sees the value for this load.
        tempUrlLoaded = loaded;

        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        boolean loaded;
        if (LandaLioClient.getActiveSession() != null) {
            // savedCounter and savedState capture both fields once, so the guards below test the
            // values as they were at entry. At 7645 and 5680 both guards are false, and only
            // loaded = true runs.
            int savedCounter = controlCounter;
            int savedState = controlState;
            if (savedState <= 5679) {
                int currentState;
                while (true) {
                    currentState = controlState;
                    int selector = currentState + 26;
                    int temp;
                    if (selector != 55) {
                        if (selector != 211) {
                            if (selector != 239) {
                                continue;
                            }
                            break;
                        }
                        temp = currentState;
                    } else {
                        temp = currentState % 29 * 94;
                        controlState = temp;
                    }
                    controlState = (temp >> 63) * 78 % 26;
                    break;
                }
                while (true) {
                    controlState = controlState % 28 + currentState;
                }
            }
            if (savedCounter <= 7644) {
                if (savedState <= 5679) {
                    while (true) {
                        int currentState = controlState;
                        int selector = currentState + 39;
                        if (selector != 90) {
                            if (selector != 185) {
                                int temp;
                                if (selector != 344) {
                                    if (selector != 418) {
                                        continue;
                                    }
                                    temp = currentState;
                                } else {
                                    temp = controlState % 104 + currentState;
                                    controlState = temp;
                                }
                                while (true) {
                                    controlState = (temp ^ 0x82e) % 74;
                                    temp = controlState % 104 + currentState;
                                    controlState = temp;
                                }
                            }
                            while (true) {
                                controlState = (controlState + currentState ^ 0x7b2) % 111;
                            }
                        }
                        while (true) {
                            controlState = controlState % 53 * 51;
                        }
                    }
                }
                int counter;
                while (true) {
                    counter = controlCounter;
                    int selector = counter + 26;
                    if (selector == 54) {
                        break;
                    }
                    if (selector != 99) {
                        if (selector != 183) {
                            if (selector != 220) {
                                continue;
                            }
                            do {
                                controlCounter = controlCounter * 13 >> 111 ^ 0x64b;
                            } while (controlState > 5679);
                            int currentState;
                            do {
                                currentState = controlState;
                            } while (currentState + 91 != 23);
                            while (true) {
                                controlState = MessageBuilder2.blendState(controlState, currentState, currentState, 3);
                            }
                        }
                        controlCounter = (counter >> 124) % 119;
                        if ((controlState ^ 5680) != 0) {
                            int currentState;
                            do {
                                currentState = controlState;
                            } while (currentState + 65 != 13);
                            controlState = currentState * 59 % 101;
                        }
                    }
                    while (true) {
                        controlCounter = controlCounter % 52 * 121 >> 15;
                    }
                }
                do {
                    controlCounter = controlCounter + counter ^ 0x11a0;
                } while ((controlState ^ 5680) == 0);
                while (true) {
                    int currentState = controlState;
                    int selector = currentState + 52;
                    if (selector != 20) {
                        if (selector != 55) {
                            continue;
                        }
                    } else {
                        controlState = (currentState ^ 0x1b36) + currentState;
                    }
                    while (true) {
                        controlState = (controlState >> 20) + currentState + currentState;
                    }
                }
            }
            loaded = true;
        } else {
            loaded = false;
        }
        tempUrlLoaded = loaded;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {

        tempUrlLoaded = LandaLioClient.getActiveSession() != null;

        // 5680 ^ 5680 is 0, so this block is skipped and loadData goes straight to the superclass.
        if ((controlState ^ 5680) != 0) {
            while (true) {
                int temp = controlState;
                int selector = temp + 39;
                if (selector != 64) {
                    if (selector != 161) {
                        if (selector != 227) {
                            if (selector != 406) {
                                continue;
                            }
                            controlState = temp % 54 + temp;
                            break;
                        }
                        temp = MessageBuilder2.mixState(temp, 67, 74, 117);
                        controlState = temp;
                    }
                    controlState = temp * 41 % 9;
                    break;
                }
                while (true) {
                    controlState = (controlState + temp) * 2;
                }
            }
        }

        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding,
                                    String historyUrl) {
        boolean loaded;
        if (LandaLioClient.getActiveSession() != null) {
            if (controlState <= 5679) {
                while (controlState + 26 != 98) {
                }
                while (true) {
                    controlState *= 8249;
                }
            }
            loaded = true;
        } else {
            loaded = false;
        }
        tempUrlLoaded = loaded;

        // Two further guards follow the flag update. Both are false while the fields hold 5680 and
        // 7645, so only the flag assignment and the superclass call take effect.
        if (controlState <= 5679) {
            int temp;
            do {
                temp = controlState;
            } while (temp + 39 != 90);
            controlState = temp >> 27;
        }

        if ((controlCounter ^ 7645) != 0) {
            int counter;
            do {
                counter = controlCounter;
            } while (counter + 39 != 92);
            int savedState = controlState;
            if ((savedState ^ 5680) != 0) {
                while (true) {
                    int temp = controlState;
                    if (temp + 91 != 46) {
                        continue;
                    }
                    controlState = (temp ^ 0x918) % 104;
                }
            }
            controlCounter = counter % 114 >> 120 >> 50;
            if ((savedState ^ 5680) != 0) {
                int temp;
                do {
                    temp = controlState;
                } while (temp + 78 != 13);
                controlState = (temp ^ 0x5e3) * 64 >> 89;
            }
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Injects the JavaScript collector at most once each time tempUrlLoaded is cleared. The flag
     * is set to true before the TelemetryHub check, so a call made while getFlagSet() is false
     * still uses up the chance, and nothing is injected until a load without a session clears the
     * flag. For example: new view (false), loadUrl with no session (false), loadTempUrl sets it
     * true and injects, and a second loadTempUrl returns at once.
     */
    public void loadTempUrl() {
        if (!tempUrlLoaded) {
            tempUrlLoaded = true;

            if (TelemetryHub.getFlagSet()) {
                String tag = logTag;
                // The pattern is formatted with this view as its only argument. Java's Formatter
                // ignores unused arguments, so a pattern with no conversion simply logs its own
                // text.
                String format = collectorScriptFormat.intern();

                // At the starting values of controlState and controlCounter, both guards here are
                // false, so the method goes directly to the log line.
                if (controlState <= 5679) {
                    while (true) {
                        int temp = controlState;
                        int selector = temp + 104;
                        if (selector != 74) {
                            if (selector == 188) {
                                controlState = (temp >> 28) + temp;
                                break;
                            }
                            if (selector != 342) {
                                if (selector != 394) {
                                    continue;
                                }
                                while (true) {
                                    controlState = controlState % 56 + temp;
                                }
                            }
                            controlState = ((temp ^ 0x57d) + temp) % 101;
                        }
                        while (true) {
                            controlState = (controlState >> 17) % 29;
                        }
                    }
                }

                if ((controlCounter ^ 7645) != 0) {
                    int counter;
                    do {
                        counter = controlCounter;
                    } while (counter + 26 != 87);
                    controlCounter = (counter ^ 0x1540) + counter + counter;
                }
                LogBridge.d(tag, String.format(format, this));

                // webViewClient is the value cached by setWebViewClient. If no client was set, or
                // it is another type, the instanceof test fails and only the log line is written.
                // Otherwise the client injects the constant ESCAPED_JS_CONTENT into this view.
                if (webViewClient instanceof WebSupportWebViewClient) {
                    ((WebSupportWebViewClient) webViewClient)
                            .injectJavaScriptCollector(this,
                                    WebSupportInjectJS.ESCAPED_JS_CONTENT);
                }
            }
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    /**
     * Receives JSON action messages from page scripts under the bridge name set in
     * setupJavascriptBridge. As a non-static inner class, each handler is tied to the
     * BehavioWebView that created it and reads that view's Context on every message. The static
     * strings below are decoded once by initMessageKeys and shared by all handlers.
     */
    public class TMXCallbackHandler {

        /**
         * Separators and prefixes are joined around ids and lengths to build debug log lines. The
         * *Action fields are compared case-insensitively with the action value, and the *Key
         * fields name JSON properties.
         */
        static String registerFocusSeparator;
        static String setTargetSeparator;
        static String setTargetValueSeparator;
        static String textChangedLogSeparator;
        static String registerLogSeparator;
        static String textChangedTargetSeparator;
        static String pageNameKey;
        static String setTargetAction;
        static String unsetTargetLogPrefix;
        static String textChangedLogPrefix;
        static String unsetTargetAction;
        static String setTargetLogPrefix;
        static String pageNameLogPrefix;
        static String actionLogPrefix;
        static String registerLogPrefix;
        static String unknownActionLogPrefix;
        static String clearRegistrationsAction;
        static String clearRegistrationsLogMessage;
        /**
         * Starts at 2389. Guards test it with <= 2388 or ^ 2389, and both are false at this value.
         */
        public static int dispatchState = 2389;
        static String valueKey;
        static String targetIdKey;
        static String textChangedAction;
        static String focusedKey;
        static String optionalFlagKey;
        static String secondaryValueKey;
        static String nullStringValue;
        static String textKey;
        static String registerTargetAction;
        static String sendDataAction;
        static String sendDataLogMessage;
        static String setPageNameAction;
        static String actionKey;
        static String noActivityWarning;
        static String jsonErrorMessage;
        /**
         * Starts at 9503. Guards use <= 9502 or ^ 9503, so they skip their blocks while the value
         * is unchanged.
         */
        public static int bridgeState = 9503;

        static {
            initMessageKeys(false);
        }

        /**
         * Each assignment decodes one text with one of four StringTable decoders, using either a
         * literal key or one derived from a SensorConstants mask. A derived key takes the low half
         * (mask & 0xFFFF) or the high half (mask >>> 16 & 0xFFFF) and XORs it with a constant; for
         * a mask of 0x12345678 the halves are 0x5678 and 0x1234. The guards in between are false
         * at 9503 and 2389, so only the decodes run, in the order written.
         */
        public static void initMessageKeys(boolean runner) {
            registerFocusSeparator = StringTable.decodeWithKeyB("", 456);
            setTargetSeparator = StringTable.decodeWithKeyD("", 495);
            setTargetValueSeparator = StringTable.decodeWithKeyA("", 624);
            textChangedLogSeparator = StringTable.decodeWithKeyC("", 520);
            registerLogSeparator = StringTable.decodeWithKeyB("", 488);
            // This key and those for targetIdKey, optionalFlagKey and registerTargetAction all
            // come from the low half of baseKeyMask and differ only in their XOR constants
            // (0xf1c2, 0xf193, 0xf192, 0xf187). Since XOR with the same value keeps values
            // distinct, the four keys always differ, whatever the mask holds.
            textChangedTargetSeparator = StringTable.decodeWithKeyD("",
                    SensorConstants.baseKeyMask & 0xFFFF ^ 0xf1c2);

            // 9503 ^ 9503 is 0, so this block is skipped and decoding continues with
            // noActivityWarning.
            if ((bridgeState ^ 9503) != 0) {
                while (true) {
                    int current = bridgeState;
                    int selector = current + 117;
                    int temp;
                    if (selector != 9) {
                        if (selector != 191) {
                            if (selector != 298) {
                                if (selector != 405) {
                                    continue;
                                }
                                temp = (current + current) % 74;
                            } else {
                                current += current + current;
                                bridgeState = current;
                                temp = current % 2 >> 125;
                            }
                        } else {
                            current = current % 7 % 86;
                            bridgeState = current;
                            temp = current % 2 >> 125;
                        }
                    } else {
                        temp = current % 2 >> 125;
                    }
                    bridgeState = temp;
                }
            }
            noActivityWarning = StringTable.decodeWithKeyA("",
                    SensorConstants.noticeKeyMask & 0xFFFF ^ 0x677e);
            unsetTargetLogPrefix = StringTable.decodeWithKeyC("", 528);
            textChangedLogPrefix = StringTable.decodeWithKeyB("", 514);
            jsonErrorMessage = StringTable.decodeWithKeyD("",
                    SensorConstants.baseKeyMask >>> 16 & 0xFFFF ^ 0x1570);
            // Read once into a local. Only its high 16 bits feed the key for setTargetLogPrefix.
            int prefixKey = SensorConstants.prefixKeyMask;

            if ((bridgeState ^ 9503) != 0) {
                while (true) {
                    int current = bridgeState;
                    int selector = current + 13;
                    if (selector != 9) {
                        if (selector != 86) {
                            continue;
                        }
                        bridgeState = current * 89 % 115;
                        break;
                    }
                    bridgeState = (current ^ 0x439) * 11;
                    break;
                }
            }
            // Shift binds tighter than &, and & tighter than ^, so this reads ((prefixKey >>> 16)
            // & 0xFFFF) ^ 0xcb0c. After an unsigned shift by 16 the value already fits in 16 bits,
            // so the mask leaves it as it is.
            setTargetLogPrefix = StringTable.decodeWithKeyA("", prefixKey >>> 16 & 0xFFFF ^ 0xcb0c);
            pageNameLogPrefix = StringTable.decodeWithKeyC("", 543);
            actionLogPrefix = StringTable.decodeWithKeyB("", 528);
            registerLogPrefix = StringTable.decodeWithKeyD("",
                    SensorConstants.logKeyMask >>> 16 & 0xFFFF ^ 0x9c9c);

            if (bridgeState <= 9502) {
                while (true) {
                    int current = bridgeState;
                    int selector = current + 156;
                    if (selector != 92) {
                        int temp;
                        if (selector != 246) {
                            if (selector != 315) {
                                continue;
                            }
                            temp = current;
                        } else {
                            temp = current % 18 % 38;
                            bridgeState = temp;
                        }
                        bridgeState = temp * 93 + current >> 52;
                        break;
                    }
                    bridgeState = current * 196;
                }
            }
            unknownActionLogPrefix = StringTable.decodeWithKeyA("", 0);
            // unsetTargetAction and registerLogPrefix both come from the high half of logKeyMask.
            // Their XOR constants, 0x9ce6 and 0x9c9c, make their keys differ.
            unsetTargetAction = StringTable.decodeWithKeyC("",
                    SensorConstants.logKeyMask >>> 16 & 0xFFFF ^ 0x9ce6);
            clearRegistrationsAction = StringTable.decodeWithKeyB("", 560);
            clearRegistrationsLogMessage = StringTable.decodeWithKeyD("",
                    SensorConstants.actionKeyMask & 0xFFFF ^ 0x6360);

            // 2389 <= 2388 is false, so at the starting value the whole dispatch loop is skipped.
            if (dispatchState <= 2388) {
                while (true) {
                    int currentDispatch = dispatchState;
                    int current = bridgeState;
                    if (current <= 9502) {
                        int inner;
                        int temp;
                        while (true) {
                            inner = bridgeState;
                            int selector = inner + 143;
                            if (selector == 67) {
                                temp = inner;
                                break;
                            }
                            int temp2;
                            if (selector != 260) {
                                if (selector != 378) {
                                    continue;
                                }
                                temp2 = inner;
                            } else {
                                temp2 = (inner ^ 0xc10) + inner;
                                bridgeState = temp2;
                            }
                            temp = (temp2 >> 52) + inner ^ 0xe4b;
                            bridgeState = temp;
                            break;
                        }
                        current = inner + (temp + inner);
                        bridgeState = current;
                    }
                    int selector = currentDispatch + 13;
                    if (selector != 78) {
                        if (selector == 104) {
                            dispatchState = (dispatchState >> 71) % 85;
                            continue;
                        }
                        if (selector != 236) {
                            continue;
                        }
                        dispatchState = (dispatchState ^ 0x4bc) >> 87;
                        if (current <= 9502) {
                            while (true) {
                                int inner = bridgeState;
                                int innerSelector = inner + 52;
                                if (innerSelector != 1) {
                                    if (innerSelector != 88) {
                                        continue;
                                    }
                                    while (true) {
                                        bridgeState = (bridgeState ^ 0x542) % 8;
                                    }
                                }
                                while (true) {
                                    bridgeState = (bridgeState + inner) % 61;
                                }
                            }
                        }
                    }
                    dispatchState = ((dispatchState ^ 0x14c3) + currentDispatch) * 34;
                }
            }
            valueKey = StringTable.decodeWithKeyA("", 33);
            setTargetAction = StringTable.decodeWithKeyC("",
                    SensorConstants.targetKeyMask >>> 16 & 0xFFFF ^ 0x728e);
            targetIdKey = StringTable.decodeWithKeyB("",
                    SensorConstants.baseKeyMask & 0xFFFF ^ 0xf193);
            textChangedAction = StringTable.decodeWithKeyD("", 636);

            if ((bridgeState ^ 9503) != 0) {
                while (true) {
                    int current = bridgeState;
                    int selector = current + 130;
                    if (selector != 35) {
                        if (selector != 116) {
                            if (selector != 265) {
                                continue;
                            }
                            bridgeState = current % 102 >> 18;
                            break;
                        }
                        while (true) {
                            bridgeState = bridgeState + current + current;
                        }
                    }
                    while (true) {
                        bridgeState = bridgeState % 81 >> 19;
                    }
                }
            }
            focusedKey = StringTable.decodeWithKeyA("", 51);
            optionalFlagKey = StringTable.decodeWithKeyC("",
                    SensorConstants.baseKeyMask & 0xFFFF ^ 0xf192);
            secondaryValueKey = StringTable.decodeWithKeyB("",
                    SensorConstants.logKeyMask & 0xFFFF ^ 0x3b11);
            nullStringValue = StringTable.decodeWithKeyD("",
                    SensorConstants.fallbackKeyMask >>> 16 & 0xFFFF ^ 0xbb66);
            textKey = StringTable.decodeWithKeyA("", 66);
            pageNameKey = StringTable.decodeWithKeyC("",
                    SensorConstants.pageKeyMask & 0xFFFF ^ 0x6e00);
            registerTargetAction = StringTable.decodeWithKeyB("",
                    SensorConstants.baseKeyMask & 0xFFFF ^ 0xf187);
            // Uses the high half of gyroRegisterKey, the same constant whose low half keys
            // javascriptInterfaceName in the outer class.
            int sendDataKey = SensorConstants.gyroRegisterKey >>> 16;

            if (bridgeState <= 9502) {
                while (true) {
                    int current = bridgeState;
                    int selector = current + 169;
                    int temp;
                    if (selector != 97) {
                        if (selector != 202) {
                            if (selector != 236) {
                                continue;
                            }
                            while (true) {
                                bridgeState = (bridgeState ^ 0x759) + current;
                            }
                        }
                        temp = current ^ 0x7c1;
                    } else {
                        temp = (current % 9 ^ 0x535) % 39;
                    }
                    bridgeState = temp;
                    break;
                }
            }
            sendDataAction = StringTable.decodeWithKeyD("", sendDataKey & 0xFFFF ^ 0x1662);
            sendDataLogMessage = StringTable.decodeWithKeyA("", 78);
            setPageNameAction = StringTable.decodeWithKeyC("",
                    SensorConstants.noticeKeyMask & 0xFFFF ^ 0x6782);
            actionKey = StringTable.decodeWithKeyB("",
                    SensorConstants.actionKeyMask >>> 16 & 0xFFFF ^ 0x2e2f);
        }

        /**
         * Turns a value into its character count for log lines, so the logs show how long a field
         * is rather than what it contains; for "hello" it returns "5". A null string returns the
         * decoded nullStringValue instead of throwing.
         */
        public String describeLength(String string) {
            if (string != null) {
                String result = String.valueOf(string.length());
                // With dispatchState at 2389 this test is false, so the length string is returned
                // directly.
                if ((dispatchState ^ 2389) != 0) {
                    while (true) {
                        int temp = dispatchState;
                        int selector = temp + 26;
                        if (selector != 81) {
                            if (selector == 278) {
                                dispatchState = temp % 10 >> 11 ^ 0x1136;
                                continue;
                            }
                            if (selector != 386) {
                                continue;
                            }
                        } else {
                            temp = (dispatchState ^ 0x1214) % 25;
                            dispatchState = temp;
                        }
                        while (true) {
                            dispatchState = temp * 12 % 45;
                            temp = (dispatchState ^ 0x1214) % 25;
                            dispatchState = temp;
                        }
                    }
                }
                return result;
            }
            return nullStringValue.intern();
        }

        @JavascriptInterface
        public void postMessage(String message) {

            // Every LandaLioClient call here needs an Activity. A view built with a non-Activity
            // Context logs a warning and drops the message before any parsing.
            Activity activity = null;
            Context context = BehavioWebView.this.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                LogBridge.w(logTag, noActivityWarning.intern());
                return;
            }

            try {
                // Throws JSONException for text that is not a JSON object. getString below throws
                // the same exception when the action property is missing, and both cases end in
                // the first catch.
                JSONObject actionOb = new JSONObject(message);

                String actionString = actionOb.getString(actionKey.intern());
                LogBridge.d(logTag, actionLogPrefix.intern() + actionString);

                if (actionString.equalsIgnoreCase(registerTargetAction.intern())) {

                    String targetId = actionOb.getString(targetIdKey.intern());

                    boolean focused = actionOb.getBoolean(focusedKey.intern());
                    // optBoolean returns false when the property is absent or not boolean-like, so
                    // only targetId and focused are required. A missing focused throws and ends
                    // the message in the JSON catch.
                    boolean optionalFlag = actionOb.optBoolean(optionalFlagKey.intern());

                    LogBridge.d(logTag, registerLogPrefix.intern() + targetId
                            + registerLogSeparator.intern() + focused + registerFocusSeparator.intern() + optionalFlag);
                    LandaLioClient.registerKeyboardTarget(targetId, focused, optionalFlag, activity);

                }
                else if (actionString.equalsIgnoreCase(setTargetAction.intern())) {
                    String targetId = actionOb.getString(targetIdKey.intern());
                    String value = actionOb.getString(valueKey.intern());

                    // Only the value's length reaches the log, through describeLength. The full
                    // value is passed to LandaLioClient.
                    LogBridge.d(logTag, setTargetLogPrefix.intern() + targetId + setTargetSeparator.intern() + describeLength(value));
                    LandaLioClient
                            .setCurrentKeyboardTarget(targetId, value, activity);

                }
                else if (actionString.equalsIgnoreCase(unsetTargetAction.intern())) {
                    String targetId = actionOb.getString(targetIdKey.intern());
                    String value = actionOb.getString(valueKey.intern());

                    LogBridge.d(logTag, unsetTargetLogPrefix.intern() + targetId + setTargetValueSeparator.intern() + describeLength(value));
                    LandaLioClient
                            .unsetCurrentKeyboardTarget(targetId, value, activity);
                }
                else if (actionString.equalsIgnoreCase(textChangedAction.intern())) {
                    // All three properties are required. A missing text or secondary value stops
                    // the event before anything is logged or forwarded.
                    String targetId = actionOb.getString(targetIdKey.intern());
                    String text = actionOb.getString(textKey.intern());
                    String value = actionOb.getString(secondaryValueKey.intern());

                    LogBridge.d(logTag, textChangedLogPrefix.intern() + targetId + textChangedTargetSeparator.intern() + describeLength(text)
                            + textChangedLogSeparator.intern() + describeLength(value));
                    LandaLioClient.keyboardTargetTextChanged(targetId, text, value, activity);

                }
                else if (actionString.equalsIgnoreCase(setPageNameAction.intern())) {

                    String pageName = actionOb.getString(pageNameKey.intern());
                    LogBridge.d(logTag, pageNameLogPrefix.intern() + pageName);
                    LandaLioClient.setPageName(activity, pageName);

                }
                else if (actionString.equalsIgnoreCase(clearRegistrationsAction.intern())) {
                    // The clear and send actions carry no payload beyond the action itself, so
                    // only the Activity is passed on.
                    LogBridge.d(logTag, clearRegistrationsLogMessage.intern());
                    LandaLioClient.clearRegistrations(activity);

                }
                else if (actionString.equalsIgnoreCase(sendDataAction.intern())) {
                    LogBridge.d(logTag, sendDataLogMessage.intern());
                    LandaLioClient.sendData(activity);
                }
                else {
                    // An unrecognised action is logged and otherwise ignored, and nothing is
                    // thrown back to the page.
                    LogBridge.d(logTag, unknownActionLogPrefix.intern() + actionString);
                }

            } catch (JSONException e) {
                // Parse failures and missing required properties end here after logging. Every
                // branch reads all its properties before it logs or forwards anything, so no
                // LandaLioClient call is made for that message. With dispatchState at 2389, the
                // guard below is false and the catch only logs.
                LogBridge.e(logTag, jsonErrorMessage.intern(), e);
                if ((dispatchState ^ 2389) != 0) {
                    while (true) {
                        int temp = dispatchState;
                        if (temp + 156 != 96) {
                            continue;
                        }
                        dispatchState = temp >> 26;
                        if ((bridgeState ^ 9503) != 0) {
                            int result;
                            while (true) {
                                int current = bridgeState;
                                int selector = current + 169;
                                if (selector != 40) {
                                    if (selector != 63) {
                                        if (selector == 258) {
                                            result = current * 41 % 91;
                                            break;
                                        }
                                        if (selector != 277) {
                                            continue;
                                        }
                                    } else {
                                        current *= 225055;
                                        bridgeState = current;
                                    }
                                    current = current * 26 ^ 0xe4e;
                                    bridgeState = current;
                                }
                                result = MessageBuilder.shiftState(current, 54, 125, 62);
                                break;
                            }
                            bridgeState = result;
                        }
                    }
                }
            } catch (Exception e) {
                // Any other exception, including one thrown from a LandaLioClient call, is logged
                // with a null message and does not propagate out of the bridge method.
                LogBridge.e(logTag, null, e);
            }
        }

    }
}
