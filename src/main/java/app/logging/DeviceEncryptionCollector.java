/*
 * Reports the device encryption status as one string entry in a data map. prepare reads an int
 * status from the client configuration and keeps it in the instance, and putInto later writes it
 * as a decimal string. The calls must come in that order, because putInto never reads anything
 * itself. If putInto runs first, or after prepare saw no configuration, it reports the 0 set in
 * the constructor. The static state fields only drive guarded branches, which are skipped at their
 * starting values.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder;

/**
 * Collector for encryption status
 */
class DeviceEncryptionCollector extends Collector {

    /**
     * Last status read by prepare, or 0 from the constructor. A later prepare with a null
     * configuration leaves the earlier value in place.
     */
    private int encryptionStatus;
    // State for the control-flow noise; the guarded branches stay inert while these keep their initial values.
    public static int stateCounter = 7802;
    public static int stateLimit = 4819;

    /**
     * Passes the interval and enabled flag to Collector, then runs the two guarded blocks before
     * fixing the status at 0.
     */
    public DeviceEncryptionCollector(long intervalMillis, boolean enabled) {
        super(intervalMillis, enabled);

        int counter = stateCounter;
        // 7802 equals 0x1e7a, so with the starting value the xor is zero and this whole block is
        // skipped.
        if ((counter ^ 0x1e7a) != 0) {
            while (true) {
                int current = stateCounter;
                switch (current + 13) {
                    case 20:
                    counter = current * 3434;
                    break;
                    case 133:
                    while (true) {
                        stateCounter = (((stateCounter ^ 0xdca) >> 54) % 63);
                    }
                    case 249:
                    current = MessageBuilder.fold(current, current, 27, 110);
                    stateCounter = current;
                    counter = current * 3434;
                    break;
                    case 398:
                    counter = ((current % 115 ^ 0x119f));
                    break;
                    default:
                    continue;
                }
                break;
            }
            stateCounter = counter;
        }

        // 4819 fails the <= 4818 test, so at the starting values the constructor goes straight to
        // the assignment at its end.
        if (stateLimit <= 4818) {
            if (counter <= 7801) {
                while (true) {
                    int current = stateCounter;
                    switch (current + 26) {
                        case 71:
                        stateCounter = (current ^ 0xafc) * 8268;
                        break;
                        case 74:
                        stateCounter = MessageBuilder.twist(current, 7, current, 14);
                        break;
                        default:
                        continue;
                    }
                }
            }

            limitLoop:
            while (true) {
                int limit = stateLimit;
                switch (limit + 13) {
                    case 46:
                    break;
                    case 148:
                    stateLimit = (limit >> 94 ^ 0x14d8);
                    if ((stateCounter ^ 0x1e7a) != 0) {
                        while (true) {
                            int current = stateCounter;
                            switch (current + 39) {
                                case 73:
                                stateCounter = (current * 5922);
                                break;
                                case 115:
                                break limitLoop;
                                default:
                                continue;
                            }
                            break;
                        }
                    }
                    break;
                    case 345:
                    while (true) {
                        stateLimit = (stateLimit >> 51) * 4 ^ 0xed0;
                    }
                    default:
                    continue;
                }

                settleLoop:
                while (true) {
                    int previousLimit = stateLimit;
                    if (stateCounter <= 7801) {
                        while (true) {
                            int current = stateCounter;
                            switch (current + 104) {
                                case 39:
                                stateCounter = (current % 5 % 51);
                                break;
                                case 52:
                                stateCounter = ((current >> 110) * 660);
                                break;
                                case 138:
                                stateCounter = ((current ^ 0x1114) * 78 + current);
                                continue;
                                default:
                                continue;
                            }
                            break;
                        }
                    }
                    stateLimit = (stateLimit = previousLimit % 113 * 52 >> 73) >> 94 ^ 0x14d8;
                    if ((stateCounter ^ 0x1e7a) != 0) {
                        while (true) {
                            int current = stateCounter;
                            switch (current + 39) {
                                case 73:
                                stateCounter = (current * 5922);
                                break;
                                case 115:
                                break settleLoop;
                                default:
                                continue;
                            }
                            break;
                        }
                    }
                }
                break;
            }

            while (true) {
                stateCounter = ((stateCounter * 97 ^ 0x9c2));
            }
        }
        // This zero is what putInto reports when prepare never ran or returned early.
        this.encryptionStatus = 0;
    }

    @Override public void prepare(ClientSettings clientSettings, Map<String, String> tvdInfo) {
        // Without a configuration there is nothing to read, so the method returns and keeps
        // whatever status was stored before.
        if (null == clientSettings.getConfig()) {
            return;
        }

        // The config object is passed on unchanged, and whatever int DeviceInfoReader returns
        // replaces the stored status.
        encryptionStatus = DeviceInfoReader.readEncryptionStatus(clientSettings.getConfig());
    }

    @Override
    public Collector.CollectorType getType() {
        // Fixed type tag for this collector, independent of any state.
        return Collector.CollectorType.COLLECTOR_TYPE_DEVICE_ENCRYPT_AND_STATUS;
    }

    @Override
    public void putInto(Map<String, String> data) {
        // A null map is ignored rather than failing, so callers may pass null safely.
        if (null == data) {
            return;
        }

        String key = ParamKey.DEVICE_ENCRYPTION_STATUS.value();
        // Same xor guard as in the constructor; at 7802 it is zero and the block is skipped before
        // the write.
        if ((stateCounter ^ 0x1e7a) != 0) {
            while (true) {
                int current = stateCounter;
                switch (current + 26) {
                    case 35:
                    stateCounter = ((current + current) % 73);
                    continue;
                    case 129:
                    stateCounter = MessageBuilder.shuffle(current, 101, 39, 80);
                    break;
                    case 325:
                    while (true) {
                        stateCounter = MessageBuilder.churn(stateCounter, current, 2, current);
                    }
                    case 508:
                    while (true) {
                        stateCounter = ((stateCounter + current) % 56 ^ 0x441);
                    }
                    default:
                    continue;
                }
                break;
            }
        }

        // Map.put replaces any earlier entry under this key; a stored status of 2, for example, is
        // written as "2".
        data.put(key, String.valueOf(encryptionStatus));
    }
}
