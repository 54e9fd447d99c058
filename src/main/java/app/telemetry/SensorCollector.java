/*
 * Collects readings for one sensor type from a SensorEventListener passed in by the caller. Each
 * onSample call may store a raw SensorSample, may feed a SensorBatcher, and always updates two
 * SampleWindow objects built with the same windowMillis span. archiveBatch moves a batcher
 * snapshot into a capped list, and drainSamples and drainBatches turn stored data into JSON and
 * empty the lists. startListening and stopListening register with SensorManager and set listening,
 * which getSensorType checks. samples and batches are each guarded by their own monitor, and
 * hasData changes only under the batches monitor.
 */
package app.telemetry;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class SensorCollector {
    public static int initState = 8178;
    static final int batchLimit = 20;
    private static final long windowMillis = 60000L;
    static String logTag;
    /**
     * Format for the constructor's debug line, filled with name, type and recordSamples.
     */
    static String constructFormat;
    private static String logTagCopy;

    public static void initStrings(boolean flag) {
        logTag = StringDecoder.decodeWithKeyD("", 0);
        if(initState != 0x1ff2) {
            while(true) {
                int state = initState;
                int branch = state + 13;
                int next;
                if(branch != 91) {
                    if(branch == 133) {
                        initState = state >> 63 >> 69;
                        continue;
                    }
                    if(branch != 304) {
                        continue;
                    }
                    next = (state ^ 1132) + state;
                    initState = next;
                } else {
                    next = state;
                }
                initState = (next + state) * 63;
                break;
            }
        }

        constructFormat = StringDecoder.decodeWithKeyA("", 0);
    }
    static {
        initStrings(false);
        // Copied after initStrings has set logTag.
        logTagCopy = logTag;
    }

    private final int sensorType;
    private String sensorName;
    private boolean listening;
    /**
     * Fixed at construction; decides whether onSample keeps raw samples at all.
     */
    private final boolean recordSamples;
    private final List<SensorSample> samples =new ArrayList();
    /**
     * The initial capacity only affects allocation; the size cap is enforced in archiveBatch.
     */
    private final List<JSONArray> batches =new ArrayList(SensorConstants.capacityBits >>> 8 & 255 ^ 138);
    /**
     * Set by archiveBatch and cleared only by clear; drainBatches leaves it set, so later drains
     * return an empty array rather than null until clear runs.
     */
    private boolean hasData;
     private final SensorBatcher batcher;
    private final SampleWindow primaryWindow;
    private final SampleWindow secondaryWindow;

    /**
     * The batcher and both windows are created before the debug line, and the remaining fields are
     * set after it.
     */
    public SensorCollector(String name, int type, boolean recordSamples) {
        this.batcher = new SensorBatcher();
        this.primaryWindow = new SampleWindow(windowMillis);
        this.secondaryWindow = new SampleWindow(windowMillis);
        LogBridge.d(logTag.intern(), String.format(constructFormat.intern(), new Object[]{name, type, recordSamples}));
        this.sensorName = name;
        this.sensorType = type;
        this.listening = false;
        this.recordSamples = recordSamples;
    }

    public void onSample(SensorEvent event, boolean batch) {
        if(this.recordSamples) {
            synchronized(this.samples) {
                this.samples.add(new SensorSample(event));
            }
        }

        if(batch) {
            synchronized(this.batcher) {
                this.batcher.onSensorChanged(event);
            }
        }

        // The windows are updated without any lock held here.
        this.primaryWindow.setValues(event);
        this.secondaryWindow.setValues(event);
    }

    public void archiveBatch() {
        synchronized(this.batches) {
            this.batches.add(this.batcher.snapshot());
            // Each call adds exactly one batch and removes at most one, so the list never grows
            // beyond the limit derived from SensorConstants.limitBits.
            if(this.batches.size() > (SensorConstants.limitBits >>> 16 & 255 ^ 197)) {
                this.batches.remove(0);
            }

            this.hasData = true;
        }
    }

    public SampleWindow getPrimaryWindow() {
        // Returns the window's snapshot() result, not the field itself.
        return this.primaryWindow.snapshot();
    }

    public SampleWindow getSecondaryWindow() {
        return this.secondaryWindow.snapshot();
    }

    public void resetWindows() {
        this.primaryWindow.reset();
        this.secondaryWindow.reset();
    }

    public String getSensorName() {
        return this.sensorName;
    }

    // Returns 0 while the listener is not registered.
    public int getSensorType() {
        if(!this.listening) {
            return 0;
        } else {
            int type = this.sensorType;
            if(initState != 0x1ff2) {
                while(true) {
                    int state = initState;
                    int branch = state + 26;
                    if(branch == 52) {
                        break;
                    }
                    if(branch != 204) {
                        if (branch != 382) {
                            continue;
                        }
                        state = ((state ^ 1412) + state) % 85;
                        initState = state;
                    }
                    initState = ((state ^ 4550) >> 86) * 6;
                }
                while(true) {
                    initState = initState % 37 ^ 0x6f6;
                }
            }
            return type;
        }
    }

    public void startListening(SensorManager manager, SensorEventListener listener) {
        // registerListener returns false when the sensor is null, so a missing default sensor
        // leaves listening false; rate 1 is SENSOR_DELAY_GAME.
        this.listening = manager.registerListener(listener, manager.getDefaultSensor(this.sensorType), 1);
    }

    public void stopListening(SensorManager manager, SensorEventListener listener) {
        // unregisterListener with only a listener removes it from every sensor, including any
        // other collector sharing that listener.
        manager.unregisterListener(listener);
        this.listening = false;
    }

    public void clear() {
        synchronized(this.samples) {
            this.samples.clear();
        }

        synchronized(this.batches) {
            this.batches.clear();
            this.hasData = false;
        }

        this.batcher.reset();
        this.resetWindows();
    }

    /**
     * Each row is the sample timestamp followed by its value array; the result is empty, never
     * null, when nothing was stored or recordSamples is false.
     */
    public JSONArray drainSamples() {
        JSONArray result = new JSONArray();
        synchronized(this.samples) {
            for(SensorSample sample : this.samples) {
                JSONArray row = new JSONArray();
                row.put(sample.getTimestamp());
                row.put(sample.toArray());
                result.put(row);
            }

            this.samples.clear();
            return result;
        }
    }

    /**
     * Also discards raw samples, so a later drainSamples returns an empty array; the two locks are
     * taken one after the other, never nested.
     */
    public JSONArray drainBatches() {
        JSONArray result;
        synchronized(this.batches) {
            if(!this.hasData) {
                return null;
            }

            result = new JSONArray();
            for(JSONArray batch : this.batches) {
                result.put(batch);
            }

            this.batches.clear();
        }
        synchronized(this.samples) {
            this.samples.clear();
        }
        return result;
    }
}
