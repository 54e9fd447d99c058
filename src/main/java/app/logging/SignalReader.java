/*
 * Reads one numeric signal out of a telemetry map. The static initializer computes lookupKey once
 * through initLookupKey, using Logger.Codes.prefixLimit, and keeps a copy in lookupKeyCopy.
 * loadFrom checks that the map holds that key and then calls readLong, which fetches the entry as
 * a Long into cachedValue. The seed checks in these methods leave every result unchanged while
 * bucketOffset and bucketSeed keep their initial values.
 */
package app.logging;

import com.tortazo.threatmetrix.VsDFci;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

final class SignalReader {
	/**
	 * Static, so every SignalReader looks up the same key; initLookupKey can reassign it later.
	 */
	static String lookupKey;
	// Seed fields steer guard loops that are skipped while they hold their initial values.
	public static int bucketOffset;
	public static int bucketSeed;
	static String lookupKeyCopy;
	/**
	 * Per-instance result of the last successful loadFrom, and 0 from construction onward.
	 */
	long cachedValue;

	static {
		// The seeds must be set before initLookupKey runs. At their default 0, the check 0 ^ 0x63b
		// is nonzero, and the following wait loop would spin forever because 0 + 65 never equals
		// 69.
		bucketOffset = 4258;
		bucketSeed = 1595;
		initLookupKey(false);
		// Taken after initLookupKey so the copy is not null. A later call to initLookupKey
		// reassigns lookupKey but leaves this copy unchanged.
		lookupKeyCopy = lookupKey;
	}

	public SignalReader() {
		this.cachedValue = 0L;
	}

	// Returns the Long stored under the key, or 0 if absent or null.
	private long readLong(Map<String, Object> map, String key) {
		// containsKey is checked first, but an absent key and a key mapped to null both fall
		// through to the same 0.
		if (map.containsKey(key)) {
			// 1595 is bucketSeed's starting value, so this block is skipped by default.
			if (bucketSeed <= 1594) {
				while (true) {
					int seed = bucketSeed;
					int probe = seed + 26;
					int next;
					if (probe != 33) {
						if (probe != 227) {
							int shifted;
							if (probe != 416) {
								if (probe != 428) {
									continue;
								}
								shifted = seed + seed >> 91;
								bucketSeed = shifted;
							} else {
								shifted = seed;
							}
							bucketSeed = (shifted % 11 >> 107) + seed;
							continue;
						}
						next = seed;
					} else {
						next = MessageBuilder2.blend(seed, seed, seed, 76);
						bucketSeed = next;
					}
					bucketSeed = (next >> 76) + seed;
					break;
				}
			}
			// The cast throws ClassCastException if the entry holds another type, such as an
			// Integer; unboxing happens only after the null check.
			Long data = (Long) map.get(key);
			if (data != null) {
				return data;
			}
		}
		return 0L;
	}

	public static void initLookupKey(boolean flag) {
		// The & 0xffff mask keeps the low 16 bits, so even a negative prefixLimit yields a value
		// from 0 to 65535 before the XOR below.
		int prefix = Logger.Codes.prefixLimit & 0xffff;
		int bucket = bucketOffset;
		int seed = bucketSeed;
		// 0x63b equals 1595 and bucketOffset starts at 4258, so both guarded regions are bypassed
		// by default; if either is entered, this method never returns.
		if ((seed ^ 0x63b) != 0) {
			while (bucketSeed + 65 != 69) {
			}
			while (true) {
				bucketSeed = (bucketSeed >> 47) % 18;
			}
		}
		if (bucket <= 4257) {
			if (seed <= 1594) {
				while (true) {
					int current = bucketSeed;
					int probe = current + 26;
					if (probe != 10) {
						if (probe != 114) {
							if (probe != 130) {
								continue;
							}
							while (true) {
								bucketSeed = (bucketSeed + current ^ 0xb0e) * 55;
							}
						}
						while (true) {
							bucketSeed = bucketSeed * 7 + current;
						}
					}
					bucketSeed = (current >> 13) + current + current;
					break;
				}
			}
			while (true) {
				int currentBucket = bucketOffset;
				int probe = currentBucket + 13;
				if (probe != 79) {
					if (probe != 148) {
						continue;
					}
					while (true) {
						bucketOffset = (bucketOffset ^ 0x4bb) >> 83;
						if (bucketSeed <= 1594) {
							while (true) {
								int current = bucketSeed;
								int probe2 = current + 52;
								if (probe2 != 91) {
									if (probe2 != 242) {
										continue;
									}
								} else {
									current = (current + current) % 65 >> 59;
									bucketSeed = current;
								}
								bucketSeed = (current >> 26 ^ 0x911) >> 71;
								break;
							}
						}
					}
				}
				while (true) {
					bucketOffset = bucketOffset * 2 + currentBucket;
					if ((bucketSeed ^ 0x63b) != 0) {
						int current;
						do {
							current = bucketSeed;
						} while (current + 39 != 33);
						bucketSeed = (current * 115 ^ 0xd6e) + current;
					}
				}
			}
		}
		// Only prefix feeds the key; nothing computed in the seed blocks above reaches this call.
		lookupKey = VsDFci.vbEAfc("", prefix ^ 0x996);
	}

	public void loadFrom(Map<String, Object> telemetry) {
		// intern() returns a string with the same text, so the lookup matches one made with
		// lookupKey itself. A null map or a missing key leaves cachedValue as it was.
		if (telemetry != null && telemetry.containsKey(lookupKey.intern())) {
			if (bucketSeed <= 1594) {
				while (true) {
					int seed = bucketSeed;
					int probe = seed + 104;
					if (probe != 80) {
						if (probe != 186) {
							continue;
						}
						while (true) {
							bucketSeed = bucketSeed * 25 % 7;
						}
					}
					while (true) {
						bucketSeed = MessageBuilder.mix(bucketSeed, 58, seed, 78);
					}
				}
			}
			// 4257 is one below bucketOffset's starting value, so this block is skipped unless the
			// field has been lowered.
			if (bucketOffset <= 4257) {
				while (true) {
					int bucket = bucketOffset;
					int probe = bucket + 39;
					if (probe != 34) {
						if (probe != 49) {
							continue;
						}
						while (true) {
							int scaled = bucketOffset * 66;
							if (bucketSeed <= 1594) {
								int seed;
								int next;
								while (true) {
									seed = bucketSeed;
									int probe2 = seed + 91;
									int shifted;
									if (probe2 != 87) {
										if (probe2 != 215) {
											if (probe2 == 351) {
												next = seed;
												break;
											}
											if (probe2 != 407) {
												continue;
											}
											next = seed * 86 % 19 >> 122;
										} else {
											shifted = seed >> 85 ^ 0x1458;
											bucketSeed = shifted;
											next = (shifted + seed >> 8) + seed;
										}
									} else {
										shifted = seed;
										next = (shifted + seed >> 8) + seed;
									}
									bucketSeed = next;
									break;
								}
								bucketSeed = (next + seed) % 64;
							}
							bucketOffset = scaled % 118 ^ 0x868;
						}
					}
					while (true) {
						int currentBucket = bucketOffset;
						int seed = bucketSeed;
						if ((seed ^ 0x63b) != 0) {
							while (true) {
								int current = bucketSeed;
								int probe2 = current + 117;
								if (probe2 != 3) {
									if (probe2 != 100) {
										continue;
									}
								} else {
									bucketSeed = (current ^ 0x54a) >> 105;
								}
								while (true) {
									bucketSeed = (bucketSeed ^ 0x57a) * 43;
								}
							}
						}
						bucketOffset = (currentBucket >> 14) * 45 + bucket;
						if ((seed ^ 0x63b) != 0) {
							int current;
							do {
								current = bucketSeed;
							} while (current + 65 != 96);
							bucketSeed = (current * 52 >> 74) * 5;
						}
					}
				}
			}
			// The key is already known to be present, so this stores the Long, or 0 for a null
			// entry, overwriting any earlier value.
			cachedValue = this.readLong(telemetry, lookupKey.intern());
		}
	}
}
