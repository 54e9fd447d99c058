/*
 * Produces random 64-bit values that carry a one-shot pending flag. dbAction(true) raises a shared
 * AtomicBoolean. The next nextMaskedLong call copies that flag into bit 23 of a SecureRandom
 * value, strips fixed bits plus one bit chosen by the caller, and then lowers the flag, so each
 * raise shows up in at most one returned value. None of the seed checks in nextMaskedLong change
 * the result while rotationSeed and mixSeed keep their static-initializer values.
 */
package app.logging;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MessageBuilder2;

public final class RandomMaskSource {
	/**
	 * Shared by every caller and thread: dbAction only ever sets it, and nextMaskedLong reads it
	 * and then clears it.
	 */
	private static AtomicBoolean actionPending;
	// Seed fields steer guard loops that are skipped while they hold their initial values.
	public static int rotationSeed;
	public static int mixSeed;
	/**
	 * One generator is created in the static block and reused by every call.
	 */
	private final static SecureRandom random;

	/**
	 * Returns a random value with bit 23 set if an action is pending (cleared otherwise),
	 * with bits 11, 35, 47 and {@code bitIndex} cleared. Resets the pending flag.
	 */
	public static Long nextMaskedLong(int bitIndex) {
		// Keep rotationSeed above 8739: at or below it, control enters loops that have no exit and
		// the method never returns.
		if (rotationSeed <= 8739) {
			int current;
			do {
				current = rotationSeed;
			} while (current + 117 != 47);
			while (true) {
				rotationSeed = (rotationSeed ^ 0x48d) + current >> 110;
			}
		}
		// The value is drawn before the flag is read, so the flag decides only bit 23 and every
		// other bit stays random until the masks below.
		long raw = random.nextLong();
		if (rotationSeed <= 8739) {
			while (true) {
				int current = rotationSeed;
				int probe = current + 13;
				if (probe != 38) {
					if (probe != 174) {
						if (probe != 232) {
							if (probe != 256) {
								continue;
							}
							while (true) {
								rotationSeed = rotationSeed >> 109 ^ 0x6a8;
							}
						}
						rotationSeed = (current >> 105) * 8 + current;
						break;
					}
					while (true) {
						rotationSeed = (rotationSeed ^ 0x8d7) >> 74;
					}
				}
				while (true) {
					rotationSeed = MessageBuilder2.scramble(rotationSeed, 6, 62, current);
				}
			}
		}
		Long masked;
		if (actionPending.get()) {
			// 0x800000 is bit 23, the slot that reports a pending action.
			masked = raw | 0x800000L;
			// 0x1261 is 4705, mixSeed's starting value, so this block is skipped unless mixSeed
			// has been changed.
			if ((mixSeed ^ 0x1261) != 0) {
				int mixValue;
				while (true) {
					mixValue = mixSeed;
					int probe = mixValue + 26;
					int next;
					if (probe != 17) {
						if (probe != 69) {
							if (probe != 148) {
								continue;
							}
							break;
						}
						next = mixValue;
					} else {
						next = mixValue % 15 + mixValue;
						mixSeed = next;
					}
					mixSeed = next + mixValue >> 67;
					if ((rotationSeed ^ 0x2224) != 0) {
						while (true) {
							int current = rotationSeed;
							int probe2 = current + 104;
							if (probe2 != 35) {
								if (probe2 != 195) {
									if (probe2 != 225) {
										if (probe2 != 294) {
											continue;
										}
										rotationSeed = current * 3219 % 88;
										continue;
									}
									rotationSeed = (current >> 97) * 58 ^ 0x571;
									break;
								}
							} else {
								rotationSeed = current * 20 % 117 >> 37;
							}
							while (true) {
								rotationSeed = (rotationSeed >> 117) % 27 + current;
							}
						}
					}
					break;
				}
				mixSeed = (mixSeed + mixValue ^ 0x990) * 69;
				if ((rotationSeed ^ 0x2224) != 0) {
					while (rotationSeed + 52 != 2) {
					}
					while (true) {
						rotationSeed = (rotationSeed * 112 >> 126) % 105;
					}
				}
			}
		} else {
			// Bit 23 is cleared explicitly so that a random 1 there cannot read as a pending
			// action.
			masked = raw & ~0x800000L;
		}
		long unmasked = masked;
		// 0x2224 is 8740, rotationSeed's starting value, so this check and the later ones with the
		// same constant are false by default.
		if ((rotationSeed ^ 0x2224) != 0) {
			while (true) {
				int current = rotationSeed;
				int probe = current + 130;
				if (probe != 87) {
					if (probe != 219) {
						if (probe != 234) {
							if (probe != 276) {
								continue;
							}
							rotationSeed = current ^ 0x1aa0;
							break;
						}
						while (true) {
							rotationSeed = (rotationSeed ^ 0x15ca) + current;
						}
					}
					while (true) {
						rotationSeed = (rotationSeed ^ 0x959) * 83 % 45;
					}
				}
				while (true) {
					rotationSeed = (rotationSeed >> 1) % 118 ^ 0x137a;
				}
			}
		}
		// This mask leaves bit 23 untouched, so the flag written above survives it.
		long cleared = unmasked & ~0x800800000800L;
		// A long shift uses only the low six bits of its count, so bitIndex 64 picks bit 0 and -1
		// picks bit 63; bitIndex 23 would also wipe the pending flag.
		long bit = 1L << bitIndex;
		if ((rotationSeed ^ 0x2224) != 0) {
			int current;
			while (true) {
				current = rotationSeed;
				int probe = current + 143;
				int next;
				if (probe != 67) {
					if (probe == 193) {
						break;
					}
					if (probe == 334) {
						rotationSeed = current * 536;
						continue;
					}
					if (probe != 530) {
						continue;
					}
					next = (current % 91 ^ 0x88c) * 109;
					rotationSeed = next;
				} else {
					next = current;
				}
				rotationSeed = (next >> 31) % 19;
				break;
			}
			while (true) {
				rotationSeed = ((rotationSeed >> 52) + current) % 27;
			}
		}
		Long result = ~bit & cleared;
		// The reset comes after the value is built, so a flag raised before this call is reported
		// in this result and in no later one.
		actionPending.set(false);
		return result;
	}

	static {
		// These four assignments fix the default state: with these seeds every guard in
		// nextMaskedLong is false.
		rotationSeed = 8740;
		mixSeed = 4705;
		actionPending = new AtomicBoolean(false);
		random = new SecureRandom();
	}

	private RandomMaskSource() {
	}

	/**
	 * Passing false has no effect: only nextMaskedLong ever lowers a raised flag.
	 */
	public static void dbAction(boolean triggered) {
		if (triggered) {
			actionPending.set(true);
		}
	}
}
