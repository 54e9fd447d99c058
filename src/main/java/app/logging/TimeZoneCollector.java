/*
 * Collects the device's time zone data for the shared data map in two steps. collect clears the
 * three fields, fills the GMT offset and DST difference from HostUtil.readDstInfo, and takes the
 * zone ID from the default TimeZone. fillData then writes the stored values into the map under
 * three ParamKey keys, with the two numbers as decimal strings, so collect must run first to give
 * real values.
 */
package app.logging;

import java.util.Map;
import java.util.TimeZone;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Collects time zone information.
 */
class TimeZoneCollector extends Collector
{
	/**
	 * Public mutable counters; the guard blocks in fillData test them against 2530 and 8769
	 * (0x2241).
	 */
	static public int seedA = 2530, seedB = 8769;

	/**
	 * Hold the result of the latest collect call until fillData copies them out.
	 */
	private int dstDiff;
    private String timeZoneId;
    private int gmtOffset;

    /**
     * The interval is only passed on to Collector.
     */
    public TimeZoneCollector(long timerInterval)
	{
        super(timerInterval);
	}

    @Override
    public void collect(ClientSettings settings, Map<String, String> dataHolder)
	{
		// Clearing first means a failed DST read leaves zeros, not values from an earlier call.
		dstDiff = 0;
		gmtOffset = 0;
		timeZoneId = null;

		HostUtil.DstInfo dstInfo = new HostUtil.DstInfo();
		// If readDstInfo returns false, dstDiff and gmtOffset stay 0 and only the zone ID is
		// updated.
		boolean success = HostUtil.readDstInfo(dstInfo);
		
		if (success)
		{
			dstDiff = dstInfo.dstDiff;
			gmtOffset = dstInfo.gmtOffset;
		}

        // Read whether or not the DST lookup worked.
        timeZoneId = TimeZone.getDefault().getID();
    }

    @Override
    public CollectorType getCollectorType()
	{
		return CollectorType.COLLECTOR_TYPE_TIMEZONE_INFO;
	}

    @Override
    public void fillData(Map<String, String> dataHolder)
	{
		// A null map makes this a no-op.
		if (dataHolder == null)
		{
			return;
		}

		String gmtOffsetKey = ParamKey.TIMEZONE_GMT_OFFSET.value();
		// The offset is copied before the guard block and written as a decimal string, so a stored
		// 3600 becomes "3600".
		int gmtOffsetLocal = gmtOffset;

		// Opaque checks on the seed counters; with the initial seeds none of these loops run.
		if ((seedB ^ 0x2241) != 0)
		{
			while (true)
			{
				int state = seedB;
				int probe = state + 117;
				if (probe != 62)
				{
					if (probe != 83)
					{
						if (probe != 280)
						{
							if (probe != 450)
							{
								continue;
							}

							while (true)
							{
								seedB = seedB + state + state;
							}
						}
					}
					else
					{
						state = (seedB % 4 ^ 0x4f0) % 15;
						seedB = state;
					}

					while (true)
					{
						seedB = state * 68 >> 65 ^ 0x409;
						state = (seedB % 4 ^ 0x4f0) % 15;
						seedB = state;
					}
				}

				seedB = state + state + state;
			}
		}

		dataHolder.put(gmtOffsetKey, String.valueOf(gmtOffsetLocal));

		if (seedB <= 8768)
		{
			while (true)
			{
				int state = seedB;
				int probe = state + 26;
				if (probe != 15)
				{
					int next;
					if (probe != 146)
					{
						if (probe != 332)
						{
							if (probe != 354)
							{
								continue;
							}

							next = (state ^ 0x73b) % 32;
						}
						else
						{
							next = (state ^ 0x13a6) >> 17;
						}
					}
					else
					{
						state += state % 23;
						seedB = state;
						next = (state ^ 0x13a6) >> 17;
					}

					seedB = next;
					break;
				}

				while (true)
				{
					seedB = (seedB ^ 0x56d) % 59 * 83;
				}
			}
		}

		String dstDiffKey = ParamKey.TIMEZONE_DST_DIFF.value();

		if (seedA <= 2529)
		{
			int state;
			while (true)
			{
				state = seedA;
				int probe = state + 26;
				if (probe == 26)
				{
					break;
				}

				if (probe != 199)
				{
					continue;
				}

				while (true)
				{
					seedA = MessageBuilder.fold(seedA, 8, state, 113);
				}
			}

			if ((seedB ^ 0x2241) != 0)
			{
				while (true)
				{
					int stateB = seedB;
					int probe = stateB + 78;
					if (probe != 25)
					{
						if (probe != 93)
						{
							continue;
						}

						while (true)
						{
							seedB = ((seedB >> 98) + stateB) * 105;
						}
					}

					seedB = ((stateB ^ 0x12f3) + stateB) * 72;
					break;
				}
			}

			seedA = MessageBuilder2.combine(state, 65, 117, state);
		}

		// The DST difference goes in as a decimal string; the zone name is null if collect has
		// never run.
		dataHolder.put(dstDiffKey, String.valueOf(dstDiff));
		dataHolder.put(ParamKey.TIMEZONE_NAME.value(), timeZoneId);
	}
}
