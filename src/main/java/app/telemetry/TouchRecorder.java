/*
 * Records raw Android touch input as JSON and adds device context to caller-supplied JSON
 * readings. onTouchEvent routes each MotionEvent by action: a down opens a per-pointer sample list
 * in pendingPointers, moves append to every open list, and an up closes the list and moves it into
 * completedGestures. Callers collect finished gestures with drainCompleted or discard them with
 * clearCompleted, which share a lock with finishPointer. addForegroundActivity adds the top
 * activity name and the orientation captured at construction. Every log tag, JSON key, permission
 * and service name comes from the static strings that initStrings fills before any instance
 * exists.
 */
package app.telemetry;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CoroutineBuilders;

class TouchRecorder {
    public static int flowKey = 6423;
    static String unknownActionPrefix;
    static String activityKey;
    static String eventPrefix;
    static String ignoredMsg;
    static String exceptionFormat;
    static String permissionName;
    static String windowServiceName;
    static String widthKey;
    static String heightKey;
    static String orientationKey;
    static String xdpiKey;
    static String ydpiKey;
    public static int flowMark = 1667;
    private static String fallbackTag;
    private static final int maxBatchSize = 100;
    /**
     * Finished gestures, one JSONArray of samples each; guarded by locking on this list itself.
     */
    private final List<JSONArray> completedGestures = new ArrayList<>();
    private final Context appContext;
    /**
     * Captured once in the constructor, so later rotations are not reflected in readings.
     */
    private final int orientation;
    /**
     * Open gestures keyed by pointer id, which stays stable for the life of a gesture, unlike the
     * pointer index. Insertion order means moves extend pointers in the order they went down.
     */
    private final Map<Integer, JSONArray> pendingPointers = new LinkedHashMap<>();
    private boolean paused;
    static String logTag;
    static String ctorLogPrefix;

    static {
        // Runs before any instance or static use, so every string field is set when the other
        // methods read it.
        TouchRecorder.initStrings(false);
        fallbackTag = logTag;
    }

    /**
     * While paused, events are dropped entirely, so a gesture whose down arrived while paused
     * never opens a list and its later up records nothing.
     */
    public void onTouchEvent(MotionEvent event) {
        if (this.paused) {
            LogBridge.d(logTag.intern(), ignoredMsg.intern());
            return;
        }

        LogBridge.d(logTag.intern(), eventPrefix.intern()
                + LogBridge.toSafeString(event));
        int index = event.getActionIndex();
        int action = event.getActionMasked();
        int pointerId = event.getPointerId(index);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                JSONArray samples = new JSONArray();
                this.addPointerSamples(samples, event, index);
                // A second down for an id that is still open replaces its list and loses the
                // earlier samples.
                this.pendingPointers.put(pointerId, samples);
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.finishPointer(event, pointerId, index);
                return;
            case MotionEvent.ACTION_MOVE:
                this.updateActivePointers(event);
                return;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards only open gestures; gestures already completed stay queued.
                this.pendingPointers.clear();
                return;
            default:
                LogBridge.w(logTag.intern(), unknownActionPrefix
                        + LogBridge.toSafeString(event));
        }
    }

    /**
     * Appends the batched historical samples first and the current sample last, keeping time
     * order. Each sample holds pressure, size, touch major, touch minor, x, y and time.
     */
    private void addPointerSamples(JSONArray samples, MotionEvent event, int pointerIndex) {
        try {
            // Stop recording once the gesture holds enough samples
            if (samples.length() > (SensorConstants.touchConfigKey >>> 16 & 0xff ^ 0x43)) {
                return;
            }
            for (int historyIndex = 0; historyIndex < event.getHistorySize(); ++historyIndex) {
                samples.put(
                        SampleJsonWriter.toJsonArray(
                                event.getHistoricalPressure(pointerIndex, historyIndex),
                                event.getHistoricalSize(pointerIndex, historyIndex),
                                event.getHistoricalTouchMajor(pointerIndex, historyIndex),
                                event.getHistoricalTouchMinor(pointerIndex, historyIndex),
                                event.getHistoricalX(pointerIndex, historyIndex),
                                event.getHistoricalY(pointerIndex, historyIndex),
                                event.getHistoricalEventTime(historyIndex)));
            }
            samples.put(
                    SampleJsonWriter.toJsonArray(
                            event.getPressure(pointerIndex),
                            event.getSize(pointerIndex),
                            event.getTouchMajor(pointerIndex),
                            event.getTouchMinor(pointerIndex),
                            event.getX(pointerIndex),
                            event.getY(pointerIndex),
                            event.getEventTime()));
        } catch (JSONException jsonException) {
            // On a JSON failure the samples already appended stay in the list; the event is only
            // logged.
            LogBridge.w(logTag.intern(), String.format(exceptionFormat.intern(), event, jsonException.getMessage()));
        }
    }

    public TouchRecorder(Context context) {
        LogBridge.d(logTag.intern(), ctorLogPrefix.intern() + context);
        this.appContext = context;
        // Reads the application context's configuration even when an Activity is passed in.
        this.orientation = context.getApplicationContext()
                .getResources()
                .getConfiguration().orientation;
    }

    /**
     * Appends the up event's position as the final sample before queuing the gesture. A null list
     * means no down was seen for this id, for example after a cancel or a paused down, and nothing
     * is queued.
     */
    private void finishPointer(MotionEvent event, int pointerId, int pointerIndex) {
        JSONArray samples = this.pendingPointers.remove(pointerId);
        if (samples != null) {
            this.addPointerSamples(samples, event, pointerIndex);
            synchronized (this.completedGestures) {
                this.completedGestures.add(samples);
            }
        }
    }

    /**
     * Fills every static string field the rest of the class reads.
     */
    public static void initStrings(boolean forceInit) {
        TouchRecorder.logTag = StringDecoder.decodeWithKeyA("", 497);
        TouchRecorder.unknownActionPrefix = StringDecoder.decodeWithKeyC("", SensorConstants.touchConfigKey & 0xffff ^ 0x8bab);
        TouchRecorder.activityKey = StringDecoder.decodeWithKeyB("", SensorConstants.systemConfigKey & 0xffff ^ 0x70d0);
        TouchRecorder.eventPrefix = StringDecoder.decodeWithKeyD("", SensorConstants.magRegisterKey >>> 16 & 0xffff ^ 0x16cb);
        TouchRecorder.ignoredMsg = StringDecoder.decodeWithKeyA("", 524);
        TouchRecorder.exceptionFormat = StringDecoder.decodeWithKeyC("", SensorConstants.accelRegisterKey & 0xffff ^ 0xccdf);
        TouchRecorder.permissionName = StringDecoder.decodeWithKeyB("", 368);
        TouchRecorder.ctorLogPrefix = StringDecoder.decodeWithKeyD("", SensorConstants.displayConfigKey >>> 16 & 0xffff ^ 0xc800);
        TouchRecorder.heightKey = StringDecoder.decodeWithKeyA("", SensorConstants.accelRegisterKey >>> 16 & 0xffff ^ 0xbbc2);
        TouchRecorder.orientationKey = StringDecoder.decodeWithKeyC("", 452);
        TouchRecorder.widthKey = StringDecoder.decodeWithKeyB("", SensorConstants.systemConfigKey >>> 16 & 0xffff ^ 0x715c);
        TouchRecorder.windowServiceName = StringDecoder.decodeWithKeyD("", SensorConstants.systemConfigKey >>> 16 & 0xffff ^ 0x717e);
        TouchRecorder.xdpiKey = StringDecoder.decodeWithKeyA("", SensorConstants.accelRegisterKey >>> 16 & 0xffff ^ 0xbbd7);
        TouchRecorder.ydpiKey = StringDecoder.decodeWithKeyC("", 476);
    }

    /**
     * Handles the event's history as well as its current sample for each open pointer.
     */
    private void updateActivePointers(MotionEvent event) {
        for (Map.Entry<Integer, JSONArray> entry : this.pendingPointers.entrySet()) {
            JSONArray samples = entry.getValue();
            if (samples == null) {
                continue;
            }
            int pointerIndex = event.findPointerIndex((entry.getKey()).intValue());
            // A value of -1 means that pointer is absent from this event, so its list is left
            // unchanged.
            if (pointerIndex == -1) {
                continue;
            }
            this.addPointerSamples(samples, event, pointerIndex);
        }
    }

    /**
     * Adds nothing when the service lookup does not yield a WindowManager.
     */
    private void addScreenMetrics(JSONObject reading) {
        WindowManager windowManager = null;
        Object service = this.appContext.getSystemService(windowServiceName);
        if (service instanceof WindowManager) {
            windowManager = (WindowManager) service;
        }
        if (windowManager == null) {
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        RoundingUtils.putQuietly(reading, widthKey, metrics.widthPixels);
        RoundingUtils.putQuietly(reading, heightKey, metrics.heightPixels);
        RoundingUtils.putQuietly(reading, xdpiKey, metrics.xdpi);
        RoundingUtils.putQuietly(reading, ydpiKey, metrics.ydpi);
        Point size = new Point();
        // getRealSize includes system decoration areas such as navigation bars, whereas getSize
        // excludes them.
        if (Build.VERSION.SDK_INT >= (SensorConstants.displayConfigKey & 0xff ^ 0x28)) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        // Taking the longer and shorter sides makes the values independent of rotation: a 2340 by
        // 1080 or a 1080 by 2340 size both give width 2340 and realHeight 1080.
        int width = Math.max(size.y, size.x);
        int realHeight = Math.min(size.y, size.x);
        // Float division by the dpi gives physical inches, for example 1080 / 420.0 is about 2.57.
        RoundingUtils.putQuietly(reading, "", realHeight / metrics.xdpi);
        RoundingUtils.putQuietly(reading, "", width / metrics.ydpi);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * An Activity context supplies its own class name. Any other context falls back to the
     * running-task query, which runs only when the SDK check passes or checkPermission returns 0.
     */
    public void addForegroundActivity(JSONObject reading) {
        if (this.appContext instanceof Activity) {
            RoundingUtils.putQuietly(reading, activityKey, this.appContext.getClass()
                    .getCanonicalName());
        } else if (Build.VERSION.SDK_INT >= (SensorConstants.systemConfigKey >>> 24 & 0xff ^ 0x65)
                || CoroutineBuilders.checkPermission(this.appContext, permissionName)
                == 0) {
            // activityKey serves here as the service name and above as the JSON key.
            ActivityManager activityManager = (ActivityManager) this.appContext.getSystemService(activityKey);
            // Asks for at most one task, the most recent.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                String activityClassName = null;
                if ((tasks.get(0)).topActivity != null) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    Objects.requireNonNull(topActivity);
                    activityClassName = topActivity.getClassName();
                }
                // A null top activity still writes the key, with a null value.
                RoundingUtils.putQuietly(reading, activityKey, activityClassName);
            }
        }
        // Orientation is added on every path, even when no activity name was found.
        RoundingUtils.putQuietly(reading, orientationKey, this.orientation);
    }

    public void clearCompleted() {
        synchronized (this.completedGestures) {
            this.completedGestures.clear();
        }
    }

    /**
     * Returns null rather than an empty array when nothing is queued. With clear false the same
     * gestures come back on the next call. Holding the lock keeps a concurrent finishPointer from
     * adding between the copy and the clear.
     */
    public JSONArray drainCompleted(boolean clear) {
        synchronized (this.completedGestures) {
            if (this.completedGestures.isEmpty()) {
                return null;
            }
            JSONArray gestures = new JSONArray();
            for (JSONArray gesture : this.completedGestures) {
                // Adds the gesture arrays themselves, so the result shares them with the queue.
                gestures.put(gesture);
            }
            if (clear) {
                this.completedGestures.clear();
            }
            return gestures;
        }
    }

}
