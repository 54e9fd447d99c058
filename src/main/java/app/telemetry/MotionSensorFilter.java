package app.telemetry;

import android.hardware.SensorEvent;
import android.os.SystemClock;

import org.json.JSONArray;

/**
 * Keeps statistics of the raw, the high pass filtered and the low pass filtered
 * values of a three axis sensor.
 */
class MotionSensorFilter {


	/**
	 * The number of axes of the sensor.
	 */
	private static final int AXIS_COUNT = 3;

	// index constants into the three axis array
	private static final int INDEX_FIRST  = 0;
	private static final int INDEX_SECOND = 1;
	private static final int INDEX_THIRD  = 2;

	/**
	 * The value both filters are created with.
	 */
	private static final float CUTOFF_FREQUENCY = 50f; // Hz

	/**
	 * The sample period matching a rate of 50 Hz.
	 */
	private static final float SAMPLE_PERIOD_SECONDS = 0.02f; // seconds

	/**
	 * The high-pass filter processing the raw events of the sensor.
	 */
	TripleAxisFilter highPassFilter = new TripleAxisFilter(CUTOFF_FREQUENCY,  FilterModes.FilterMode.HIGH_PASS);

	/**
	 * The low-pass filter processing the raw events of the sensor.
	 */
	TripleAxisFilter lowPassFilter  = new TripleAxisFilter(CUTOFF_FREQUENCY,  FilterModes.FilterMode.LOW_PASS);

	/**
	 * The {@link RunningStats} instances that calculate statistics of the raw sensor stream.
	 */
	final RunningStats[] rawChannels;

	/**
	 * The {@link RunningStats} instances that calculate statistics of the low pass filtered sensor stream.
	 */
	final RunningStats[] lowPassChannels;

	/**
	 * The {@link RunningStats} instances that calculate statistics of the high pass filtered sensor stream.
	 */
	final RunningStats[] highPassChannels;

	/**
	 * The time of the creation (good approximation of the initialization of all members) or
	 * the last {@link #snapshot()}. In milliseconds since boot.
	 */
	private long lastUpdateTime;


	/**
	 * Initializes all members.
	 */
	public MotionSensorFilter() {
		this.rawChannels       = new RunningStats[MotionSensorFilter.AXIS_COUNT];
		this.highPassChannels  = new RunningStats[MotionSensorFilter.AXIS_COUNT];
		this.lowPassChannels    = new RunningStats[MotionSensorFilter.AXIS_COUNT];
		this.allocateChannels(rawChannels);
		this.allocateChannels(highPassChannels);
		this.allocateChannels(lowPassChannels);
		this.lastUpdateTime = SystemClock.uptimeMillis();
	}

	/**
	 * This method expects that either {@link #rawChannels}, {@link #highPassChannels} or
	 * {@link #lowPassChannels} is passed as parameter.
	 *
	 * @param channels The {@link RunningStats} instances.
	 */
	private void allocateChannels(RunningStats[] channels) {
		channels[INDEX_FIRST]  = new RunningStats();
		channels[INDEX_SECOND] = new RunningStats();
		channels[INDEX_THIRD]  = new RunningStats();
	}

	/**
	 * Resets all internal structure ({@link #rawChannels}, {@link #lowPassChannels} and
	 * {@link #highPassChannels}) and {@link #lastUpdateTime}.
	 */
	public synchronized void reset() {
		this.resetChannels(this.rawChannels);
		this.resetChannels(this.highPassChannels);
		this.resetChannels(this.lowPassChannels);
		this.highPassFilter.reset();
		this.lowPassFilter.reset();
		this.lastUpdateTime = SystemClock.uptimeMillis();
	}

	/**
	 * Resets all internal structure for <code>channels</code>.
	 *
	 * @param channels One of {@link #rawChannels}, {@link #lowPassChannels} or
	 *                 {@link #highPassChannels} .
	 */
	private void resetChannels(RunningStats[] channels ) {
		channels[INDEX_FIRST ] .reset();
		channels[INDEX_SECOND].reset();
		channels[INDEX_THIRD ].reset();
	}

	/**
	 * Updates all internal structures ({@link #rawChannels}, {@link #lowPassChannels} and
	 * {@link #highPassChannels}) with the values in <code>values</code>.
	 *
	 * @param values Three values (for each axis)
	 */
	public synchronized void processSamples(float[] values) {

		feedChannels(rawChannels, values);
		feedChannels(highPassChannels, this.highPassFilter.filter(values));
		feedChannels(lowPassChannels, this.lowPassFilter.filter(values));

	}

	/**
	 * Creates a snapshot (as JSON) of the current status of this {@link MotionSensorFilter}. The status
	 * is given in {@link #rawChannels}, {@link #lowPassChannels} and {@link #highPassChannels}.
	 *
	 * The {@link #lastUpdateTime} time will be included as first part of the JSON element. Following are the
	 * channels defined in {@link #rawChannels}. The {@link #highPassChannels} is the third part of the array
	 * and the {@link #lowPassChannels} is the fourth and last part.
	 *
	 * The current status will be cleared ({@link #reset()}) after the snapshot.
	 *
	 * @return An array as described above.
	 */
	public synchronized JSONArray snapshot() {
		JSONArray array = new JSONArray();
		array.put(this.lastUpdateTime);

		// The raw data
		array.put(this.rawChannels[INDEX_FIRST].toJson());
		array.put(this.rawChannels[INDEX_SECOND].toJson());
		array.put(this.rawChannels[INDEX_THIRD].toJson());
		//  The high pass data
		array.put(this.highPassChannels[INDEX_FIRST].toJson());
		array.put(this.highPassChannels[INDEX_SECOND].toJson());
		array.put(this.highPassChannels[INDEX_THIRD].toJson());
		//  The low pass data
		array.put(this.lowPassChannels[INDEX_FIRST].toJson());
		array.put(this.lowPassChannels[INDEX_SECOND].toJson());
		array.put(this.lowPassChannels[INDEX_THIRD].toJson());

		this.reset();
		return array;
	}

	/**
	 * Iterates over all three axes and feeds {@link #feedValue(float, RunningStats)} with each value.
	 *
	 * @param channels One of {@link #rawChannels}, {@link #highPassChannels} or
	 *                 {@link #lowPassChannels}.
	 * @param values   The three values (for each axis).
	 */
	private void feedChannels(RunningStats[] channels, float[] values) {

		this.feedValue(values[INDEX_FIRST], channels[INDEX_FIRST]);
		if (values.length > INDEX_SECOND) {
			this.feedValue(values[INDEX_SECOND], channels[INDEX_SECOND]);
		}
		if (values.length > INDEX_THIRD ) {
			this.feedValue(values[INDEX_THIRD ], channels[INDEX_THIRD ]);
		}
	}

	/**
	 * Feeds <code>channel</code> with the absolute value of <code>value</code>.
	 * If <code>value</code> is <code>NaN</code> or infinite, <code>channel</code>
	 * will be left unchanged.
	 *
	 * @param value The value to be used for calculation.
	 * @param channel The {@link RunningStats} instance.
	 */
	private void feedValue(float value, RunningStats channel) {
		if ((!Float.isNaN(value))&&(!Float.isInfinite(value))) {
			channel.addSample(Math.abs(value));
		}
	}

    public void onSensorChanged(SensorEvent event) {
        this.processSamples(event.values);
    }

	public static int guardState = 8176;

	public static int guardIndex = 9742;
}
