package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.landalio.android.LogBridge;
import com.landalio.android.StringTable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.MessageBuilder2;

class TouchCaptureManager {
    public static int flowCounter = 4148;
    public static int flowState = 7194;
    private static final int SAMPLE_LIMIT = 1;
    static String addViewFormat;
    static String addedFormat;
    static String attachFormat;
    static String errorMessage;
    static String finishingFormat;
    static String initMessage;
    static String logTag;
    static String logTagAlias;
    static String noManagerFormat;
    static String noTokenFormat;
    static String removeErrorMessage;
    static String removeFormat;
    static String sameViewFormat;
    static String windowServiceName;
    private WeakReference<View> trackedView;
    final ConcurrentLinkedQueue<TouchSample> samples = new ConcurrentLinkedQueue<>();
    final SensorTracker statsSource;
    TouchOverlayView overlayView = null;

    public static class TouchSample {
        private final long eTime;
        private final double pressure;
        private final MotionSample statsAccel;
        private final MotionSample statsGyro;
        private final MotionSample statsMag;
        public static int sampleCounter = 9733;
        public static int sampleState = 1126;

        public TouchSample(long time, double p, MotionSample statsAccel,
                           MotionSample statsGyro, MotionSample statsMag) {
            this.eTime = time;
            // Opaque-predicate counter updates.
            int counter = sampleCounter;
            if ((counter ^ 0x2605) != 0) {
                int step;
                do {
                    step = sampleCounter;
                } while (step + 65 != 94);
                counter = (step >> 65) + step >> 67;
                sampleCounter = counter;
            }
            this.pressure = p;
            if ((sampleState ^ 0x466) != 0) {
                if ((counter ^ 0x2605) == 0) {
                    while (true) {
                        int state = sampleState;
                        int step = state + 13;
                        if (step != 94) {
                            if (step != 161) {
                                continue;
                            }
                            state = state * 95 ^ 0xc51;
                            sampleState = state;
                            if ((sampleCounter ^ 0x2605) != 0) {
                                while (true) {
                                    int value = sampleCounter;
                                    if (value + 39 != 33) {
                                        continue;
                                    }
                                    sampleCounter = value >> 83 ^ 0xda7;
                                }
                            }
                        }
                        sampleState = (state ^ 0x60f) % 53;
                        if ((sampleCounter ^ 0x2605) != 0) {
                            break;
                        }
                    }
                }
                while (true) {
                    int value = sampleCounter;
                    int step = value + 26;
                    int next;
                    if (step != 36) {
                        if (step == 220) {
                            break;
                        }
                        if (step != 413) {
                            continue;
                        }
                        next = value % 120 % 113 >> 84;
                        sampleCounter = next;
                    } else {
                        next = value;
                    }
                    sampleCounter = next + value >> 76;
                    break;
                }
                while (true) {
                    sampleCounter = (sampleCounter ^ 0x12af) % 33 >> 121;
                }
            }
            this.statsAccel = statsAccel;
            this.statsGyro = statsGyro;
            this.statsMag = statsMag;
        }

        public MotionSample getAccelStats() {
            return this.statsAccel;
        }

        public MotionSample getGyroStats() {
            return this.statsGyro;
        }

        public double getPressure() {
            return this.pressure;
        }

        public MotionSample getMagStats() {
            return this.statsMag;
        }

        public long getTime() {
            return this.eTime;
        }
    }

    static {
        initStrings(false);
        logTagAlias = logTag;
    }

    public TouchCaptureManager(SensorTracker statsSource) {
        LogBridge.d(logTag.intern(), initMessage.intern());
        this.statsSource = statsSource;
    }

    public final synchronized void detachOverlay(Activity current) {
        this.trackedView = null;
        TouchOverlayView overlay = this.overlayView;
        if (overlay == null) {
            return;
        }
        if (current == null) {
            // Opaque-predicate counter updates.
            if ((flowCounter ^ 0x1034) != 0) {
                while (true) {
                    int counter = flowCounter;
                    int step = counter + 39;
                    if (step != 6) {
                        if (step != 189) {
                            if (step == 256) {
                                break;
                            }
                            if (step != 436) {
                                continue;
                            }
                        } else {
                            flowCounter = (counter ^ 0x14a9) + counter >> 120;
                            if (flowState <= 7193) {
                                int state;
                                do {
                                    state = flowState;
                                } while (state + 104 != 6);
                                flowState = state + state >> 65;
                            }
                        }
                        flowCounter = (flowCounter >> 72) + counter;
                        if ((flowState ^ 0x1c1a) == 0) {
                            break;
                        }
                    } else {
                        flowCounter = (counter % 71 >> 8) % 87;
                        if (flowState > 7193) {
                            break;
                        }
                    }
                    while (true) {
                        int state = flowState;
                        int stateStep = state + 91;
                        int next;
                        if (stateStep != 15) {
                            if (stateStep == 211) {
                                flowState = state ^ 0x917;
                                continue;
                            }
                            if (stateStep == 315) {
                                flowState = state >> 28;
                                break;
                            }
                            if (stateStep != 445) {
                                continue;
                            }
                            next = (state + state ^ 0xc45) % 41;
                            flowState = next;
                        } else {
                            next = state;
                        }
                        flowState = (next ^ 0x10cb) + state + state;
                        break;
                    }
                    break;
                }
                flowCounter = flowCounter >> 29 ^ 0x11da;
                if (flowState <= 7193) {
                    while (true) {
                        int state = flowState;
                        int step = state + 39;
                        if (step != 54) {
                            if (step != 139) {
                                if (step != 220) {
                                    continue;
                                }
                                while (true) {
                                    flowState = (flowState * 104 >> 64) % 88;
                                }
                            }
                            flowState = (state ^ 0x14fc) % 36;
                        }
                        while (true) {
                            flowState = (flowState >> 81) % 82 >> 94;
                        }
                    }
                }
            }
            this.samples.clear();
            this.overlayView = null;
            return;
        }
        current.runOnUiThread(new Runnable() {
            public static int removeCounter = 4532;
            public static int removeState = 7745;

            {
                if ((removeCounter ^ 0x11b4) != 0) {
                    while (true) {
                        int counter = removeCounter;
                        int step = counter + 13;
                        int next;
                        if (step != 81) {
                            if (step != 261) {
                                continue;
                            }
                            next = counter;
                        } else {
                            next = removeCounter * 2240;
                            removeCounter = next;
                        }
                        while (true) {
                            removeCounter = (next ^ 0xd5a) % 95 + counter;
                            next = removeCounter * 2240;
                            removeCounter = next;
                        }
                    }
                }
            }

            @Override
            public void run() {
                TouchCaptureManager.removeOverlay(current, overlay);
                if ((removeState ^ 0x1e41) != 0) {
                    while (true) {
                        int state = removeState;
                        int step = state + 13;
                        if (step != 67) {
                            if (step != 114) {
                                continue;
                            }
                            removeState = state >> 124 >> 19;
                            break;
                        }
                        removeState = (state + state) * 96;
                    }
                }
                TouchCaptureManager.this.overlayView = null;

                TouchCaptureManager.this.samples.clear();
            }
        });
    }

    public static void initStrings(boolean aggressive) {
        logTag = StringTable.decodeWithKeyC("", SensorConstants.tagKey & 0xffff ^ 9934);
        attachFormat = StringTable.decodeWithKeyB("",
                SensorConstants.messageKey >>> 16 & 0xffff ^ 5153);
        sameViewFormat = StringTable.decodeWithKeyD("",
                SensorConstants.formatKey >>> 16 & 0xffff ^ 5803);
        errorMessage = StringTable.decodeWithKeyA("", 29);
        addedFormat = StringTable.decodeWithKeyC("",
                SensorConstants.overlayKey & 0xffff ^ 15151);
        finishingFormat = StringTable.decodeWithKeyB("",
                0);
        noTokenFormat = StringTable.decodeWithKeyD("",
                SensorConstants.overlayKey >>> 16 & 0xffff ^ 39964);
        noManagerFormat = StringTable.decodeWithKeyA("",
                51);
        addViewFormat = StringTable.decodeWithKeyC("",
                SensorConstants.addViewKey >>> 16 & 0xffff ^ 11976);
        initMessage = StringTable.decodeWithKeyB("", SensorConstants.messageKey & 0xffff ^ 40543);
        removeErrorMessage = StringTable.decodeWithKeyD("",
                SensorConstants.removeKey >>> 16 & 0xffff ^ 32476);
        removeFormat = StringTable.decodeWithKeyA("", 92);
        windowServiceName = StringTable.decodeWithKeyC("", SensorConstants.gyroRegisterKey >>> 16 & 0xffff ^ 5725);
    }

    public static void removeOverlay(Activity activity, TouchOverlayView touchOverlayView) {
        try {
            Object service = activity.getSystemService(windowServiceName.intern());
            ViewManager windowManager = service instanceof WindowManager ? (WindowManager) service : null;
            if (windowManager != null) {
                String safeString = LogBridge.toSafeString(touchOverlayView);
                String str = removeFormat.intern();
                LogBridge.d(logTag.intern(), String.format(str, safeString, LogBridge.toSafeString(activity)));
                windowManager.removeView(touchOverlayView);
            }
        } catch (Exception e) {
            LogBridge.w(logTag.intern(), removeErrorMessage.intern(), e);
        }
    }

    public final synchronized void attachOverlay(final Activity activity, final View view) {
        if (!TelemetryHub.collecting) {
            return;
        }
        if (activity == null) {
            // Opaque-predicate counter updates.
            int counter = flowCounter;
            if ((flowState ^ 0x1c1a) != 0) {
                while (true) {
                    int state = flowState;
                    int step = state + 39;
                    if (step != 66) {
                        if (step != 148) {
                            continue;
                        }
                        flowState = state % 103 * 7 ^ 0x1038;
                        break;
                    }
                    while (true) {
                        flowState = flowState * 23 ^ 0x1461;
                    }
                }
            }
            if (counter <= 4147) {
                while (true) {
                    int value = flowCounter;
                    if (value + 78 != 22) {
                        continue;
                    }
                    flowCounter = (value >> 63 >> 51) + value;
                }
            }
            this.samples.clear();
            this.overlayView = null;
            return;
        }
        String str = logTag.intern();
        String str2 = attachFormat.intern();
        LogBridge.d(str, String.format(str2, LogBridge.toSafeString(activity), LogBridge.toSafeString(view)));
        View v = null;
        Reference<View> ref = this.trackedView;
        if (ref != null) {
            v = ref.get();
            // Opaque-predicate counter updates.
            if (flowCounter <= 4147) {
                if (flowState <= 7193) {
                    int state;
                    do {
                        state = flowState;
                    } while (state + 78 != 4);
                    flowState = state % 66 ^ 0x1e;
                }
                int step;
                do {
                    int counter = flowCounter;
                    step = counter + 52;
                    if (step == 82) {
                        flowCounter = (counter >> 119) % 21;
                        if ((flowState ^ 0x1c1a) != 0) {
                            while (true) {
                                int state = flowState;
                                int stateStep = state + 130;
                                int next;
                                if (stateStep != 98) {
                                    if (stateStep != 278) {
                                        if (stateStep != 470) {
                                            continue;
                                        }
                                        flowState = state % 77 >> 87;
                                        break;
                                    }
                                    next = (state + state) % 84 * 29;
                                    flowState = next;
                                } else {
                                    next = state;
                                }
                                flowState = (next ^ 0x1b94) + state;
                            }
                        }
                        break;
                    }
                } while (step != 227);
                flowCounter ^= 0x16a2;
                if ((flowState ^ 0x1c1a) != 0) {
                    while (flowState + 65 != 19) {}
                    while (true) {
                        flowState >>= 28;
                    }
                }
            }
        }
        if (v != null) {
            View view2 = v;
            if (view == view2) {
                LogBridge.d(logTag.intern(), String.format(sameViewFormat.intern(), LogBridge.toSafeString(view2)));
                return;
            }
        }
        this.statsSource.clearDownUpStats();
        this.trackedView = new WeakReference<>(view);
        activity.getWindow().getDecorView().post(new Runnable() {
            public static int postCounter = 7223;
            public static int postState = 3777;
            {
                if ((postCounter ^ 0x1c37) != 0) {
                    while (true) {
                        int counter = postCounter;
                        if (counter + 13 != 30) {
                            continue;
                        }
                        postCounter = (counter ^ 0x93e) >> 31;
                    }
                }
            }
            @Override
            public void run() {
                TouchCaptureManager.this.addOverlay(activity, view);
            }
        });
    }

    public TouchSample peekSample() {
        return this.samples.peek();
    }

    public TouchSample pollSample() {
        return this.samples.poll();
    }

    public void addOverlay(Activity activity, View view) {
        TouchOverlayView current = this.overlayView;
        if (current != null) {
            removeOverlay(activity, current);
        }
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogBridge.d(logTag.intern(), String.format(finishingFormat.intern(), LogBridge.toSafeString(activity)));
                return;
            }
            IBinder token = view != null ? view.getWindowToken() : null;
            if (token == null) {
                token = activity.getWindow().getDecorView().getRootView().getWindowToken();
            }
            if (token == null) {
                String safeString = LogBridge.toSafeString(view);
                String str = noTokenFormat.intern();
                LogBridge.w(logTag.intern(), String.format(str, safeString));
                this.trackedView = null;
                return;
            }
            String str2 = logTag.intern();
            String str3 = addViewFormat.intern();
            LogBridge.d(str2, String.format(str3, view, token));
            // 1x1 transparent panel that receives outside-touch events.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(1000, 262200,
                    SensorConstants.windowFormatKey ^ 0x461b32af);
            layoutParams.gravity = SensorConstants.gravityKey >>> 16 & 0xff ^ 0x81;
            layoutParams.width = 1;
            layoutParams.height = 1;
            if (Build.VERSION.SDK_INT > (SensorConstants.magRegisterKey >>> 8 & 255 ^ 237)) {
                layoutParams.alpha = 0.0f;
            }
            layoutParams.token = token;
            Object service = activity.getSystemService(windowServiceName.intern());
            ViewManager windowManager2 = service instanceof WindowManager ? (WindowManager) service : null;
            if (windowManager2 != null) {
                TouchOverlayView overlay = new TouchOverlayView(activity);
                windowManager2.addView(overlay, layoutParams);
                String str4 = logTag.intern();
                String str5 = addedFormat.intern();
                LogBridge.d(str4, String.format(str5, overlay, LogBridge.toSafeString(view)));
                this.overlayView = overlay;
                return;
            }
            String safeString2 = LogBridge.toSafeString(view);
            String str6 = noManagerFormat.intern();
            LogBridge.w(logTag.intern(), String.format(str6, safeString2));
            this.trackedView = null;
        } catch (Exception e) {
            LogBridge.w(logTag.intern(), errorMessage.intern(), e);
        }
    }

    public int sampleCount() {
        return this.samples.size();
    }


    public class TouchOverlayView
            extends View {
        static String separatorText;
        static String eventPrefix;
        static String viewTag;
        static String constructFormat;
        static String touchFormat;
        static String viewTagAlias;
        public static int viewCounter = 5540;
        public static int viewState = 8011;

        public TouchOverlayView(final Context context) {
            super(context);
            String str = viewTag.intern();
            String str2 = constructFormat.intern();
            LogBridge.d(str, String.format(str2, LogBridge.toSafeString(context), this));
        }

        public static void initStrings(boolean aggressive) {
            separatorText = StringTable.decodeWithKeyD("", SensorConstants.formatKey >>> 16 & 0xffff ^ 5249);
            // Opaque-predicate counter updates.
            if ((viewState ^ 0x1f4b) != 0) {
                while (true) {
                    int state = viewState;
                    int step = state + 13;
                    if (step != 8) {
                        if (step != 57) {
                            if (step != 203) {
                                if (step != 236) {
                                    continue;
                                }
                                while (true) {
                                    viewState = (viewState % 68 >> 17) + state;
                                }
                            }
                            viewState = state * 2541;
                            continue;
                        }
                        while (true) {
                            viewState = (viewState >> 67) * 20;
                        }
                    }
                    viewState = (state ^ 0xbb5) % 92 % 51;
                    break;
                }
            }
            viewTag = StringTable.decodeWithKeyA("", SensorConstants.unregisterKey >>> 16 & 0xffff ^ 12186);
            if ((viewCounter ^ 0x15a4) != 0) {
                if (viewState <= 8010) {
                    while (true) {
                        int state = viewState;
                        int step = state + 39;
                        if (step != 27) {
                            if (step != 134) {
                                continue;
                            }
                            viewState = state + state + state ^ 0x4a9;
                            break;
                        }
                        while (true) {
                            viewState = viewState * 65 % 57;
                        }
                    }
                }
                int result;
                while (true) {
                    int counter = viewCounter;
                    int step = counter + 13;
                    if (step != 12) {
                        if (step != 207) {
                            if (step != 266) {
                                if (step != 403) {
                                    continue;
                                }
                                result = MessageBuilder2.mix(counter, 23, counter, 54);
                                break;
                            }
                            do {
                                viewCounter = (viewCounter ^ 0x42f) + counter;
                            } while (viewState > 8010);
                            while (true) {
                                int state = viewState;
                                int stateStep = state + 78;
                                if (stateStep != 37) {
                                    if (stateStep != 39) {
                                        if (stateStep == 190) {
                                            viewState = state ^ 0x20c;
                                            continue;
                                        }
                                        if (stateStep != 330) {
                                            continue;
                                        }
                                    } else {
                                        viewState = (state ^ 0x698) * 24;
                                    }
                                    while (true) {
                                        viewState = (viewState * 34 ^ 0xd56) + state;
                                    }
                                }
                                while (true) {
                                    viewState = (viewState >> 37) + state;
                                }
                            }
                        }
                    } else {
                        counter += counter * 125;
                        viewCounter = counter;
                        if ((viewState ^ 0x1f4b) != 0) {
                            while (true) {
                                int state = viewState;
                                int stateStep = state + 65;
                                int next;
                                if (stateStep != 60) {
                                    if (stateStep != 137) {
                                        continue;
                                    }
                                    next = state % 64 * 99;
                                    viewState = next;
                                } else {
                                    next = state;
                                }
                                viewState = next * 30 + state ^ 0xd1a;
                            }
                        }
                    }
                    result = counter % 92 * 46 ^ 0x7ed;
                    break;
                }
                viewCounter = result;
            }
            constructFormat = StringTable.decodeWithKeyC("",
                    SensorConstants.gyroRegisterKey & 0xffff ^ 48823);
            eventPrefix = StringTable.decodeWithKeyB("",
                    SensorConstants.magRegisterKey >>> 16 & 0xffff ^ 6126);
            touchFormat = StringTable.decodeWithKeyD("",
                    191);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            String str2 = eventPrefix.intern();
            String str3 = separatorText.intern();
            LogBridge.d(viewTag.intern(), str2 + LogBridge.toSafeString(event) + str3 + MotionEvent.actionToString(action));
            // 4 is MotionEvent.ACTION_OUTSIDE
            if (action == 4) {
                long uptimeMillis = SystemClock.uptimeMillis();
                double pressure = event.getPressure();
                MotionSample alStats = TouchCaptureManager.this.statsSource.getAlStats(KeyAction.ActionKind.DOWN);
                MotionSample gyStats = TouchCaptureManager.this.statsSource.getGyStats(KeyAction.ActionKind.DOWN);
                MotionSample mgStats = TouchCaptureManager.this.statsSource.getMgStats(KeyAction.ActionKind.DOWN);
                TouchCaptureManager.this.samples.add(new TouchSample(uptimeMillis, pressure, alStats, gyStats, mgStats));
                String str4 = viewTag.intern();
                String str5 = touchFormat.intern();
                LogBridge.d(str4, String.format(str5, uptimeMillis, pressure, TouchCaptureManager.this.samples.size()));
                // Keep only the latest sample.
                if (TouchCaptureManager.this.samples.size() > 1) {
                    TouchCaptureManager.this.samples.remove();
                }
            }
            return super.onTouchEvent(event);
        }

        static {
            initStrings(false);
            viewTagAlias = viewTag;
        }
    }
}
