/*
 * Reads a timestamp through DeviceInfoReader, using a key built when the class is initialized. It
 * adds that timestamp to the report under the emulated storage key when it is non-zero. collect
 * must run before addToReport, since addToReport only reads the field that collect sets.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder2;

/**
 * Timestamp taken from emulated storage
 */
 class StorageTimestampCollector extends Collector {

    public static int ticker = 5505;
    public static int reserve = 2474;

    long timestamp;

    static String storageKey;

    public StorageTimestampCollector(long executionDelay) {
        super(executionDelay);
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean argStringCrypto) {
        // The key comes from the upper 16 bits of KeySeeds.seedI XOR 0xcd59. For example, a seed
        // of 0xABCD1234 gives 0xABCD ^ 0xCD59 = 0x6694.
        storageKey = PktVZm.PrezZG("", KeySeeds.seedI >>> 16 & 0xffff ^ 0xcd59);
    }

    @Override
    public void collect(PendingEvent pendingEvent, Map<String, String> parameters) {
        // Reset first so that if readTimestamp throws, the field stays 0 and addToReport writes
        // nothing rather than a stale value.
        timestamp = 0L;
        timestamp = DeviceInfoReader.readTimestamp(storageKey.intern());
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_TIMESTAMP;
    }

    @Override
    public void addToReport(Map<String, String> parameters) {
        if (parameters != null) {
            long value = timestamp;
            // With ticker at its initial 5505 this test is false and the block is skipped; for the
            // same reason, 5505 ^ 0x1581 is 0 in the check below.
            if (ticker <= 5504) {
                while (true) {
                    int i = ticker;
                    int i1 = i + 26;
                    if (i1 != 63) {
                        if (i1 != 82) {
                            if (i1 != 133) {
                                continue;
                            }
                            ticker = i * 21812;
                            continue;
                        }
                        ticker = MessageBuilder2.scramble(i, i, 102, i);
                        break;
                    }
                    while (true) {
                        ticker = (ticker >> 9) + i + i;
                    }
                }
            }
            // Zero is treated as "nothing read" and left out of the report. Any other value is
            // written in decimal, so 12345 becomes "12345".
            if (value != 0L) {
                String key = ParamKey.STORAGE_EMULATED_TIMESTAMP.value();
                if ((ticker ^ 0x1581) != 0) {
                    while (true) {
                        int i = ticker;
                        int i1 = i + 39;
                        if (i1 != 19) {
                            if (i1 != 108) {
                                if (i1 != 135) {
                                    if (i1 != 237) {
                                        continue;
                                    }
                                    while (true) {
                                        ticker = (ticker ^ 0xc42) % 73 % 54;
                                    }
                                }
                            } else {
                                i = i >> 79 ^ 0xefa;
                                ticker = i;
                            }
                        } else {
                            i = (i ^ 0x90c) % 62 >> 42;
                            ticker = i;
                            i = i >> 79 ^ 0xefa;
                            ticker = i;
                        }
                        ticker = i * 73 >> 45;
                    }
                }
                parameters.put(key, Long.toString(timestamp));
            }
        }
    }
}
