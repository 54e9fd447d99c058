package com.landalio.android;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.IntMixer;

import app.telemetry.SensorConstants;
import app.telemetry.TelemetryHub;

/*
    WebViewClient that injects the JavaScript collector into a page once it has finished loading.
 */
public class WebSupportWebViewClient extends WebViewClient {
    static String collectorScript;
    static String logTag;
    static String logFormat;
    static String pageLogFormat;
    static String secondaryTag;
    private static String cachedCollectorScript;
    private static String cachedLogTag;
    private static String cachedSecondaryTag;
    static {
        initStrings(false);
        cachedCollectorScript = collectorScript;
        cachedLogTag = logTag;
        cachedSecondaryTag = secondaryTag;
    }

    public static int mainState = 0x1490;

    public static int auxState = 0x18EE;

    public static void initStrings(boolean flag) {
        collectorScript = StringTable.decode("", 0x7C42 ^ ((SensorConstants.collectorScriptKey >>> 16) & 0xFFFF));
        logTag = StringTable.unscramble("", 0x64D7 ^ (SensorConstants.logTagKey & 0xFFFF));
        logFormat = StringTable.lookup("", 140);
        pageLogFormat = StringTable.unmask("", 0x4E9F ^ (SensorConstants.pageLogFormatKey & 0xFFFF));
        secondaryTag = StringTable.decode("", 0x1775 ^ ((SensorConstants.secondaryTagKey >>> 16) & 0xFFFF));
    }

    public void injectJavaScriptCollector(WebView view, String script)
    {
        final String logFormatCp = logFormat;
        final String logTagCp = logTag;
        LogBridge.d(logTagCp.intern(), String.format(logFormatCp.intern(), LogBridge.toSafeString(view)));

        view.evaluateJavascript(collectorScript.intern(), new ValueCallback<String>() {
            static String jsTemplate;
            static {
                initJsTemplate(false);
            }
            public static int callbackState = 0x1D00;

            public static void initJsTemplate(boolean flag) {
                jsTemplate = StringTable.unmask("", 232);
            }

            @Override
            public void onReceiveValue(String s) {
                view.evaluateJavascript(String.format(jsTemplate.intern(), TelemetryHub.getSessionId(), TelemetryHub.getAccountId(), TelemetryHub.getDeviceId()), new ValueCallback<String>() {
                    public static int loopState = 7896;

                    public static int guardState = 6918;

                    static String logTag;
                    static String logFormat;
                    static {
                        initLogStrings(false);
                    }

                    public static void initLogStrings(boolean flag) {
                        logTag = StringTable.unscramble("", 0x6D11 ^ (SensorConstants.callbackTagKey & 0xFFFF));
                        logFormat = StringTable.lookup("", 0x831D ^ (SensorConstants.callbackFormatKey & 0xFFFF));
                    }

                    @Override
                    public void onReceiveValue(String s) {
                        // Include JS collector into webview
                        view.evaluateJavascript(script, null);

                        final String logTagCp = logTag.intern();
                        final String logFormatCp = logFormat.intern();
                        // Runs only when guardState no longer holds its initial value
                        if ((guardState ^ 0x1b06) != 0) {
                            if ((loopState ^ 0x1ed8) != 0) {
                                while (true) {
                                    int current = loopState;
                                    int step = current + 26;
                                    if (step != 1) {
                                        if (step != 94) {
                                            continue;
                                        }
                                        while (true) {
                                            loopState = loopState % 19 % 56;
                                        }
                                    }
                                    while (true) {
                                        loopState = loopState * 48 + current;
                                    }
                                }
                            }
                            while (true) {
                                int guard = guardState;
                                int step = guard + 13;
                                if (step != 37) {
                                    int mixed;
                                    if (step != 198) {
                                        if (step != 327) {
                                            continue;
                                        }
                                        mixed = (guard ^ 0x563) >> 103;
                                        guardState = mixed;
                                    } else {
                                        mixed = guard;
                                    }
                                    guardState = (mixed + guard) % 6;
                                    if (loopState > 7895) {
                                        break;
                                    }
                                } else {
                                    guardState = guard * 7020;
                                    if ((loopState ^ 0x1ed8) == 0) {
                                        break;
                                    }
                                }
                                while (true) {
                                    int current = loopState;
                                    int innerStep = current + 13;
                                    if (innerStep != 25) {
                                        if (innerStep != 192) {
                                            continue;
                                        }
                                        while (true) {
                                            loopState = (loopState >> 79 ^ 0x6f1) * 45;
                                        }
                                    }
                                    while (true) {
                                        loopState = ((loopState >> 9) + current) % 78;
                                    }
                                }
                            }
                        }
                        LogBridge.d(logTagCp, String.format(logFormatCp, LogBridge.toSafeString(view)));
                    }
                }
                );
            }
        });
    }

    // calls when the webpage is fully loaded
    @Override
    public void onPageFinished(WebView view, String url) {
        final String logTagCp = logTag.intern();
        final String pageLogFormatCp = pageLogFormat.intern();
        // Runs only when mainState no longer holds its initial value
        if ((mainState ^ 0x1490) != 0) {
            int state;
            while (true) {
                state = mainState;
                int step = state + 143;
                if (step == 52) {
                    break;
                }
                if (step != 159) {
                    continue;
                }
                mainState = (state ^ 0x9cc) >> 72;
            }
            mainState = (state >> 63) * 99;
        }
        Object[] formatArgs = {LogBridge.toSafeString(view)};
        if ((mainState ^ 0x1490) != 0) {
            int state;
            while (true) {
                state = mainState;
                int step = state + 13;
                if (step == 69) {
                    break;
                }
                if (step != 96) {
                    continue;
                }
                mainState = (state + state ^ 0xa8a) >> 63;
            }
            while (true) {
                mainState = ((mainState ^ 0xfb0) + state) * 55;
            }
        }
        LogBridge.d(logTagCp, String.format(pageLogFormatCp, formatArgs));

        if(TelemetryHub.getFlagSet()) {
            final String logTagCp2 = logTag.intern();
            final String logFormatCp2 = logFormat;
            if ((auxState ^ 0x18ee) != 0) {
                int aux;
                while (true) {
                    aux = auxState;
                    int step = aux + 26;
                    if (step == 12) {
                        auxState = (aux ^ 0x11ae) % 116;
                        if (mainState <= 5263) {
                            while (true) {
                                int state = mainState;
                                int innerStep = state + 65;
                                if (innerStep != 5) {
                                    if (innerStep == 137) {
                                        mainState = state * 52 + state;
                                        break;
                                    }
                                    if (innerStep != 333) {
                                        if (innerStep != 487) {
                                            continue;
                                        }
                                        mainState = state % 81 % 7;
                                    }
                                } else {
                                    mainState = (state % 113 ^ 0x1000) % 98;
                                }
                                while (true) {
                                    mainState = (mainState ^ 0x13bf) >> 42;
                                }
                            }
                        }
                        break;
                    }
                    if (step == 164) {
                        break;
                    }
                    if (step != 265) {
                        continue;
                    }
                    int state;
                    do {
                        int innerStep = auxState % 69;
                        state = mainState;
                        if ((state ^ 0x1490) != 0) {
                            while (true) {
                                int nextState = mainState;
                                int deepStep = nextState + 104;
                                int mixed;
                                int scaled;
                                if (deepStep != 14) {
                                    if (deepStep != 178) {
                                        if (deepStep != 374) {
                                            if (deepStep != 403) {
                                                continue;
                                            }
                                            mixed = nextState;
                                        } else {
                                            scaled = (nextState * 38 >> 12) + nextState;
                                            mainState = scaled;
                                            mixed = (scaled >> 71) * 77 >> 89;
                                            mainState = mixed;
                                        }
                                        nextState += mixed + nextState;
                                        mainState = nextState;
                                    }
                                } else {
                                    scaled = nextState;
                                    mixed = (scaled >> 71) * 77 >> 89;
                                    mainState = mixed;
                                    nextState += mixed + nextState;
                                    mainState = nextState;
                                }
                                mainState = (nextState ^ 0xdc1) >> 15;
                            }
                        }
                        auxState = innerStep % 61 ^ 0xdfa;
                    } while (state > 5263);
                    while (true) {
                        int nextState = mainState;
                        int innerStep = nextState + 78;
                        if (innerStep != 38) {
                            if (innerStep == 209) {
                                while (true) {
                                    mainState = (mainState ^ 0x13cc) % 17 ^ 0x911;
                                }
                            }
                            if (innerStep != 360) {
                                continue;
                            }
                        } else {
                            mainState = (nextState >> 106) * 23;
                        }
                        while (true) {
                            mainState = mainState * 109 % 120;
                        }
                    }
                }
                int shifted = auxState >> 47;
                if ((mainState ^ 0x1490) != 0) {
                    while (true) {
                        int state = mainState;
                        int innerStep = state + 91;
                        if (innerStep != 92) {
                            if (innerStep == 188) {
                                mainState = (state >> 97) % 22;
                                break;
                            }
                            if (innerStep != 386) {
                                if (innerStep != 413) {
                                    continue;
                                }
                                state = IntMixer.mix(state, 88, 17, 91);
                                mainState = state;
                                mainState = (state >> 97) % 22;
                                break;
                            }
                            state = (state + state ^ 0x1541) * 121;
                            mainState = state;
                        }
                        mainState = state ^ 0x1e6c;
                    }
                }
                auxState = shifted + aux + aux;
            }
            final String logFormatInterned = logFormatCp2.intern();
            if ((mainState ^ 0x1490) != 0) {
                while (true) {
                    int state = mainState;
                    int step = state + 156;
                    int mixed;
                    if (step != 66) {
                        if (step == 168) {
                            while (true) {
                                mainState = (mainState >> 63) % 11;
                            }
                        }
                        if (step == 201) {
                            mainState = (state ^ 0x70a) >> 101;
                            continue;
                        }
                        if (step != 354) {
                            continue;
                        }
                        mixed = state;
                    } else {
                        mixed = IntMixer.mix(state, 104, 70, 72);
                        mainState = mixed;
                    }
                    mainState = (mixed + state) * 37 >> 13;
                    break;
                }
            }
            LogBridge.d(logTagCp2, String.format(logFormatInterned, LogBridge.toSafeString(view)));

            injectJavaScriptCollector(view, WebSupportInjectJS.ESCAPED_JS_CONTENT);
        }
        super.onPageFinished(view, url);
    }

}
