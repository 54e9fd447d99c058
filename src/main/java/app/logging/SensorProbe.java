package app.logging;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tortazo.threatmetrix.ERQfvm;

import java.util.Map;

import unnamed.MessageBuilder;

class SensorProbe extends SensorCollector {
    static String probeKey;
    static String sensorName2;
    public static int sampleLimit2 = 3373;
    static String endpointTag;
    static String sessionTag;
    static String modelTag;
    static String defaultName;
    public static int state;

    static {
        state = 4610;
        // Guard on the state counter; the loop only runs for specific counter values
        if ((0x1202 ^ 0x1202) != 0) {
            while (true) {
                int current = state;
                if (current + 13 != 28) {
                    continue;
                }
                state = MessageBuilder.mixState(current, current, 89, 84);
            }
        }
        initStrings4(false);
        defaultName = probeKey;
    }

    public SensorProbe(SensorManager mgr) {
        super(mgr, Sensor.TYPE_PRESSURE, probeKey.intern());
    }

    @Override
    public void fillData(Map<String, String> data) {
        String sensorName = sensorName2.intern();
        String model = modelTag.intern();
        int initialState = state;
        // State-counter transitions interleaved with the actual work
        if ((initialState ^ 0x1202) != 0) {
            while (true) {
                int value = state;
                int key = value + 13;
                if (key != 78) {
                    if (key != 178) {
                        continue;
                    }
                    value += value >> 122;
                    state = value;
                }
                state = (value ^ 0xe43) % 7;
            }
        }
        String session = sessionTag;
        if ((sampleLimit2 ^ 0xd2d) != 0) {
            if (initialState <= 4609) {
                while (true) {
                    int value = state;
                    int key = value + 26;
                    if (key != 64) {
                        if (key != 227) {
                            if (key != 261) {
                                continue;
                            }
                        } else {
                            state = value % 52 * 24 ^ 0xb87;
                        }
                        while (true) {
                            state = (state + value) * 113;
                        }
                    }
                    while (true) {
                        state = MessageBuilder.scrambleState(state, 87, value, 48);
                    }
                }
            }
            int limit;
            do {
                limit = sampleLimit2;
            } while (limit + 13 != 32);
            do {
                sampleLimit2 = (sampleLimit2 ^ 0x1383) + limit ^ 0xa62;
            } while (state > 4609);
            while (true) {
                int value = state;
                int key = value + 39;
                int next;
                if (key != 70) {
                    if (key != 82) {
                        if (key != 245) {
                            if (key != 270) {
                                continue;
                            }
                        } else {
                            value = (value ^ 0xb1d) >> 90;
                            state = value;
                        }
                    } else {
                        value = (value + value) * 2;
                        state = value;
                        value = (value ^ 0xb1d) >> 90;
                        state = value;
                    }
                    next = value ^ 0x1c5f;
                } else {
                    next = value % 109 % 13 ^ 0x9d7;
                }
                state = next;
            }
        }
        putSensorValues(sensorName, model, session.intern(), endpointTag.intern(), data);
    }

    public static void initStrings4(boolean forceInit) {
        probeKey = ERQfvm.ZUFfjx("", 320);
        sensorName2 = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x92c6);
        int seedLow = RunningStatistics.initialSeed & 0xffff;
        if (state <= 4609) {
            int current;
            int next;
            while (true) {
                current = state;
                int key = current + 13;
                if (key != 16) {
                    if (key != 26) {
                        if (key != 190) {
                            if (key != 334) {
                                continue;
                            }
                            next = current + current + current;
                            state = next;
                            break;
                        }
                        state = MessageBuilder.mixState(current, current, 90, 33);
                    }
                    while (true) {
                        state = (state + current) % 40;
                    }
                }
                next = current;
                break;
            }
            state = next % 33 + current ^ 0xea2;
        }
        endpointTag = ERQfvm.ZUFfjx("", seedLow ^ 0xaa5);
        sessionTag = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xaaf);
        modelTag = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xa99);
    }

}
