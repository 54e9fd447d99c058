/*
 * Gathers the device's connections information, logs it at debug level and copies it into a
 * parameter map. The static block fills the prefix and no-data strings through initConstants, then
 * takes a log tag. collect asks DeviceGatherer for the value using the client settings' config and
 * keeps it in resolvedValue. addConnectionsInfo later reads that same field, so it reflects the
 * latest collect call on this instance. The static counters scanStage and scanLimit are shared by
 * all instances and may be rewritten by initConstants, collect and addConnectionsInfo.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Collector of type COLLECTOR_TYPE_CONNECTIONS; one instance keeps its last result between collect
 * and addConnectionsInfo.
 */
class ConnectionsCollector extends Collector {

    /**
     * The logTag.
     */
    private static String logTag;

    /**
     * The resolved value collected.
     */
    String resolvedValue;

    /**
     * The no data value.
     */
    static String noDataValue;

    /**
     * The connection prefix which precedes the true value.
     */
    static String connectionPrefix;

    /**
     * Shared counter starting at 6587 (0x19bb); the branches guarded by scanStage <= 6586 are
     * passed over while it holds that value.
     */
    public static int scanStage = 6587;

    /**
     * 1584 equals 0x630, so the tests (scanLimit ^ 0x630) != 0 in initConstants and collect are
     * false while it keeps this starting value.
     */
    public static int scanLimit = 1584;

    static {
        // collect calls intern() on connectionPrefix and noDataValue, so both must be filled here
        // before any instance logs.
        initConstants(false);
        logTag = AppLog.tagFor(ConnectionsCollector.class);
    }

    /**
     * Instantiates a new {@code connections} info collector.
     */
    public ConnectionsCollector(long eventMask) {
        // Only passes the event mask to Collector; no data is gathered until collect is called.
        super(eventMask);
    }

    /**
     * Sets connectionPrefix from PktVZm.PrezZG with a key taken from seedW, then noDataValue from
     * PktVZm.AUnmdQ with the fixed 268. The scanStage and scanLimit branches between them run only
     * when their guards hold; with the starting values 6587 and 1584 every guard fails and the
     * method just sets the two strings.
     */
    public static void initConstants(boolean replace) {
        // The unsigned shift and mask keep bits 16 to 31 of seedW as a value from 0 to 65535; for
        // example a seedW of 0x12345678 gives 0x1234.
        int s = CellConstants.seedW >>> 16 & 0xFFFF;
        if (scanStage <= 6586) {
            while (true) {
                int localVar = scanStage;
                int switchVar = localVar + 13;
                int nextValue;
                if (switchVar != 49) {
                    if (switchVar != 205) {
                        continue;
                    }
                    nextValue = localVar;
                } else {
                    nextValue = ((localVar ^ 1937) + localVar) % 17;
                    scanStage = nextValue;
                }
                scanStage = MessageBuilder2.stir(nextValue, localVar, localVar, 114);
            }
        }
        if ((scanLimit ^ 0x630) != 0) {
            int localVar4;
            while (true) {
                localVar4 = scanLimit;
                int switchVar4 = localVar4 + 13;
                if (switchVar4 == 78) {
                    break;
                }
                if (switchVar4 != 117) {
                    if (switchVar4 != 126) {
                        if (switchVar4 != 271) {
                            continue;
                        }
                        int stageValue;
                        do {
                            int limitValue = scanLimit;
                            stageValue = scanStage;
                            if (stageValue <= 6586) {
                                while (true) {
                                    int switchVar5 = scanStage + 117;
                                    if (switchVar5 != 70) {
                                        if (switchVar5 != 84) {
                                            continue;
                                        }
                                        while (true) {
                                            scanStage = (scanStage ^ 5244) * 83;
                                        }
                                    }
                                    while (true) {
                                        scanStage ^= 6067;
                                    }
                                }
                            }
                            scanLimit = (limitValue >> 30) * 94;
                        } while (stageValue > 6586);
                        while (true) {
                            int localVar5 = scanStage;
                            int switchVar5 = localVar5 + 91;
                            int mixed;
                            int shifted;
                            if (switchVar5 != 16) {
                                if (switchVar5 != 55) {
                                    if (switchVar5 != 75) {
                                        if (switchVar5 != 149) {
                                            continue;
                                        }
                                        while (true) {
                                            scanStage = scanStage + localVar5 + localVar5;
                                        }
                                    }
                                    mixed = localVar5;
                                } else {
                                    shifted = localVar5;
                                    mixed = MessageBuilder.blend(shifted, 95, 125, 21);
                                    scanStage = mixed;
                                }
                            } else {
                                shifted = (localVar5 >> 62) % 95 * 35;
                                scanStage = shifted;
                                mixed = MessageBuilder.blend(shifted, 95, 125, 21);
                                scanStage = mixed;
                            }
                            scanStage = mixed + localVar5 + localVar5;
                        }
                    }
                    int product = localVar4 * 126;
                    if (scanStage <= 6586) {
                        int localVar5;
                        do {
                            localVar5 = scanStage;
                        } while (localVar5 + 104 != 85);
                        scanStage = ((localVar5 >> 124) ^ 4220) + localVar5;
                    }
                    localVar4 = (product >> 71) ^ 3457;
                    scanLimit = localVar4;
                }
                scanLimit = localVar4 * 80 >> 90 >> 123;
            }
            do {
                scanLimit = scanLimit + localVar4 + localVar4;
            } while (scanStage > 6586);
            int localVar6;
            while (true) {
                localVar6 = scanStage;
                int switchVar6 = localVar6 + 52;
                int mixed;
                int product;
                if (switchVar6 != 57) {
                    if (switchVar6 == 226) {
                        product = localVar6;
                    } else {
                        if (switchVar6 != 414) {
                            if (switchVar6 != 552) {
                                continue;
                            }
                            break;
                        }
                        mixed = MessageBuilder.twist(localVar6, 19, 59, localVar6);
                        scanStage = mixed;
                        product = (mixed ^ 1637) * 5040;
                        scanStage = product;
                    }
                } else {
                    mixed = localVar6;
                    product = (mixed ^ 1637) * 5040;
                    scanStage = product;
                }
                scanStage = ((product * 106) ^ 3107) >> 26;
                break;
            }
            while (true) {
                scanStage = MessageBuilder2.swirl(scanStage, 42, 103, localVar6);
            }
        }
        // The key is s ^ 0x9307, so it follows the high half of seedW; 0x1234 from the example
        // above gives 0xA133.
        connectionPrefix = PktVZm.PrezZG("", s ^ 0x9307);
        if (scanStage <= 6586) {
            while (true) {
                int localVar3 = scanStage;
                int switchVar3 = localVar3 + 26;
                if (switchVar3 != 10) {
                    if (switchVar3 != 130) {
                        if (switchVar3 == 315) {
                            scanStage = ((localVar3 % 75) >> 51) * 56;
                            break;
                        }
                        if (switchVar3 != 479) {
                            continue;
                        }
                        scanStage = MessageBuilder.churn(localVar3, localVar3, 113, localVar3);
                    }
                    while (true) {
                        scanStage = (scanStage % 67) >> 111;
                    }
                }
                while (true) {
                    scanStage = (scanStage * 53) % 38;
                }
            }
        }
        // Unlike the prefix, this key does not depend on any seed.
        noDataValue = PktVZm.AUnmdQ("", 268);
    }

    /**
     * Collect connection info.
     *
     * @param clientSettings the clientSettings
     * @param params         the params
     */
    @Override
    public void collect(final ClientSettings clientSettings,
                        Map<String, String> params) {
        // Returns before touching resolvedValue or the log, so a value from an earlier collect
        // call stays in place for addConnectionsInfo.
        if (clientSettings.getConfig() == null)
            return;

        // Overwritten on every call that has a config, including with null when no connection info
        // is present.
        resolvedValue = DeviceGatherer.getInstance().getConnectionsInfo(clientSettings.getConfig());
        // connection info value can be null if none is present
        String message;
        if (resolvedValue == null) {
            // The fixed no-data text stands in for the value, so the debug line still carries text
            // when nothing was found.
            message = noDataValue.intern();
            if ((scanLimit ^ 0x630) != 0) {
                int localVar;
                while (true) {
                    localVar = scanLimit;
                    int switchVar = localVar + 39;
                    if (switchVar == 87) {
                        break;
                    }
                    if (switchVar != 131) {
                        continue;
                    }
                    do {
                        scanLimit = ((scanLimit >> 48) + localVar) % 104;
                    } while (scanStage > 6586);
                    int localVar2;
                    do {
                        localVar2 = scanStage;
                    } while (localVar2 + 78 != 61);
                    while (true) {
                        scanStage = (scanStage >> 37) + localVar2;
                    }
                }
                scanLimit = localVar % 94 ^ 4030;
                if ((scanStage ^ 0x19bb) != 0) {
                    int localVar2;
                    do {
                        localVar2 = scanStage;
                    } while (localVar2 + 39 != 27);
                    scanStage = localVar2 % 44 % 72;
                }
            }
        } else {
            // Prefix and value are joined directly; no separator is added here.
            message = connectionPrefix.intern() + resolvedValue;
        }

        // Written in both the found and no-data cases, always under the class tag.
        AppLog.NoOpLog.debug(logTag, message);
    }


    /**
     * Gets the type for this collector.
     *
     * @return {@link Collector.CollectorType#COLLECTOR_TYPE_CONNECTIONS}
     */
    @Override
    public Collector.CollectorType getCollectorType() {
        // The type is fixed and does not depend on what collect found.
        return Collector.CollectorType.COLLECTOR_TYPE_CONNECTIONS;
    }

    /**
     * Adds the connection info data to the params.
     *
     * @param params the params
     */
    @Override
    public void addConnectionsInfo(Map<String, String> params) {
        // A null map is ignored without an exception.
        if (params == null)
            return;

        // The key is the same on every call, so Map.put replaces any entry an earlier call left in
        // the map.
        String paramKey = ParamKey.CONNECTIONS_INFO.value();
        // 6587 is 0x19bb, so while scanStage holds its starting value this block is skipped.
        if ((scanStage ^ 0x19bb) != 0) {
            int localVar;
            while (true) {
                localVar = scanStage;
                int switchVar = localVar + 26;
                if (switchVar == 97) {
                    break;
                }
                int nextValue;
                if (switchVar != 170) {
                    if (switchVar != 229) {
                        continue;
                    }
                    nextValue = ((localVar ^ 2865) >> 79) * 107;
                    scanStage = nextValue;
                } else {
                    nextValue = localVar;
                }
                scanStage = (nextValue + localVar) * 88;
            }
            scanStage = ((localVar >> 5) + localVar) ^ 1616;
        }
        // resolvedValue is null before a collect with a config or when nothing was found, and it
        // is handed to StringUtil.truncate with a limit of 1024 in either case.
        params.put(paramKey, StringUtil.truncate(resolvedValue, 1024));
    }
}
