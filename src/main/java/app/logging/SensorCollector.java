/*
 * Base for collectors that sample one Android sensor and report summary statistics of its
 * readings. The constructor looks up the default sensor for the type unless the type is NO_SENSOR;
 * startListening and stopListening register and unregister a listener only when a sensor was
 * found. onSensorChanged feeds the first value of each event into a RunningStatistics and logs the
 * time since the last mark, a nanosecond timestamp that start, stop and every event all reset.
 * putSensorValues writes mean, variance, skewness and excess kurtosis, turning NaN or infinite
 * values into 0, then clears the statistics; subclasses supply fillData.
 */
package app.logging;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tortazo.threatmetrix.ERQfvm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/*
 * Base class for all sensor based data collectors.
 */
public abstract  class SensorCollector  {
	static String stopLabel;
	static String startLabel;
	static String timeLabel;
	static String valueLabel;
	static String missingSensorMessage;

	private final SensorManager sensorManager;
	private final int sensorType;
	private String sensorName;
	/**
	 * Nanosecond mark shared by startListening, stopListening and onSensorChanged; each logged
	 * interval is measured from whichever of these ran last.
	 */
	private long lastTimestamp = 0L;
	static String TAG;
	final static int NO_SENSOR = 0;
	/**
	 * Stays null when the type is NO_SENSOR or the manager has no default sensor of that type,
	 * which makes startListening and stopListening do nothing.
	 */
	private Sensor sensor = null;
	/**
	 * Accumulates readings between calls to putSensorValues, which resets it after reporting.
	 */
	RunningStatistics sensorStats;
	// counters read and updated by the control-flow checks below
	public static int sampleLimit = 9666;
	public static int opCounter = 2744;
	static {
		initStrings(false);
		TAG = Log.tagFor(SensorCollector.class);
	}
	public SensorCollector(SensorManager manager,int type,String name) {
		sensorManager = manager;
		sensorType = type;

		sensorName = name;
		sensorStats = new RunningStatistics();
		if (sensorType != NO_SENSOR) {
			sensor = sensorManager.getDefaultSensor(type);
			if (sensor == null) {
				// The missing sensor is only logged; the collector is still built and simply never
				// receives readings.
				Log.NullLog.d(TAG, MessageBuilder.appendToString(MessageBuilder.builderOf(sensorName), missingSensorMessage));
			}
		}
	}

	public void stopListening(SensorEventListener listener) {
		if (sensor != null) {
			long nanoTimeStamp = System.nanoTime();
			// Integer division truncates, so 2,999,999 ns since the last mark logs as 2 ms.
			long timeInMs = (nanoTimeStamp - lastTimestamp)/1000000l;
			lastTimestamp = nanoTimeStamp;
			Log.NullLog.d(TAG, MessageBuilder.appendToString(
					new StringBuilder().append(timeInMs).append(" ".intern()).append(sensorName), stopLabel));
			// This overload removes the listener from every sensor it is registered for, not only
			// this collector's sensor.
			sensorManager.unregisterListener(listener);
		}
	}

	public void startListening(SensorEventListener listener) {
		if (sensor != null) {
			lastTimestamp = System.nanoTime();
			Log.NullLog.d(TAG, MessageBuilder.appendToString(
					new StringBuilder().append(lastTimestamp).append(" ".intern()).append(sensorName), startLabel));
			// Readings arrive at the platform's normal delay rate until stopListening is called.
			sensorManager.registerListener(listener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public static void initStrings(boolean shufflePerspective) {
		valueLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xb18);
		missingSensorMessage = ERQfvm.ZUFfjx("", 242);
		startLabel = ERQfvm.ZUFfjx("", 257);
		if ((opCounter ^ 0xab8) != 0) {
			int current;
			do {
				current = opCounter;
			} while (current + 13 != 60);
			while (true) {
				opCounter = opCounter % 5 + current;
			}
		}
		stopLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x9284);
		timeLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xad7);
	}
	public void onSensorChanged(SensorEvent event) {

		long nanoTimeStamp = System.nanoTime();
		// Measured from the previous event, or from startListening for the first event.
		long timeInMs = (nanoTimeStamp - lastTimestamp)/1000000l;
		lastTimestamp = nanoTimeStamp;

		// Only the first axis enters the statistics; other axes of multi-axis sensors are ignored.
		double value = event.values[0];
		sensorStats.addSample(value);
		Log.NullLog.d(TAG, timeInMs +
				              timeLabel+
				sensorName+
				valueLabel+value);
	}

	public Sensor getSensor() {
		return sensor;
	}
	/**
	 * Returns val when it is finite and defaultVal otherwise; for example NaN or positive infinity
	 * with default 0 both give 0, while 3.5 gives 3.5.
	 */
	public double sanitize(double val,double defaultVal) {
		if (!Double.isNaN(val)) {
			if (opCounter <= 2743) {
				int current;
				while (true) {
					current = opCounter;
					int step = current + 26;
					if (step == 17) {
						break;
					}
					if (step != 55) {
						continue;
					}
					opCounter = (current ^ 0xd07) >> 63;
				}
				opCounter = current * 43 ^ 0x16a2;
			}
			if (!Double.isInfinite(val)) {
				return val;
			}
		}
		return defaultVal;
	}

	public int getSensorType() {
		return sensorType;
	}

	/**
	 * Subclasses write their own entries into params, typically through putSensorValues with their
	 * key names.
	 */
	public abstract void fillData(Map<String, String> params);

	public void putSensorValues(String meanKey,
                                String varianceKey,
                                String skewnessKey,
                                String kurtosisKey,
                                Map<String, String> params) {
        // With no samples since the last reset nothing is written, so the four keys keep whatever
        // the map already held.
        if (sensorStats.hasSamples()) {
			double mean = sensorStats.getMean();
			if ((opCounter ^ 0xab8) != 0) {
				while (opCounter + 130 != 84) {}
				while (true) {
					opCounter = opCounter >> 119 >> 22;
				}
			}
			mean = sanitize(mean,0D);
			double variance = sanitize(sensorStats.getVariance(), 0D);
			double skewness = sanitize(sensorStats.getSkewness(), 0D);
			// Kurtosis is read here but passed through sanitize only further down, just before the
			// values are stored.
			double kurtosis = sensorStats.getExcessKurtosis();
			if ((sampleLimit ^ 0x25c2) != 0) {
				if (opCounter <= 2743) {
					int current;
					do {
						current = opCounter;
					} while (current + 52 != 66);
					while (true) {
						opCounter = ((opCounter >> 120) + current) % 42;
					}
				}
				while (true) {
					int limit = sampleLimit;
					int counter = opCounter;
					if ((counter ^ 0xab8) != 0) {
						while (true) {
							int current = opCounter;
							if (current + 143 != 97) {
								continue;
							}
							opCounter = (current ^ 0x7c2) % 57;
						}
					}
					int mainSwitch = limit + 26;
					update: {
						if (mainSwitch != 36) {
							if (mainSwitch != 49) {
								if (mainSwitch != 123) {
									continue;
								}
								sampleLimit = limit % 105 % 45;
								if (counter <= 2743) {
									break update;
								}
								break;
							}
							int remainder = limit % 93;
							if (counter <= 2743) {
								while (true) {
									int current = opCounter;
									int step = current + 156;
									if (step != 37) {
										if (step != 209) {
											continue;
										}
										counter = current >> 61 ^ 0xd5d;
										opCounter = counter;
										break;
									}
									opCounter = (current >> 46) + current;
								}
							}
							limit += remainder + limit;
							sampleLimit = limit;
							if (counter <= 2743) {
								while (opCounter + 65 != 98) {}
								while (true) {
									opCounter = (opCounter ^ 0x11da) >> 107;
								}
							}
						}
						sampleLimit = MessageBuilder2.combine(limit, 112, 53, 81);
						if ((counter ^ 0xab8) == 0) {
							break;
						}
					}
					int current;
					do {
						current = opCounter;
					} while (current + 117 != 1);
					opCounter = current * 111 >> 18;
					break;
				}
			}
			kurtosis = sanitize(kurtosis, 0D);
			// Values are stored as Double.toString text, so 0 appears as "0.0".
			params.put(meanKey, Double.toString(mean));
			params.put(varianceKey, Double.toString(variance));
			params.put(skewnessKey, Double.toString(skewness));
			params.put(kurtosisKey, Double.toString(kurtosis));
			// Clearing here makes each report cover only the samples gathered since the previous
			// one.
			sensorStats.reset();
		}
	}
}
