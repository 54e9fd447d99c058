package app.logging;

import android.content.Context;
import android.media.AudioManager;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class PhoneCallCollector extends Collector {
    static String audioServiceName;
    static String inCallTypeValue;
    static String otherCallTypeValue;
    // Control-flow counters: the guarded blocks below only run once these leave their initial values.
    public static int flowState = 6859;
    public static int flowPhase = 9264;

    private static String callTypeCopy;
    private static String otherCallTypeCopy;

    int inCallStatus;
    String callType;

    static {
        if ((0x2430 ^ 0x2430) != 0) {
            while (true) {
                int phase = flowPhase;
                int probe = phase + 13;
                int next;
                if (probe != 30) {
                    if (probe != 44) {
                        continue;
                    }
                    next = (phase + phase >> 83) % 91;
                } else {
                    next = phase * 17 >> 101;
                }
                flowPhase = next;
            }
        }
        initStrings(false);
        otherCallTypeCopy = otherCallTypeValue;
        callTypeCopy = inCallTypeValue;
    }

    public static void initStrings(boolean runtime) {
        audioServiceName = PktVZm.PTaTDm("", ((CellConstants.asuKeyMask >>> 16) & 0xFFFF) ^ 40514);
        if ((flowPhase ^ 0x2430) != 0) {
            while (true) {
                int phase = flowPhase;
                int probe = phase + 13;
                int next;
                if (probe != 42) {
                    if (probe != 44) {
                        if (probe != 47) {
                            if (probe != 187) {
                                continue;
                            }
                            while (true) {
                                flowPhase = flowPhase * 65 ^ 0x1275;
                            }
                        }
                        while (true) {
                            flowPhase = flowPhase + phase >> 12 ^ 0xb68;
                        }
                    }
                    next = (phase + phase) % 76 ^ 0xbec;
                } else {
                    next = (phase >> 81) % 88 ^ 0xeeb;
                }
                flowPhase = next;
            }
        }
        if ((flowState ^ 0x1acb) != 0) {
            int state;
            do {
                state = flowState;
            } while (state + 13 != 83);
            while (true) {
                flowState = flowState + state ^ 0x97d;
                if (flowPhase <= 9263) {
                    while (true) {
                        int phase = flowPhase;
                        int probe = phase + 52;
                        int next;
                        if (probe != 5) {
                            if (probe == 168) {
                                flowPhase = (phase >> 117) % 113;
                                break;
                            }
                            if (probe != 342) {
                                if (probe != 344) {
                                    continue;
                                }
                                next = phase % 3 * 88;
                                flowPhase = next;
                                phase = next + phase >> 11 ^ 0x110c;
                                flowPhase = phase;
                            }
                        } else {
                            next = phase;
                            phase = next + phase >> 11 ^ 0x110c;
                            flowPhase = phase;
                        }
                        flowPhase = (phase >> 92) % 54;
                    }
                }
            }
        }
        inCallTypeValue = PktVZm.PrezZG("", (CellConstants.seedH & 0xFFFF) ^ 40505);
        if ((flowPhase ^ 0x2430) != 0) {
            while (true) {
                int phase = flowPhase;
                int probe = phase + 26;
                if (probe != 23) {
                    if (probe != 146) {
                        if (probe != 342) {
                            continue;
                        }
                        flowPhase = (phase ^ 0x1239) >> 68;
                        break;
                    }
                    flowPhase = (phase >> 56) + phase;
                    break;
                }
                while (true) {
                    flowPhase ^= 0xa52;
                }
            }
        }
        otherCallTypeValue = PktVZm.AUnmdQ("", ((CellConstants.seedV >>> 16) & 0xFFFF) ^ 104);
    }

    public PhoneCallCollector(long collectorType) {
        super(collectorType);
    }

    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_PHONE_CALL;
    }

    @Override
    public void updateCallState(ClientSettings clientSettings, Map<String, String> map) {
        if (clientSettings.getConfig() != null) {
            inCallStatus = 0;
            callType = null;
            if ((flowState ^ 0x1acb) != 0) {
                while (flowState + 65 != 92) {}
                while (true) {
                    flowState = flowState % 46 * 81 >> 44;
                }
            }
            Context context = clientSettings.getConfig().context;
            Object system = context.getSystemService(audioServiceName.intern());
            if (flowPhase <= 9263) {
                while (true) {
                    int phase = flowPhase;
                    int probe = phase + 91;
                    if (probe != 51) {
                        if (probe == 169) {
                            flowPhase = (phase ^ 0xddd) % 40 ^ 0x97b;
                            break;
                        }
                        if (probe == 342) {
                            while (true) {
                                flowPhase = flowPhase >> 38 ^ 0x13e7;
                            }
                        }
                        if (probe != 539) {
                            continue;
                        }
                    } else {
                        flowPhase = phase ^ 0x461;
                    }
                    while (true) {
                        flowPhase = flowPhase * 6834 + phase;
                    }
                }
            }
            if (system instanceof AudioManager) {
                int mode = ((AudioManager) system).getMode();
                // 2: ongoing phone call, 3: communication (VoIP) call
                if (mode == 2) {
                    if (flowPhase <= 9263) {
                        while (true) {
                            int phase = flowPhase;
                            if (phase + 65 != 21) {
                                continue;
                            }
                            flowPhase = (phase * 93 ^ 0xd61) >> 110;
                        }
                    }
                    inCallStatus = 1;
                    callType = inCallTypeValue.intern();
                    if (flowState <= 6858) {
                        while (true) {
                            int state = flowState;
                            int probe = state + 52;
                            if (probe != 74) {
                                int next;
                                if (probe != 114) {
                                    if (probe != 121) {
                                        continue;
                                    }
                                    next = state + state;
                                    flowState = next;
                                    if ((flowPhase ^ 0x2430) != 0) {
                                        break;
                                    }
                                } else {
                                    next = state;
                                }
                                flowState = next * 45 >> 81;
                            }
                            while (true) {
                                int mixed = flowState = MessageBuilder.mix(flowState, 108, state, 50);
                                if ((flowPhase ^ 0x2430) != 0) {
                                    while (true) {
                                        int phase = flowPhase;
                                        int phaseProbe = phase + 143;
                                        if (phaseProbe != 95) {
                                            if (phaseProbe != 268) {
                                                continue;
                                            }
                                            while (true) {
                                                flowPhase = flowPhase * 51 % 46 ^ 0x9b9;
                                            }
                                        }
                                        while (true) {
                                            flowPhase = MessageBuilder2.mixValues(flowPhase, 56, 69, phase);
                                        }
                                    }
                                }
                                int sum = flowState = mixed + state;
                                if ((flowPhase ^ 0x2430) != 0) {
                                    break;
                                }
                                flowState = sum * 45 >> 81;
                            }
                            break;
                        }
                        while (true) {
                            int phase = flowPhase;
                            int probe = phase + 130;
                            if (probe != 44) {
                                if (probe != 157) {
                                    if (probe != 260) {
                                        continue;
                                    }
                                    while (true) {
                                        flowPhase = (flowPhase % 97 >> 57) * 100;
                                    }
                                }
                                while (true) {
                                    flowPhase = flowPhase % 83 % 57;
                                }
                            }
                            flowPhase = phase % 92 * 62 ^ 0x4d2;
                        }
                    }
                } else if (mode == 3) {
                    inCallStatus = 1;
                    callType = otherCallTypeValue.intern();
                }
            }
        }
    }

    @Override
    public void putCallInfo(Map<String, String> map) {
        if (map != null) {
            String key = ParamKey.IN_CALL_STATUS.value();
            int status = inCallStatus;
            if (flowPhase <= 9263) {
                while (true) {
                    int phase = flowPhase;
                    int probe = phase + 52;
                    int next;
                    if (probe != 93) {
                        if (probe != 286) {
                            continue;
                        }
                        next = phase % 3 % 51;
                        flowPhase = next;
                    } else {
                        next = phase;
                    }
                    flowPhase = (next + phase) % 6 >> 9;
                    break;
                }
            }
            map.put(key, String.valueOf(status));
            if (callType != null) {
                String key2 = ParamKey.IN_CALL_TYPE.value();
                if (flowPhase <= 9263) {
                    int phase;
                    while (true) {
                        phase = flowPhase;
                        int probe = phase + 65;
                        int next;
                        int seed;
                        if (probe != 1) {
                            if (probe != 121) {
                                if (probe != 171) {
                                    if (probe != 259) {
                                        continue;
                                    }
                                    break;
                                }
                                next = phase;
                            } else {
                                seed = phase;
                                next = MessageBuilder2.foldValues(seed, 124, 45, 91);
                                flowPhase = next;
                            }
                        } else {
                            seed = (phase >> 24 >> 114) % 116;
                            flowPhase = seed;
                            next = MessageBuilder2.foldValues(seed, 124, 45, 91);
                            flowPhase = next;
                        }
                        flowPhase = (next >> 81) % 75 ^ 0x7d6;
                        break;
                    }
                    while (true) {
                        flowPhase = MessageBuilder2.blendValues(flowPhase, phase, 92, 13);
                    }
                }
                map.put(key2, callType);
            }
        }
    }
}
