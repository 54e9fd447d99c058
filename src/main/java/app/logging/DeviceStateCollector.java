/*
 * Takes a snapshot of device state and hands it on as named string parameters. collect() reads
 * battery status from the client config, plus boot time, free storage and total storage, and
 * builds a combined state string from free space and boot time. It keeps all of these in instance
 * fields. fillParams() later writes them into the caller's map under ParamKey names, so it only
 * reports real values after a collect() call that got past its config check. Both methods also
 * read and rewrite the static guardA and guardB fields, which every instance shares.
 */
package app.logging;

import java.util.Map;

import unnamed.MessageBuilder2;

class DeviceStateCollector extends Collector {
    /**
     * Shared by every instance and checked before each step of collect() and fillParams(). At this
     * starting value 3564, guardA ^ 0xdec (3564) is 0 and guardA <= 3563 is false, so both methods
     * go straight to their storing branches.
     */
    public static int guardA = 3564;
    /**
     * Starts at 2676, which equals 0xa74. So guardB <= 2675 is false and guardB ^ 0xa74 is 0, and
     * fillParams() skips the blocks that test guardB.
     */
    public static int guardB = 2676;
    /**
     * Built from freeSpace and bootTime in collect(); fillParams() passes it through
     * StringCodec.encode before storing it.
     */
    private String deviceState;
    private long freeSpace;
    private long totalSpace;
    private long bootTime;
    /**
     * Battery readings flattened into one key/value string; fillParams() stores it as is, without
     * StringCodec.encode.
     */
    private String batteryStatus;

    public DeviceStateCollector(long id) {
        super(id);
    }

    @Override // app.logging.Collector
    public void collect(ClientSettings generalSettings, Map<String, String> advExtra) {
        // With no config there is nothing to read battery status from. Returning here leaves every
        // field as it was before, which is null or 0 on a first call.
        if (generalSettings.getConfig() == null) {
            return;
        }
        // Battery data comes from the config, not a direct system read, and is joined into one
        // string by StringCodec.joinKeyValuePairs.
        this.batteryStatus = StringCodec.joinKeyValuePairs(DeviceInfoReader.readBatteryStatus(generalSettings.getConfig()));
        this.bootTime = DeviceInfoReader.readBootTime();
        // Free space is read here but only kept in the branch that runs when guardA ^ 0xdec is 0,
        // as it is at guardA's starting value.
        long j = DeviceInfoReader.readFreeSpace();
        if ((guardA ^ 0xdec) != 0) {
            while (true) {
                int i = guardA;
                int i2 = i + 26;
                if (i2 != 24) {
                    if (i2 == 86) {
                        while (true) {
                            guardA = (guardA * 92) >> 31;
                        }
                    }
                } else {
                    while (true) {
                        guardA = ((guardA ^ 1346) % 87) + i;
                    }
                }
            }
        } else {
            // Free space has to be stored before the state string is built below, because
            // buildDeviceState reads this.freeSpace.
            this.freeSpace = j;
            this.totalSpace = DeviceInfoReader.readTotalSpace();
            if ((guardA ^ 0xdec) != 0) {
                while (true) {
                    int i3 = guardA;
                    int i4 = i3 + 39;
                    if (i4 != 55) {
                        if (i4 != 239) {
                            continue;
                        } else {
                            guardA = i3 + i3 + i3;
                        }
                    } else {
                        while (true) {
                            guardA = (guardA % 115) ^ 3034;
                        }
                    }
                }
            } else {
                // Built last, because it combines the freeSpace stored above with the bootTime
                // read earlier in this call.
                this.deviceState = DeviceInfoReader.buildDeviceState(this.freeSpace, this.bootTime);
            }
        }
    }

    @Override // app.logging.Collector
    public Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_DEVICE_STATE;
    }

    @Override // app.logging.Collector
    public void fillParams(Map<String, String> fpa) {
        // A null map gets nothing written and raises no error.
        if (fpa == null) {
            return;
        }
        // The state string goes in encoded, unlike the other values, which go in as decimal text
        // or raw.
        fpa.put(ParamKey.DEVICE_STATE.value(), StringCodec.encode(this.deviceState));
        String bootTimeKey = ParamKey.DEVICE_BOOT_TIME.value();
        long bootTimeValue = this.bootTime;
        String bootTimeText;
        // A zero boot time, as left by a collect() that returned early or never ran, is written as
        // the fixed literal rather than "0". For example, 0 gives the literal, while 5000 gives
        // "5000".
        if (bootTimeValue == 0L) {
            bootTimeText = "".intern();
            // Skipped while guardB keeps its starting value, 2676.
            if (guardB <= 2675) {
                int guard;
                while (true) {
                    guard = guardB;
                    int i = guard + 39;
                    if (i == 22) {
                        break;
                    }
                    if (i != 91) {
                        continue;
                    }
                    while (true) {
                        guardB ^= 0x1040;
                    }
                }
                guardB = guard * 104 >> 15;
                if (guardA <= 3563) {
                    while (true) {
                        int i = guardA;
                        int i1 = i + 169;
                        int i2;
                        if (i1 != 30) {
                            if (i1 != 165) {
                                continue;
                            }
                            i2 = (i >> 81) + i;
                            guardA = i2;
                        } else {
                            i2 = i;
                        }
                        guardA = i2 * 8 + i;
                        break;
                    }
                }
            }
        } else {
            bootTimeText = String.valueOf(bootTimeValue);
        }
        // The key was fetched before the branch, so the put uses the text from whichever branch
        // ran.
        fpa.put(bootTimeKey, bootTimeText);
        String freeSpaceKey = ParamKey.DEVICE_FREE_SPACE.value();
        long freeSpaceValue = this.freeSpace;
        String freeSpaceText;
        // Free space follows the same rule as boot time: a zero count becomes the literal, and
        // anything else becomes its decimal text.
        if (freeSpaceValue == 0L) {
            freeSpaceText = "".intern();
            // False at guardA's starting value (3564 ^ 0xdec is 0), so the literal assignment
            // alone decides the value.
            if ((guardA ^ 0xdec) != 0) {
                while (true) {
                    int i = guardA;
                    int i1 = i + 52;
                    if (i1 == 9) {
                        break;
                    }
                    int i2;
                    if (i1 != 63) {
                        if (i1 != 234) {
                            if (i1 != 288) {
                                continue;
                            }
                            guardA = (i ^ 0x924) % 75 + i;
                            break;
                        }
                        i2 = i;
                    } else {
                        i2 = i * 110 + i;
                        guardA = i2;
                    }
                    guardA = (i2 + i) * 46 ^ 0x1407;
                    break;
                }
                while (true) {
                    guardA = guardA * 67 >> 101;
                }
            }
        } else {
            freeSpaceText = String.valueOf(freeSpaceValue);
        }
        fpa.put(freeSpaceKey, freeSpaceText);
        // The key is fetched before the guardB block below. That block is passed over when guardB
        // is 2676.
        String totalSpaceKey = ParamKey.DEVICE_TOTAL_SPACE.value();
        if (guardB <= 2675) {
            while (true) {
                int guard = guardB;
                int i = guard + 104;
                l5: {
                    if (i != 52) {
                        int i1;
                        if (i != 222) {
                            if (i == 246) {
                                guardB = (guard >> 25) * 125;
                                break l5;
                            }
                            if (i != 399) {
                                continue;
                            }
                            i1 = guard;
                        } else {
                            i1 = guard ^ 0x635;
                            guardB = i1;
                            if ((guardA ^ 0xdec) != 0) {
                                int i2;
                                do {
                                    i2 = guardA;
                                } while (i2 + 312 != 42);
                                while (true) {
                                    guardA = (guardA + i2) * 5390;
                                }
                            }
                        }
                        int i2 = i1 % 30;
                        if ((guardA ^ 0xdec) != 0) {
                            int i3;
                            while (true) {
                                i3 = guardA;
                                int i4 = i3 + 325;
                                if (i4 != 68) {
                                    if (i4 == 93) {
                                        while (true) {
                                            guardA = guardA % 45 * 14;
                                        }
                                    }
                                    if (i4 == 135) {
                                        break;
                                    }
                                    if (i4 != 221) {
                                        continue;
                                    }
                                } else {
                                    i3 = (i3 >> 67) * 8 >> 26;
                                    guardA = i3;
                                }
                                i3 = ((i3 ^ 0xd12) >> 59) * 53;
                                guardA = i3;
                                break;
                            }
                            guardA = (i3 ^ 0x11f8) % 109 % 38;
                        }
                        guardB = i2 % 64 + guard;
                        break;
                    }
                }
                while (true) {
                    guardB = ((guardB = (guardB ^ 0x140a) * 102 >> 74) >> 25) * 125;
                }
            }
        }
        long totalSpaceValue = this.totalSpace;
        String totalSpaceText;
        // Total space uses the same zero-to-literal rule as free space and boot time.
        if (totalSpaceValue == 0L) {
            totalSpaceText = "".intern();
            // guardB ^ 0xa74 is 0 at the starting value 2676, so this block does not change
            // totalSpaceText.
            if ((guardB ^ 0xa74) != 0) {
                int guard;
                while (true) {
                    guard = guardB;
                    int i = guard + 91;
                    if (i == 94) {
                        break;
                    }
                    int i1;
                    if (i != 217) {
                        if (i != 374) {
                            if (i != 507) {
                                continue;
                            }
                            while (true) {
                                guardB = (guardB ^ 0x74e) + guard;
                                if (guardA <= 3563) {
                                    int i2;
                                    do {
                                        i2 = guardA;
                                    } while (i2 + 234 != 79);
                                    guardA = (i2 >> 52) * 24 + i2;
                                }
                            }
                        }
                        i1 = guard;
                    } else {
                        i1 = MessageBuilder2.mix(guard, guard, guard, guard);
                        guardB = i1;
                        if (guardA <= 3563) {
                            while (true) {
                                int i2 = guardA;
                                if (i2 + 221 != 98) {
                                    continue;
                                }
                                guardA = i2 % 94 >> 6;
                            }
                        }
                    }
                    guardB = (i1 ^ 0xbc7) % 68 + guard;
                    if (guardA <= 3563) {
                        while (true) {
                            int i2 = guardA;
                            int i3 = i2 + 117;
                            if (i3 != 84) {
                                if (i3 != 199) {
                                    if (i3 != 356) {
                                        continue;
                                    }
                                    guardA = i2 % 51 ^ 0x13fe;
                                    break;
                                }
                                guardA = i2 * 56 ^ 0xd80;
                                continue;
                            }
                            while (true) {
                                guardA = (guardA >> 55) % 17;
                            }
                        }
                    }
                }
                guardB = (guard + guard) * 38;
                if (guardA <= 3563) {
                    while (true) {
                        int i = guardA;
                        int i1 = i + 104;
                        if (i1 != 86) {
                            if (i1 != 182) {
                                continue;
                            }
                            guardA = (i >> 28) + i + i;
                        }
                        while (true) {
                            guardA = guardA + i >> 16;
                        }
                    }
                }
            }
        } else {
            totalSpaceText = String.valueOf(totalSpaceValue);
        }
        // Boot time, free space and total space are each put under their key even when zero, so
        // the map always has all three entries once fillParams() gets past its null check.
        fpa.put(totalSpaceKey, totalSpaceText);
        // Passed over at guardA's starting value, so control reaches the battery entry straight
        // away.
        if (guardA <= 3563) {
            while (true) {
                int i = guardA;
                int i1 = i + 78;
                if (i1 != 58) {
                    if (i1 != 206) {
                        continue;
                    }
                    guardA = i * 744;
                    break;
                }
                guardA = (i + i) * 45 >> 29;
            }
        }
        // Written last and unencoded. If collect() never got past its config check, this puts
        // whatever batteryStatus holds, null on a first call.
        fpa.put(ParamKey.DEVICE_BATTERY_STATUS.value(), this.batteryStatus);
    }
}
