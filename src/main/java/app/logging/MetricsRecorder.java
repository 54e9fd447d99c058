/*
 * Keeps named timings in two shared static tables, pending and completed, guarded by one lock, and
 * renders them as a text report. recordTiming writes into pending, flushTimings replaces the
 * completed contents with the pending ones and empties pending, and clearTimings empties both.
 * reportSince and getCompletedTimings copy the tables under the lock, so formatting and callers
 * work on snapshots. formatReport sorts each snapshot by descending value and formats the times as
 * seconds, using four format strings that initFormats sets in the static initializer.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.MessageBuilder2;

/**
 * A service for recording and reporting performance metrics.
 */
class MetricsRecorder {
	/**
	 * Timing values are divided by this to show seconds; for example, 1500 becomes 1.5 before
	 * DecimalFormat formats it.
	 */
	private static final int MILLIS_PER_SECOND = 1000;
	/**
	 * Single Hashtable calls are synchronized on their own, but the compound steps below also hold
	 * lock, so each one is seen as a single step.
	 */
	private final static Hashtable<String, Long> pendingTimings = new Hashtable<String, Long>(); // always synchronized
	private final static Hashtable<String, Long> completedTimings = new Hashtable<String, Long>(); // always synchronized
	/**
	 * One monitor guards both tables, so flushTimings can move entries without a reader seeing a
	 * half-moved state.
	 */
	private final static Object lock = new Object();
	static String timeFormatPattern;
	static String rowFormat;
	static String secondaryRowFormat;
	static String headerFormat;
	public static int rowLimit = 3416;
	public static int pollCounter = 8109;
	/**
	 * The constructor is private, so this is the only instance, and getInstance returns it.
	 */
	private final static MetricsRecorder instance = new MetricsRecorder();

	static {
	    // This runs when the class is first initialized, so the format strings are set before
	    // formatReport can use them.
	    initFormats(false);
	}

	private MetricsRecorder() {}

	/**
	 * Init values.
	 *
	 */
	public static void initFormats(boolean p)
	{
		// This pattern is passed to DecimalFormat in formatReport, so it must be a valid
		// DecimalFormat pattern.
		timeFormatPattern = PktVZm.ZUFfjx(
		        // time format pattern
		        "", 0);
		// formatReport fills this with two arguments: the activity name and its formatted seconds.
		rowFormat = PktVZm.PTaTDm(
		        // row format
		        "", 17);

		// secondary row
		secondaryRowFormat = PktVZm.PrezZG("", 17);

		// header format
		headerFormat = PktVZm.AUnmdQ(
		        "", 32);
	}

	/**
	 * Records the start, or stop, timing for a named operation.
	 *
	 * @param activityName
	 *            String The name of the activity.
	 * @param time
	 *            the current time to set
	 *
	 */
	public void recordTiming(String activityName, Long time)
	{
		synchronized (lock)
		{
			// A second call with the same name replaces the earlier time. Hashtable.put throws
			// NullPointerException on a null name or time. Entries stay pending until flushTimings
			// moves them.
			pendingTimings.put(activityName, time);
		}
	}

	/**
	 * Gets the map of timings.
	 *
	 * @return Map of activities to their timings.
	 */
	public static Map<String, Long> getCompletedTimings()
	{
		synchronized (lock)
		{
			// The table is copied under the lock and wrapped read-only, so later flushes don't
			// change the returned map and callers can't modify the table.
			return Collections.unmodifiableMap(new Hashtable<String, Long>(completedTimings));
		}
	}

	/**
	 * Discards all pending and completed timings.
	 */
	public static void clearTimings()
	{
		synchronized (lock)
		{
			// Both tables are cleared inside one lock, so no reader sees one table emptied and the
			// other still full.
			pendingTimings.clear();
			completedTimings.clear();
		}
	}

	/**
	 * Is pending empty?
	 *
	 * @return true if empty, false otherwise
	 */
	public Boolean isPendingEmpty()
	{
		synchronized (lock)
		{
			return pendingTimings.isEmpty();
		}
	}

	/**
	 * Gets a formatted report of the timings.
	 *
	 * @param start
	 *            the start time long
	 * @return the string report
	 */
	public static String reportSince(long start)
	{
		// get the current time until right this moment and create the report
		long pollingTime = ReflectionProbe.Clock.currentElapsedRealtime() - start;
		// The header shows the elapsed time since start; the snapshots below let formatting run
		// without holding the lock.
		Hashtable<String, Long> pending;
		Hashtable<String, Long> completed;
		synchronized (lock)
		{
			pending = new Hashtable<String, Long>(pendingTimings);
			completed = new Hashtable<String, Long>(completedTimings);
		}

		// Formatting runs after the lock is released, so slow formatting doesn't block
		// recordTiming.
		return formatReport(pollingTime, pending, completed);
	}

	/**
	 * Gets the singleton MetricsRecorder implementation.
	 *
	 * @return instance of MetricsRecorder.
	 */
	public static MetricsRecorder getInstance()
	{
		return instance;
	}

	/**
	 * Do the formatting.
	 *
	 * @param deltaTime the delta time
	 * @param pendingTimings the pending timings
	 * @param completedTimings the completed timings
	 * @return string containing all of the formatted timings.
	 */
	public static String formatReport(long deltaTime, Map<String, Long> pendingTimings, Map<String, Long> completedTimings)
	{
		// both lists are sorted by descending time
		final Set<Entry<String, Long>> pendingEntries = pendingTimings.entrySet();
		// The entries are copied into lists because sets can't be sorted; sorting the lists leaves
		// the input maps unchanged.
		List<Entry<String, Long>> entries = new ArrayList<Entry<String, Long>>(pendingEntries);

		Set<Entry<String, Long>> completedEntries = completedTimings.entrySet();
		List<Entry<String, Long>> smallEntries = new ArrayList<Entry<String, Long>>(completedEntries);

		// Descending order: comparing entry2 against entry1 puts, say, 300 before 120. A null
		// value would throw NullPointerException.
		Collections.sort(entries, new Comparator<Entry<String, Long>>() {
			public static int sortSeed = 7846;

			@Override
			public int compare(Entry<String, Long> entry1, Entry<String, Long> entry2)
			{
				return entry2.getValue().compareTo(entry1.getValue());
			}
		});
		// The completed entries use the same descending order by value.
		Collections.sort(smallEntries, new Comparator<Entry<String, Long>>() {
			public static int orderState = 2772;
			public static int stepState = 6293;

			@Override
			public int compare(Entry<String, Long> entry1, Entry<String, Long> entry2)
			{
				Long value = entry2.getValue();
				int step = stepState;
				int order = orderState;
				// state mixing on the shared counters
				if ((order ^ 0xad4) != 0)
				{
					while (true)
					{
						int current = orderState;
						if (current + 13 == 53)
						{
							orderState = MessageBuilder2.combine(current, 21, 1, current);
						}
					}
				}
				if (step <= 6292)
				{
					if ((order ^ 0xad4) != 0)
					{
						while (true)
						{
							int current = orderState;
							int key = current + 26;
							if (key == 200 || key == 305)
							{
								int shifted = current;
								if (key == 305)
								{
									shifted = current >> 106 ^ 0xe54;
									orderState = shifted;
								}
								current = ((shifted >> 100) + current) * 18;
								orderState = current;
							}
							else if (key != 71)
							{
								continue;
							}
							orderState = (current ^ 0x839) * 121;
							break;
						}
					}
					while (true)
					{
						int base = stepState;
						int key = base + 13;
						if (key == 378)
						{
							while (true)
							{
								stepState = (stepState >> 10) + base;
								if ((orderState ^ 0xad4) != 0)
								{
									while (true)
									{
										int current = orderState;
										int inner = current + 78;
										if (inner == 63)
										{
											while (true)
											{
												orderState = (orderState + current >> 44) + current;
											}
										}
										if (inner == 77)
										{
											orderState = current % 117;
											break;
										}
										if (inner == 112)
										{
											while (true)
											{
												orderState = (orderState >> 26 ^ 0x752) % 30;
											}
										}
									}
								}
							}
						}
						if (key == 336)
						{
							while (true)
							{
								int sum = stepState + base;
								int current = orderState;
								if (current <= 2771)
								{
									int mixed;
									while (true)
									{
										mixed = orderState;
										int inner = mixed + 104;
										if (inner == 260)
										{
											break;
										}
										if (inner == 138)
										{
											while (true)
											{
												orderState = orderState >> 78 ^ 0x865;
											}
										}
										if (inner == 29)
										{
											mixed += mixed ^ 0xc6d;
											orderState = mixed;
										}
										else if (inner != 387)
										{
											continue;
										}
										mixed = mixed % 21 ^ 0xf40;
										orderState = mixed;
										break;
									}
									current = mixed * 912;
									orderState = current;
								}
								stepState = sum * 69 % 104;
								if ((current ^ 0xad4) != 0)
								{
									int latest;
									do
									{
										latest = orderState;
									} while (latest + 65 != 52);
									orderState = MessageBuilder2.scramble(latest, 63, 87, 95);
								}
							}
						}
						if (key == 198)
						{
							stepState = base * 97 ^ 0x1438;
						}
						else if (key != 66)
						{
							continue;
						}
						while (true)
						{
							stepState = stepState % 73 >> 10;
							if (orderState <= 2771)
							{
								while (true)
								{
									int current = orderState;
									int inner = current + 39;
									if (inner == 13)
									{
										orderState = current % 59 * 83;
									}
									else if (inner == 108)
									{
										orderState = current >> 119 ^ 0x11b8;
										break;
									}
									else if (inner == 254)
									{
										while (true)
										{
											orderState ^= 0x21;
										}
									}
									else if (inner == 435)
									{
										orderState = ((current ^ 0x13f3) + current) * 9;
									}
								}
							}
						}
					}
				}
				// The result compares entry2's value with entry1's, giving the same descending
				// order as the pending sort.
				return value.compareTo(entry1.getValue());
			}
		});

		// intern returns a string equal in content, so the pattern passed to DecimalFormat is
		// unchanged.
		String timeFormat = timeFormatPattern.intern();
		DecimalFormat format = new DecimalFormat(timeFormat);
		// start with the total time taken
		String headerTypes = headerFormat.intern();
		// The header carries the total elapsed seconds; for example, a deltaTime of 2500 is
		// formatted from 2.5.
		String report = String.format(headerTypes, format.format(deltaTime / (double) MILLIS_PER_SECOND));
		StringBuilder builder = new StringBuilder(report);
		// loop over the tasks and add to the formatted report
		int reportSize = 0; // only report a few items
		// Each pending entry becomes one row, largest time first, because of the sort above.
		for (Entry<String, Long> entry : entries)
		{
			Long value = entry.getValue();
			String rowParts = rowFormat.intern();
			builder.append(String.format(rowParts, entry.getKey(), format.format(value / (double) MILLIS_PER_SECOND)));
			// Rows continue only while the incremented count stays below the low byte of
			// SecurityErrorHandler.nativeDeviceCrashCount XOR 0xfb. Once the count reaches that
			// bound, the break below ends the pending section, so only the largest times are
			// listed.
			if (++reportSize < (SecurityErrorHandler.nativeDeviceCrashCount & 0xFF ^ 0xfb))
			{
				// state mixing on the shared counters
				if (rowLimit <= 3415)
				{
					while (true)
					{
						int limit = rowLimit;
						switch (limit + 39)
						{
						case 54:
							rowLimit = (limit + limit ^ 0x990) * 69;
							break;
						case 71:
							rowLimit = limit * 100 + limit;
							break;
						default:
							continue;
						}
						if (pollCounter > 8108)
						{
							continue;
						}
						int counter;
						do
						{
							counter = pollCounter;
						} while (counter + 52 != 22);
						pollCounter = counter % 11 >> 90;
					}
				}
				continue;
			}
			if (pollCounter <= 8108)
			{
				int counter;
				do
				{
					counter = pollCounter;
				} while (counter + 13 != 10);
				while (true)
				{
					pollCounter = (pollCounter + counter ^ 0x1524) % 99;
				}
			}
			// This ends the pending section once the row count has reached its bound.
			break;
		}

		// Completed rows are counted separately, so the pending rows don't use up their bound.
		int smallReportSize = 0;
		for (Entry<String, Long> entry : smallEntries)
		{

			Long value = entry.getValue();
			String subRowParts = secondaryRowFormat.intern();
			builder.append(String.format(subRowParts, entry.getKey(), format.format(value / (double)MILLIS_PER_SECOND)));
			// The bound here is bits 16 to 23 of SecurityErrorHandler.packedLimits XOR 0xbe,
			// checked the same way as the pending bound.
			if (++smallReportSize < (SecurityErrorHandler.packedLimits >>> 16 & 0xFF ^ 0xbe))
			{
				// state mixing on the shared counters
				if ((rowLimit ^ 0xd58) != 0)
				{
					if ((pollCounter ^ 0x1fad) == 0)
					{
						while (true)
						{
							int limit = rowLimit;
							if (limit + 78 == 54)
							{
								rowLimit = limit + limit >> 20;
								if (pollCounter <= 8108)
								{
									break;
								}
							}
						}
					}
					int counter;
					int mixed;
					while (true)
					{
						counter = pollCounter;
						int key = counter + 117;
						if (key == 221)
						{
							mixed = counter;
							break;
						}
						if (key == 69)
						{
							pollCounter = (counter ^ 0x4e0) * 8;
						}
						else if (key == 360)
						{
							pollCounter = counter + counter >> 87;
						}
						else if (key != 217)
						{
							continue;
						}
						mixed = pollCounter + counter ^ 0x5bb;
						pollCounter = mixed;
						break;
					}
					while (true)
					{
						pollCounter = (mixed * 67 >> 118) % 3;
						pollCounter = pollCounter + counter >> 87;
						mixed = pollCounter + counter ^ 0x5bb;
						pollCounter = mixed;
					}
				}
				continue;
			}
			if ((rowLimit ^ 0xd58) != 0)
			{
				if (pollCounter <= 8108)
				{
					while (true)
					{
						int counter = pollCounter;
						switch (counter + 91)
						{
						case 93:
							pollCounter = counter * 108 >> 122;
							break;
						case 333:
							counter ^= 0xb8b;
							pollCounter = counter;
							// fall through
						case 240:
							pollCounter = counter % 95 ^ 0xf40;
							break;
						default:
							continue;
						}
					}
				}
				int limit;
				do
				{
					limit = rowLimit;
				} while (limit + 52 != 62);
				rowLimit = limit % 108 % 13;
			}
			// This ends the completed section once its count reaches the bound; the builder then
			// holds the header followed by both sections.
			break;
		}
		// make the report and return it
		return builder.toString();
	}

	/**
	 * Flush timings.
	 * <p>Moves the pending timings into the completed timings and clears
	 * the pending ones.</p>
	 *
	 */
	public static void flushTimings()
	{
		synchronized (lock)
		{
			// The completed table is cleared and then refilled, so earlier completed entries are
			// replaced, not merged. For example, pending {a=5} and completed {b=3} become
			// completed {a=5} and an empty pending.
			final Hashtable<String, Long> local = completedTimings;
			local.clear();
			local.putAll(pendingTimings);
			pendingTimings.clear();
		}
	}

}
