/*
 * Sets up a sensor collector whose key strings come from ERQfvm.ZUFfjx, seeded by
 * RunningStatistics.initialSeed. The static block runs initStrings3 once, after guardE and guardF
 * are initialized, and copies sensorKeyE into sensorKeyF. The constructor hands the sensor
 * manager, the number 5 and sensorKeyE to SensorCollector, and fillData passes four of the keys
 * and the target map to putSensorValues.
 */
package app.logging;

import android.hardware.SensorManager;

import com.tortazo.threatmetrix.ERQfvm;

import java.util.Map;

class SensorInfoCollector extends SensorCollector {
    public static int guardE = 7522;
    public static int guardF = 4980;
    static String sensorKeyA;
    static String sensorKeyB;
    static String sensorKeyC;
    static String sensorKeyD;
    static String sensorKeyE;
    static String sensorKeyF;

    public SensorInfoCollector(SensorManager sensorManager) {
        super(sensorManager, 5, sensorKeyE.intern());
    }

    public static void initStrings3(boolean z) {
        sensorKeyE = ERQfvm.ZUFfjx("", 385);
        sensorKeyC = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 65535 ^ 2684);
        // The upper 16 bits of the seed feed sensorKeyD, while sensorKeyA, sensorKeyB and
        // sensorKeyC use the lower 16 bits.
        int bb3 = RunningStatistics.initialSeed >>> 16 & 65535;
        // guardF is still 4980 during static initialization, so this block is skipped and the
        // remaining keys are assigned straight after.
        if (guardF <= 4979) {
            while (true) {
                int current = guardF;
                int i1 = current + 13;
                if (i1 != 69) {
                    if (i1 == 208) {
                        guardF = current % 124 ^ 2754;
                        break;
                    }
                    if (i1 != 299) {
                        continue;
                    }
                    guardF = current >> 23 ^ 1590;
                }
                while (true) {
                    guardF = guardF * 2695 >> 112;
                }
            }
        }
        sensorKeyD = ERQfvm.ZUFfjx("", bb3 ^ 37381);
        sensorKeyA = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 65535 ^ 2664);
        sensorKeyB = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 65535 ^ 2645);
    }

    @Override
    public void fillData(Map<String, String> map) {
        String str = sensorKeyC.intern();
        String str2 = sensorKeyB.intern();
        // Skipped while guardF keeps its initial 4980; the two keys are read before this block, so
        // it cannot change them.
        if (guardF <= 4979) {
            while (true) {
                int current = guardF;
                int i = current + 13;
                if (i != 56) {
                    if (i != 197) {
                        continue;
                    }
                    while (true) {
                        guardF *= 3182;
                    }
                }
                guardF = current * 7104;
                break;
            }
        }
        putSensorValues(str, str2, sensorKeyA.intern(), sensorKeyD.intern(), map);
    }

    static {
        initStrings3(false);
        // sensorKeyF shares the same reference as sensorKeyE.
        sensorKeyF = sensorKeyE;
    }
}
