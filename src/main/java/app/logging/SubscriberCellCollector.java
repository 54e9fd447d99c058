/*
 * Reads subscriber cell information and a cell identifier from DeviceInfoReader and writes them
 * into a string map under the SUBSCRIBER_CELL_INFO and SUBSCRIBER_CELL_ID keys. Each collect that
 * has a config overwrites both instance fields, reading the info before the id; without a config
 * they keep earlier values. fill writes the info through StringCodec.truncate with a limit of 2048
 * and writes the id unchanged. It substitutes an interned literal for either value when it is
 * null. The static sequenceSeed and sequenceLimit fields, shared by all instances, guard the
 * branches interleaved through both methods.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.ValueMixer;

class SubscriberCellCollector extends Collector {
    // State for the opaque branches below; the initial values keep them from being entered.
    public static int sequenceSeed = 9496;
    /**
     * 3096 equals 0xc18 and sequenceSeed's 9496 equals 0x2518. While these values hold, tests of
     * the form (x ^ constant) != 0, sequenceLimit <= 3095 and sequenceSeed <= 9495 are all false.
     */
    public static int sequenceLimit = 3096;
    /**
     * Raw cell info from the last collect that had a config. It is null before then or when the
     * reader returns null, and in that case fill writes the fallback literal.
     */
    private String cellInfo;
    /**
     * Cell identifier from the same collect. fill writes it without truncation.
     */
    private String cellId;

    /**
     * Only forwards the timeout. Both cell fields start null, so a fill before any collect writes
     * the fallback literal for each key.
     */
    public SubscriberCellCollector(long timeout) {
        super(timeout);
    }

    @Override
    public void collect(ClientSettings clientSettings, Map<String, String> list) {
        // Returning here leaves the previous cellInfo and cellId in place.
        if (clientSettings.getConfig() == null) {
            return;
        }

        // Read before the guarded block, with cellId read after it. Unlike the timestamp
        // collector, every call with a config refreshes both values.
        cellInfo = DeviceInfoReader.getSubscriberCellInfo(clientSettings.getConfig());
        // 9496 ^ 0x2518 is 0 for the initial seed, so control moves straight on to the cell id
        // read.
        if ((sequenceSeed ^ 0x2518) != 0) {
            while (true) {
                int seed = sequenceSeed;
                int probe = seed + 26;
                if (probe != 46) {
                    if (probe != 182) {
                        if (probe != 238) {
                            if (probe != 334) {
                                continue;
                            }
                            sequenceSeed = MessageBuilder.combine(seed, 58, seed, 78);
                            if ((sequenceLimit ^ 0xc18) != 0) {
                                while (true) {
                                    int limit = sequenceLimit;
                                    int limitProbe = limit + 39;
                                    if (limitProbe != 64) {
                                        if (limitProbe != 162) {
                                            if (limitProbe != 197) {
                                                if (limitProbe != 206) {
                                                    continue;
                                                }
                                                while (true) {
                                                    sequenceLimit = sequenceLimit * 7140;
                                                }
                                            }
                                            while (true) {
                                                sequenceLimit = ValueMixer.mix(sequenceLimit, limit, 124, limit);
                                            }
                                        }
                                        while (true) {
                                            sequenceLimit = sequenceLimit * 3315 ^ 0xd9e;
                                        }
                                    }
                                    while (true) {
                                        sequenceLimit = (sequenceLimit ^ 0x1058) % 35 % 11;
                                    }
                                }
                            }
                            continue;
                        }
                        while (true) {
                            sequenceSeed = sequenceSeed * 86 % 19 >> 122;
                        }
                    }
                    sequenceSeed = (seed + seed) % 64;
                    if (sequenceLimit <= 3095) {
                        while (true) {
                            int limit = sequenceLimit;
                            int limitProbe = limit + 104;
                            if (limitProbe != 17) {
                                if (limitProbe != 210) {
                                    continue;
                                }
                                while (true) {
                                    sequenceLimit = MessageBuilder.scramble(sequenceLimit, 108, 112, 60);
                                }
                            }
                            sequenceLimit = (limit + limit ^ 0xf73) >> 35;
                            break;
                        }
                    }
                    break;
                }
                while (true) {
                    sequenceSeed = (sequenceSeed >> 85 ^ 0x1458) + seed;
                    if ((sequenceLimit ^ 0xc18) != 0) {
                        while (true) {
                            int limit = sequenceLimit;
                            int limitProbe = limit + 52;
                            if (limitProbe != 30) {
                                if (limitProbe != 121) {
                                    continue;
                                }
                                while (true) {
                                    sequenceLimit = sequenceLimit * 90;
                                }
                            }
                            sequenceLimit = limit + limit ^ 0x477;
                            break;
                        }
                    }
                }
            }
        }
        // Second reader call, using the same config object as the info read.
        cellId = DeviceInfoReader.getSubscriberCellId(clientSettings.getConfig());
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        // Fixed category constant, not affected by collected data.
        return Collector.CollectorType.COLLECTOR_TYPE_SUBSCRIBER;
    }

    @Override
    public void fill(Map<String, String> collectorList) {
        // A null map means nothing is written.
        if (collectorList == null) {
            return;
        }

        // Key for the cell info. It is filled only after the guarded block below.
        String key = ParamKey.SUBSCRIBER_CELL_INFO.value();
        // Skipped for the initial seed of 9496 (0x2518).
        if ((sequenceSeed ^ 0x2518) != 0) {
            while (true) {
                int seed = sequenceSeed;
                int probe = seed + 78;
                int next;
                if (probe != 41) {
                    if (probe == 53) {
                        while (true) {
                            sequenceSeed = sequenceSeed + seed >> 91;
                        }
                    }
                    if (probe != 58) {
                        continue;
                    }
                    next = (seed >> 17) * 73 >> 25;
                    sequenceSeed = next;
                    if (sequenceLimit <= 3095) {
                        while (true) {
                            int limit = sequenceLimit;
                            if (limit + 169 != 8) {
                                continue;
                            }
                            sequenceLimit = limit + limit >> 99;
                        }
                    }
                } else {
                    next = seed;
                }
                sequenceSeed = (next % 11 >> 107) + seed;
            }
        }
        // Non-null info is passed to StringCodec.truncate with 2048 as the limit. A null cellInfo
        // is replaced by the interned literal rather than passed on.
        collectorList.put(key, cellInfo == null ? "".intern() : StringCodec.truncate(cellInfo, 2048));

        String value;
        key = ParamKey.SUBSCRIBER_CELL_ID.value();
        // The assignment inside the condition loads cellId into value. Only a null id enters this
        // branch, where it is replaced by the literal.
        if ((value = cellId) == null) {
            value = "".intern();
            // 3096 <= 3095 is false initially, so the fallback value is kept and written with no
            // other change.
            if (sequenceLimit <= 3095) {
                while (true) {
                    int limit = sequenceLimit;
                    int probe = limit + 65;
                    if (probe != 96) {
                        if (probe != 243) {
                            if (probe != 275) {
                                if (probe != 404) {
                                    continue;
                                }
                                while (true) {
                                    sequenceLimit ^= 0x1cf7;
                                }
                            }
                        } else {
                            sequenceLimit = (limit * 34 ^ 0xbb4) * 101;
                        }
                        while (true) {
                            sequenceLimit = MessageBuilder.shuffle(sequenceLimit, limit, 97, 34);
                        }
                    }
                    sequenceLimit = limit * 34 ^ 0x4a1;
                    break;
                }
            }
            // 9496 <= 9495 is false for the initial seed.
            if (sequenceSeed <= 9495) {
                while (true) {
                    int seed = sequenceSeed;
                    int probe = seed + 65;
                    if (probe != 86) {
                        if (probe != 282) {
                            continue;
                        }
                        int doubled = seed + seed;
                        int limit = sequenceLimit;
                        if (limit <= 3095) {
                            while (true) {
                                int current = sequenceLimit;
                                int limitProbe = current + 156;
                                if (limitProbe != 89) {
                                    if (limitProbe != 206) {
                                        continue;
                                    }
                                } else {
                                    current = (current * 83 ^ 0x851) % 125;
                                    sequenceLimit = current;
                                }
                                sequenceLimit = current % 7 >> 63 ^ 0x547;
                            }
                        }
                        sequenceSeed = doubled % 76 ^ 0x12fe;
                        if (limit > 3095) {
                            break;
                        }
                    } else {
                        sequenceSeed = MessageBuilder.fold(seed, 9, seed, 95);
                        if (sequenceLimit > 3095) {
                            break;
                        }
                    }
                    while (true) {
                        int limitProbe = sequenceLimit + 143;
                        if (limitProbe != 85) {
                            if (limitProbe != 103) {
                                continue;
                            }
                            while (true) {
                                sequenceLimit = sequenceLimit * 86 ^ 0x6ef;
                            }
                        }
                        while (true) {
                            sequenceLimit = (sequenceLimit % 126 ^ 0x122f) >> 34;
                        }
                    }
                }
            }
        }
        // Written whether cellId was present or not, so each fill with a non-null map sets both
        // keys.
        collectorList.put(key, value);
    }
}
