/*
 * Records the app's user permissions as one telemetry string. collectUserPermissions runs first:
 * when the settings carry both a config and a listener and the listener's permissions are
 * non-empty, it builds the string from the config's context through
 * DeviceInfoReader.buildPermissionString and keeps it in userPermissions. putPermissions later
 * writes that string under the USER_PERMISSIONS key, unless the map is null or
 * StringCodec.isNullOrEmpty flags the string. The seed blocks in both methods leave these paths
 * unchanged while sessionSeed and sessionOffset hold their initial values.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class UserPermissionCollector extends Collector {
	/**
	 * Set only by collectUserPermissions. A later call with empty permissions keeps the string
	 * from the earlier call instead of clearing it.
	 */
	String userPermissions;
	// Seed fields steer guard loops that are skipped while they hold their initial values.
	public static int sessionSeed;
	public static int sessionOffset;

	static {
		// 9167 is 0x23cf and 2499 is 0x9c3, so every seed check in both methods is false from the
		// start.
		sessionSeed = 9167;
		sessionOffset = 2499;
	}

	public UserPermissionCollector(long runId, boolean safeMode) {
		// runId and safeMode are handed straight to Collector; nothing in this class reads them.
		super(runId, safeMode);
	}

	@Override
	public void collectUserPermissions(ClientSettings settings, Map<String, String> telemetry) {
		// Without both a config and a listener there is nothing to build from, and userPermissions
		// keeps its previous value.
		if (settings.getConfig() != null && settings.getListener() != null) {
			// Entered only if sessionSeed has been changed from 9167. Several loops inside have no
			// exit, including the final one, so once entered the method cannot reach the
			// permission step below.
			if ((sessionSeed ^ 0x23cf) != 0) {
				if ((sessionOffset ^ 0x9c3) != 0) {
					int offset;
					do {
						offset = sessionOffset;
					} while (offset + 65 != 12);
					while (true) {
						sessionOffset = (sessionOffset >> 90 >> 27) + offset;
					}
				}
				while (true) {
					int seed = sessionSeed;
					int probe = seed + 39;
					if (probe != 17) {
						if (probe != 137) {
							if (probe != 202) {
								if (probe != 237) {
									continue;
								}
								break;
							}
							int doubled = seed + seed;
							int offset = sessionOffset;
							if ((offset ^ 0x9c3) != 0) {
								while (true) {
									int current = sessionOffset;
									int probe2 = current + 143;
									int next;
									if (probe2 != 87) {
										if (probe2 != 240) {
											if (probe2 != 280) {
												continue;
											}
											next = current % 53 >> 97;
										} else {
											next = (current >> 93) % 92;
										}
									} else {
										current = current % 76 * 20 >> 34;
										sessionOffset = current;
										next = (current >> 93) % 92;
									}
									sessionOffset = next;
								}
							}
							sessionSeed = (doubled + seed) * 33;
							if ((offset ^ 0x9c3) != 0) {
								while (true) {
									int current = sessionOffset;
									int probe2 = current + 78;
									if (probe2 != 68) {
										int next;
										if (probe2 != 253) {
											if (probe2 != 355) {
												continue;
											}
											next = MessageBuilder2.shuffle(current, 34, 38, 15);
										} else {
											next = current * 22 % 126;
										}
										sessionOffset = next;
										break;
									}
									sessionOffset = current * 960;
								}
							}
							seed = sessionSeed % 12 ^ 0xa63;
							sessionSeed = seed;
						}
					} else {
						seed = sessionSeed % 12 ^ 0xa63;
						sessionSeed = seed;
					}
					int mixed = seed ^ 0x5f8;
					int offset = sessionOffset;
					if ((offset ^ 0x9c3) != 0) {
						while (true) {
							int current = sessionOffset;
							int probe2 = current + 130;
							if (probe2 != 70) {
								if (probe2 != 94) {
									if (probe2 != 154) {
										continue;
									}
									while (true) {
										sessionOffset = sessionOffset % 92 >> 27;
									}
								}
							} else {
								sessionOffset = (current ^ 0xd69) % 78 % 31;
							}
							while (true) {
								sessionOffset = (sessionOffset * 110 >> 88) * 100;
							}
						}
					}
					sessionSeed = mixed >> 71 ^ 0xd7c;
					if ((offset ^ 0x9c3) != 0) {
						while (true) {
							int current = sessionOffset;
							int probe2 = current + 117;
							if (probe2 != 78) {
								if (probe2 != 179) {
									continue;
								}
								sessionOffset = current + current ^ 0xaeb;
							}
							while (true) {
								sessionOffset ^= 0x49f;
							}
						}
					}
					break;
				}
				// This loop has no break, so control passes it only by skipping the whole
				// enclosing block.
				while (true) {
					int mixed = sessionSeed ^ 0x10e3;
					if ((sessionOffset ^ 0x9c3) != 0) {
						while (true) {
							int current = sessionOffset;
							int probe = current + 169;
							if (probe != 35) {
								if (probe != 43) {
									continue;
								}
								sessionOffset = (current ^ 0xf8d) >> 2;
								break;
							}
							sessionOffset = current * 81 % 57 >> 11;
						}
					}
					sessionSeed = mixed * 44 ^ 0xae4;
				}
			}
			// The listener is fetched again here, so the check and the build both use whatever
			// getListener returns at this moment.
			if (!settings.getListener().permissions.isEmpty()) {
				// The builder receives the config's context together with the listener's
				// permissions; its output replaces any earlier string.
				userPermissions = DeviceInfoReader.buildPermissionString(settings.getConfig().context, settings.getListener().permissions);
			}
		}
	}

	@Override
	public Collector.CollectorType getCollectorType() {
		// Tags this collector as the user-permission type, which is how the Collector base class
		// and its callers tell the collector types apart.
		return Collector.CollectorType.COLLECTOR_TYPE_USER_PERM;
	}

	@Override
	public void putPermissions(Map<String, String> telemetry) {
		// A null map or a string that isNullOrEmpty flags makes this call a no-op, so nothing is
		// written before a successful collect has stored a string.
		if (telemetry != null && !StringCodec.isNullOrEmpty(this.userPermissions)) {
			// The key is resolved before the seed block but used only at the final put.
			String paramKey = ParamKey.USER_PERMISSIONS.value();
			// Same guard value as in collectUserPermissions: false by default, and once entered,
			// parts of it loop without exit.
			if ((sessionSeed ^ 0x23cf) != 0) {
				if (sessionOffset <= 2498) {
					while (true) {
						int probe = sessionOffset + 52;
						if (probe != 26) {
							if (probe != 49) {
								continue;
							}
							while (true) {
								sessionOffset = (sessionOffset ^ 0xfac) >> 4;
							}
						}
						while (true) {
							sessionOffset = ((sessionOffset ^ 0xf15) >> 119) % 78;
						}
					}
				}
				int seed;
				while (true) {
					seed = sessionSeed;
					int probe = seed + 39;
					if (probe == 78) {
						break;
					}
					if (probe != 98) {
						if (probe != 218) {
							continue;
						}
						seed = seed * 91 % 78;
						sessionSeed = seed;
						if (sessionOffset <= 2498) {
							while (true) {
								int offset = sessionOffset;
								int probe2 = offset + 78;
								int next;
								if (probe2 != 91) {
									if (probe2 != 224) {
										continue;
									}
									next = offset % 31 >> 17;
								} else {
									next = offset * 440 >> 10;
								}
								sessionOffset = next;
							}
						}
					}
					int scaled = seed * 52;
					if ((sessionOffset ^ 0x9c3) != 0) {
						while (true) {
							int offset = sessionOffset;
							int probe2 = offset + 104;
							if (probe2 != 3) {
								if (probe2 != 107) {
									continue;
								}
							} else {
								sessionOffset = offset * 98 + offset;
							}
							while (true) {
								sessionOffset = sessionOffset >> 100 ^ 0x651;
							}
						}
					}
					seed = (scaled >> 77) * 64;
					sessionSeed = seed;
					break;
				}
				// The remainder arithmetic changes only sessionSeed; neither the key nor the
				// stored string depends on it.
				sessionSeed = seed % 122 % 57;
				if (sessionOffset <= 2498) {
					while (true) {
						int offset = sessionOffset;
						int probe = offset + 39;
						if (probe != 15) {
							if (probe != 110) {
								if (probe != 154) {
									continue;
								}
								sessionOffset = (offset % 67 >> 18) + offset;
								continue;
							}
							while (true) {
								sessionOffset >>= 20;
							}
						}
						sessionOffset = MessageBuilder.fold(offset, 62, 2, 101);
						break;
					}
				}
			}
			// Map.put replaces any value already stored under this key, so a second call writes
			// the same entry again rather than adding another.
			telemetry.put(paramKey, this.userPermissions);
		}
	}
}
