/*
 * Computes per-module tamper codes tied to a slot derived from the listener id. collect requires
 * config, context and listener; it turns the listener id's byte sum into a slot, picks a flag of
 * TAMPER_FLAG when the slot lies in a range or NONE otherwise, and stores five encoded longs in
 * results. One code comes from FlagBits for the slot; four come from the context's module metric,
 * looked up by method names that initStrings loads. putResults copies those five entries into the
 * caller's map, and before any collect it passes the null that results.get returns for each key.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class TamperCodeCollector extends Collector {
	static final int NONE=0;
	static final int SLOT_COUNT = 11;
	/**
	 * Equals 3; it is the flag merged into each code when the slot falls inside the range.
	 */
	static final int TAMPER_FLAG=NONE+3;
	/**
	 * Keeps the encoded codes between collect and putResults; a later collect overwrites them,
	 * since it always stores the same five keys.
	 */
	private final Map<String, String> results = new HashMap<String, String>();
	static String authMethodName;
	static String dshMethodName;
	// counters read and updated by the control-flow checks below
	public static int xCounter = 1550;
	public static int yCounter = 6820;
	static {
		initStrings(false);
	}
	public TamperCodeCollector(long timestamp, boolean enabled) {
		super(timestamp, enabled);
	}
	
	public static void initStrings(boolean shufflePerspective) {
		// Also assigns bbMethodName and sensorMethodName, declared near the end of the class.
		authMethodName = PktVZm.AUnmdQ("", 111);
		bbMethodName = PktVZm.ZUFfjx("", 486);
		dshMethodName = PktVZm.PTaTDm("", 536);
		sensorMethodName = PktVZm.PrezZG("", 29);
	}
	@Override
	public void collect(final ClientSettings clientSettings,
                        final Map<String, String> params) {
		// Any missing piece skips the pass, leaving results as the previous collect left it.
		if (clientSettings.getConfig() == null ||
			clientSettings.getContext() ==null || 
			clientSettings.getListener() == null) {
			return;
		}
		String listenerId =  clientSettings.getListener().listenerId;
		int index =  computeSlot(listenerId);
		// The flag is TAMPER_FLAG (3) only for a non-negative slot below a bound taken from
		// CellConstants.seedI; any other slot gives NONE (0).
		int moduleTamperCode = ((index >= NONE)&&
				(index<(CellConstants.seedI >>> 24 & 0xff ^ 0xc7)))?
		TAMPER_FLAG:NONE;

		// Each code merges a module value with the flag through setByteWithCrc and is kept as
		// decimal text; this one takes its value from FlagBits for the slot.
		results.put(ParamKey.TAMPER_CODE_BASE_MODULE.value(),
				Long.toString(StringCodec.setByteWithCrc(FlagBits.takeFlaggedValue(index).longValue(), moduleTamperCode)));
		if ((xCounter ^ 0x60e) != 0) {
			while (true) {
				int current = xCounter;
				int step = current + 195;
				int next;
				if (step != 34) {
					if (step == 157) {
						break;
					}
					if (step != 186) {
						continue;
					}
					next = (current * 80 >> 77) + current;
					xCounter = next;
				} else {
					next = current;
				}
				xCounter = next + current >> 87 ^ 0xd45;
				break;
			}
			while (true) {
				xCounter = (xCounter >> 113) * 117 >> 72;
			}
		}
		// The auth, bb, dsh and sensor codes ask the context for a metric by method name and the
		// same slot, then encode it like the base code.
		results.put(ParamKey.TAMPER_CODE_AUTH_MODULE.value(),
				Long.toString(StringCodec.setByteWithCrc(clientSettings.getContext().getModuleMetric(authMethodName.intern(),index).longValue(), moduleTamperCode)));
		if ((yCounter ^ 0x1aa4) != 0) {
			int current;
			while (true) {
				current = yCounter;
				int step = current + 52;
				int mixed;
				int shifted;
				if (step != 80) {
					if (step == 144) {
						shifted = current;
					} else {
						if (step == 190) {
							break;
						}
						if (step != 195) {
							continue;
						}
						mixed = MessageBuilder.mixBits(current, 72, current, current);
						yCounter = mixed;
						shifted = (mixed ^ 0x1394) >> 88;
						yCounter = shifted;
					}
				} else {
					mixed = current;
					shifted = (mixed ^ 0x1394) >> 88;
					yCounter = shifted;
				}
				yCounter = shifted * 95 >> 121;
				if (xCounter <= 1549) {
					while (true) {
						int currentX = xCounter;
						if (currentX + 104 != 40) {
							continue;
						}
						xCounter = currentX + currentX >> 100;
					}
				}
				break;
			}
			while (true) {
				yCounter = ((yCounter ^ 0x1249) + current) * 41;
			}
		}
		results.put(ParamKey.TAMPER_CODE_BB_MODULE.value(),
				Long.toString(StringCodec.setByteWithCrc(clientSettings.getContext().getModuleMetric(bbMethodName.intern(), index).longValue(), moduleTamperCode)));
		if (xCounter <= 1549) {
			while (true) {
				int step = xCounter + 169;
				if (step != 62) {
					if (step != 231) {
						continue;
					}
					while (true) {
						xCounter = xCounter % 29 * 3120;
					}
				}
				while (true) {
					xCounter = xCounter * 81 >> 24;
				}
			}
		}
		results.put(ParamKey.TAMPER_CODE_DSH_MODULE.value(),
				Long.toString(StringCodec.setByteWithCrc(clientSettings.getContext().getModuleMetric(dshMethodName.intern(), index).longValue(), moduleTamperCode)));
		results.put(ParamKey.TAMPER_CODE_SENSOR_MODULE.value(),
				Long.toString(StringCodec.setByteWithCrc(clientSettings.getContext().getModuleMetric(sensorMethodName.intern(), index).longValue(), moduleTamperCode)));
	}
	/**
	 * Sums the listener id's bytes and adds two terms: the sum modulo a bound from
	 * CellConstants.seedV, plus base = sum % 5 * 12. For a byte sum of 23 the base is 3 * 12 = 36,
	 * and the remainder term depends on that bound. The seed local does not take part in the
	 * result.
	 */
	public int computeSlot(String listenerId) {
		/*
		 * Compute index from listenerId
		 */
		int seed = CellConstants.slotSeed;
		final int listenerBits = StringCodec.byteSum(listenerId);
		final int base =  listenerBits % 5 * 12;
		return listenerBits % (CellConstants.seedV >>> 24 & 0xff ^ 0xa) + base;
	}

	@Override
	public CollectorType getCollectorType() {
		return CollectorType.COLLECTOR_TYPE_TAMPER_CODE;
	}

	@Override
	public void putResults(final Map<String, String> params) {
        if(params == null) {
            return;
        }
		ParamKey paramKey;
		paramKey = ParamKey.TAMPER_CODE_BASE_MODULE;
        // Keys are read back under the same ParamKey values collect stored them with, so each code
        // lands under its own module's key.
        params.put(paramKey.value(), results.get(paramKey.value()));
		paramKey = ParamKey.TAMPER_CODE_AUTH_MODULE;
        params.put(paramKey.value(), results.get(paramKey.value()));

        paramKey = ParamKey.TAMPER_CODE_BB_MODULE;
		if ((yCounter ^ 0x1aa4) != 0) {
			if ((xCounter ^ 0x60e) != 0) {
				int currentX;
				do {
					currentX = xCounter;
				} while (currentX + 52 != 97);
				xCounter = (currentX ^ 0x1382) % 1 ^ 0x1307;
			}
			int currentY;
			while (true) {
				currentY = yCounter;
				int step = currentY + 26;
				if (step == 95) {
					break;
				}
				if (step != 200) {
					if (step != 329) {
						continue;
					}
					while (true) {
						yCounter = yCounter + currentY + currentY;
						if ((xCounter ^ 0x60e) != 0) {
							int currentX;
							while (true) {
								currentX = xCounter;
								int stepX = currentX + 91;
								if (stepX == 73) {
									break;
								}
								if (stepX != 169) {
									continue;
								}
								xCounter = currentX % 81 >> 36 ^ 0xa2d;
							}
							xCounter = MessageBuilder2.blend(currentX, 96, 27, 120);
						}
					}
				}
				currentY = currentY % 38 * 124;
				yCounter = currentY;
				if (xCounter <= 1549) {
					while (true) {
						int currentX = xCounter;
						int stepX = currentX + 65;
						if (stepX != 83) {
							if (stepX != 243) {
								continue;
							}
							while (true) {
								xCounter = (xCounter >> 22 ^ 0x125a) >> 112;
							}
						}
						xCounter = (currentX ^ 0x119e) * 3616;
					}
				}
				break;
			}
			yCounter = currentY % 58 % 5;
			if ((xCounter ^ 0x60e) != 0) {
				while (true) {
					int currentX = xCounter;
					int stepX = currentX + 104;
					if (stepX != 73) {
						if (stepX != 181) {
							if (stepX != 306) {
								if (stepX != 411) {
									continue;
								}
								while (true) {
									xCounter = (xCounter >> 102) % 98;
								}
							}
							xCounter = ((currentX >> 87) + currentX) % 98;
						}
						while (true) {
							xCounter = xCounter * 15 ^ 0xa88;
						}
					}
					while (true) {
						xCounter = (xCounter + currentX) % 43;
					}
				}
			}
		}
        // paramKey was set to the bb key before the counter checks above, so this entry is the bb
        // module's code.
        params.put(paramKey.value(), results.get(paramKey.value()));
        paramKey = ParamKey.TAMPER_CODE_DSH_MODULE;
		if (xCounter <= 1549) {
			while (xCounter + 117 != 14) {}
			while (true) {
				xCounter = (xCounter >> 122 >> 52) * 125;
			}
		}
		if ((xCounter ^ 0x60e) != 0) {
			while (true) {
				int currentX = xCounter;
				int stepX = currentX + 39;
				if (stepX != 52) {
					if (stepX != 222) {
						if (stepX != 300) {
							continue;
						}
						xCounter = (currentX + currentX) % 74;
						continue;
					}
					while (true) {
						xCounter = (xCounter ^ 0x10a5) >> 63 ^ 0xb8f;
					}
				}
				while (true) {
					xCounter = xCounter % 31 ^ 0x57c;
				}
			}
		}
        // Likewise this writes the dsh module's code, chosen just before the checks.
        params.put(paramKey.value(), results.get(paramKey.value()));
        paramKey = ParamKey.TAMPER_CODE_SENSOR_MODULE;
		if ((xCounter ^ 0x60e) != 0) {
			int currentX;
			do {
				currentX = xCounter;
			} while (currentX + 130 != 34);
			xCounter = currentX % 108 >> 19;
		}
        // The sensor module's code is written last.
        params.put(paramKey.value(), results.get(paramKey.value()));
	}

	/**
	 * Neither declaration has an initializer, so the values initStrings sets from the earlier
	 * static block are not overwritten.
	 */
	static String bbMethodName;
	static String sensorMethodName;
}
