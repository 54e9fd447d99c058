/*
 * Receives accelerometer, gyroscope and, when TelemetryHub.rooted held at construction,
 * magnetic-field events, and hands each one to its SensorCollector, gated by bits of
 * TelemetryHub.getFlags(). registerSensors starts the collectors listening and starts a
 * single-thread scheduler that runs PollTask every 5000 ms. PollTask archives a batch on each
 * collector in trackers and stamps lastEventTime, and onSensorChanged marks events arriving within
 * 500 ms of that stamp as skip. Callers read per-action windows through the get*Stats methods and
 * take archived batches through the get*Windows methods. unregisterSensors stops listening, shuts
 * the scheduler down and clears the collectors.
 */
package app.telemetry;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.landalio.android.LogBridge;
import com.landalio.android.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

class SensorTracker implements SensorEventListener {
    public static int guardA = 7100, guardB = 6906;

    /**
     * Holds the uptime in ms of the last registration or poll, not of the last sensor event. It is
     * written on the scheduler thread and read in the sensor callback, so it is atomic.
     */
    final AtomicLong lastEventTime = new AtomicLong();
    /**
     * Makes repeated registerSensors calls no-ops until unregisterSensors runs.
     */
    private final AtomicBoolean registered = new AtomicBoolean();
    private final SensorManager sensorManager;
    private final SensorCollector accelTracker, gyroTracker;
    /**
     * Left null unless TelemetryHub.rooted was true at construction, which is why every
     * magnetic-field path checks it for null.
     */
    private SensorCollector magTracker;
    /**
     * A fresh executor is created on each successful registration.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Holds only the collectors whose flag bit was set at construction. clear, unregisterSensors
     * and PollTask iterate this list, whereas registration and event dispatch re-read the flags on
     * every call.
     */
    final List<SensorCollector> trackers = new ArrayList<>();
    static String logTag, unknownSensorMessage, clearDownUpMessage, magRegisterMessage, magSensorName,
            gyroSensorName, registerPrefixMessage, alreadyRegisteredMessage, accelRegisterMessage, gyroRegisterMessage,
            accelSensorName, systemServiceName, unregisterMessage, constructorLogFormat;
    private static String defaultTag;

    static {
        initStrings(!true);
        // Captures logTag as it was at class load, so later reassignments of logTag do not change
        // it.
        defaultTag = logTag;
    }

    static final long minEventIntervalMs = 500L;
    /**
     * Serves as both the initial delay and the fixed delay between PollTask runs.
     */
    static final int pollIntervalMs = 5000;

    /**
     * Creates a sensor tracker.
     *
     * @param context  context for sensor access
     */
    public SensorTracker(Context context, boolean logging) {
        LogBridge.d(logTag.intern(), String.format(constructorLogFormat.intern(), context, logging));
        this.sensorManager = (SensorManager) context.getSystemService(systemServiceName.intern());
        this.accelTracker = new SensorCollector(accelSensorName.intern(), Sensor.TYPE_ACCELEROMETER, logging);
        this.gyroTracker = new SensorCollector(gyroSensorName.intern(), Sensor.TYPE_GYROSCOPE, logging);
        if (TelemetryHub.rooted) {
            this.magTracker = new SensorCollector(magSensorName.intern(), Sensor.TYPE_MAGNETIC_FIELD, logging);
        }
        // 0x1000000000L is bit 36 (accelerometer), 0x10000000000L is bit 40 (gyroscope) and
        // 0x20000000000L is bit 41 (magnetic field). For example, flags 0x11000000000L adds the
        // accelerometer and gyroscope collectors but not the magnetic one. The "> 0L" test is
        // valid because none of these bits is the sign bit.
        long flags = TelemetryHub.getFlags();
        if ((flags & 0x1000000000L) > 0L) {
            trackers.add(accelTracker);
        }
        if ((flags & 0x10000000000L) > 0L) {
            trackers.add(gyroTracker);
        }
        if (magTracker != null && (flags & 0x20000000000L) > 0L) {
            trackers.add(magTracker);
        }
        registered.set(false);
    }

    @SuppressWarnings("unused")
    public static void initStrings(boolean logging) {
        logTag = StringTable.decodeWithKeyC("", 47);
        // By Java precedence this parses as ((clearDownKey >>> 16) & 0xffff) ^ 0xe4c3, which takes
        // the high 16 bits of the key and XORs them with the constant. The other keyed lines
        // follow the same pattern, some using the low 16 bits instead.
        unknownSensorMessage = StringTable.decodeWithKeyB("", SensorConstants.clearDownKey >>> 16 & 0xffff ^ 0xe4c3);
        accelSensorName = StringTable.decodeWithKeyD("", 134);
        clearDownUpMessage = StringTable.decodeWithKeyA("", 144);
        constructorLogFormat = StringTable.decodeWithKeyC("", 68);
        gyroSensorName = StringTable.decodeWithKeyB("", 102);
        magSensorName = StringTable.decodeWithKeyD("", SensorConstants.gyroRegisterKey >>> 16 & 0xffff ^ 0x146f);
        registerPrefixMessage = StringTable.decodeWithKeyA("", SensorConstants.accelRegisterKey >>> 16 & 0xffff ^ 0xb941);
        alreadyRegisteredMessage = StringTable.decodeWithKeyC("", 100);
        accelRegisterMessage = StringTable.decodeWithKeyB("", 112);
        gyroRegisterMessage = StringTable.decodeWithKeyD("", SensorConstants.clearDownKey & 0xffff ^ 0x61e1);
        magRegisterMessage = StringTable.decodeWithKeyA("", SensorConstants.magRegisterKey >>> 16 & 0xffff ^ 0x17f7);
        systemServiceName = StringTable.decodeWithKeyC("", 140);
        unregisterMessage = StringTable.decodeWithKeyB("", SensorConstants.unregisterKey & 0xffff ^ 0x82d7);
    }

    public void clear() {
        for (SensorCollector collector : trackers) {
            collector.clear();
        }
    }

    /**
     * Resets only the accelerometer and gyroscope windows, whatever the flags are, and leaves the
     * magnetic collector untouched.
     */
    public void clearDownUpStats() {
        LogBridge.d(logTag.intern(), clearDownUpMessage.intern());
        accelTracker.resetWindows();
        gyroTracker.resetWindows();
    }

    public MotionSample getAlStats(KeyAction.ActionKind kind) {
        // DOWN maps to the primary window and UP to the secondary one, and any other kind returns
        // null. A null kind throws NullPointerException at the switch.
        switch (kind) {
            case DOWN:
                return accelTracker.getPrimaryWindow();
            case UP:
                return accelTracker.getSecondaryWindow();
        }
        return null;
    }

    public JSONArray getAlWindows() {
        return accelTracker.drainBatches();
    }

    public MotionSample getGyStats(KeyAction.ActionKind kind) {
        switch (kind) {
            case DOWN:
                return gyroTracker.getPrimaryWindow();
            case UP:
                return gyroTracker.getSecondaryWindow();
        }
        return null;
    }

    public JSONArray getGyWindows() {
        return gyroTracker.drainBatches();
    }

    /**
     * Returns null whenever no magnetic collector was created, before the kind is examined.
     */
    public MotionSample getMgStats(KeyAction.ActionKind kind) {
        if (magTracker == null) {
            return null;
        }
        switch (kind) {
            case DOWN:
                return magTracker.getPrimaryWindow();
            case UP:
                return magTracker.getSecondaryWindow();
        }
        return null;
    }

    public JSONArray getMgWindows() {
        return magTracker == null ? null : magTracker.drainBatches();
    }

    @Override
    public void onAccuracyChanged(Sensor s, int a) {
    }

    @Override
    public void onSensorChanged(SensorEvent e) {
        long now = SystemClock.uptimeMillis();
        // Events arriving within the minimum interval after the last poll are flagged
        boolean skip = (now - lastEventTime.get()) < minEventIntervalMs;
        // A type that onSensorChangedPlain does not recognise is reported as an
        // IllegalStateException thrown from the sensor callback.
        int type = e.sensor.getType();
        if (!onSensorChangedPlain(type, e, skip)) throw new IllegalStateException(unknownSensorMessage.intern() + type);
    }

    /**
     * Returns false only for types other than the three handled here. Events whose flag bit is off
     * are dropped but still return true. A magnetic event with no collector also returns true, so
     * it is not treated as unknown.
     */
    public boolean onSensorChangedPlain(int type, SensorEvent event, boolean skip) {
        long flags = TelemetryHub.getFlags();
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                if ((flags & 0x1000000000L) > 0L) {
                    accelTracker.onSample(event, skip);
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                if ((flags & 0x10000000000L) > 0L) {
                    gyroTracker.onSample(event, skip);
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (magTracker == null) return true;
                if ((flags & 0x20000000000L) > 0L) {
                    magTracker.onSample(event, skip);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public synchronized void registerSensors() {
        LogBridge.d(logTag.intern(), registerPrefixMessage.intern() + sensorManager);
        if (registered.get()) {
            LogBridge.d(logTag.intern(), String.format(alreadyRegisteredMessage.intern(), sensorManager));
            return;
        }
        // Flags are read again here, so what gets registered follows the current flags rather than
        // the trackers list.
        long flags = TelemetryHub.getFlags();
        if ((flags & 0x1000000000L) > 0L) {
            LogBridge.d(logTag.intern(), accelRegisterMessage.intern());
            accelTracker.startListening(sensorManager, this);
        }
        if ((flags & 0x10000000000L) > 0L) {
            LogBridge.d(logTag.intern(), gyroRegisterMessage.intern());
            gyroTracker.startListening(sensorManager, this);
        }
        if (TelemetryHub.rooted && (flags & 0x20000000000L) > 0L) {
            LogBridge.d(logTag.intern(), magRegisterMessage.intern());
            magTracker.startListening(sensorManager, this);
        }
        PollTask pollTask = new PollTask();
        // Each registration creates its own executor. Because unregisterSensors shuts it down, the
        // next registration needs a new one.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(pollTask, pollIntervalMs, pollIntervalMs, TimeUnit.MILLISECONDS);
        // Stamping now makes events in the first 500 ms after registration arrive with skip=true.
        lastEventTime.set(SystemClock.uptimeMillis());
        // Set last, so a registration that throws part way through can be attempted again.
        registered.set(true);
    }

    public synchronized void unregisterSensors() {
        LogBridge.d(logTag.intern(), unregisterMessage.intern());
        if (!registered.get()) return;
        // Stops only the collectors in trackers, which were chosen from the flags at construction.
        for (SensorCollector collector : trackers) {
            collector.stopListening(sensorManager, this);
        }
        if (scheduler != null) {
            // shutdown lets a PollTask run already in progress finish but prevents any further
            // scheduled runs.
            scheduler.shutdown();
        }
        // Clearing after listeners stop keeps late events from refilling the collectors.
        clear();
        registered.set(false);
    }

    public class PollTask implements Runnable {
        public static int pollCounter = 1569;
        static String pollLogTag, pollLogMessage;

        static {
            initLogStrings(false);
        }

        public static void initLogStrings(boolean logging) {
            pollLogTag = StringTable.decodeWithKeyC("", 0);
            pollLogMessage = StringTable.decodeWithKeyB("", 0);
        }

        @Override
        public void run() {
            // Returns without archiving or stamping if the scheduler thread has been interrupted.
            if (Thread.currentThread().isInterrupted()) return;
            for (SensorCollector collector : trackers) {
                LogBridge.d(pollLogTag.intern(), pollLogMessage.intern() + collector);
                collector.archiveBatch();
            }
            // Stamped after archiving, so sensor events in the next 500 ms are delivered with
            // skip=true.
            lastEventTime.set(SystemClock.uptimeMillis());
        }
    }
}
