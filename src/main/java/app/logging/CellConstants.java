/*
 * Holds public static int values computed once during class initialization by passing fixed
 * literals through offsetValue; CellInfoCollector reads the three key masks from it to build
 * lookup selectors. counterA and counterB are mutable shared state that offsetValue checks before
 * its arithmetic, so their declarations must stay above every field that calls it. While both
 * counters keep their initial values, each entry equals its literal minus 39864.
 */
package app.logging;

public class CellConstants {

    /**
     * Java runs static initializers in textual order, so this field already holds 5742 when the
     * seed fields below call offsetValue; declared after them it would still be 0 at that point
     * and offsetValue would take its other branch.
     */
    public static int counterA = 5742;
    /**
     * Read only inside the branch of offsetValue that runs when counterA differs from 5742.
     */
    public static int counterB = 9442;

    /**
     * Returns raw minus 39864 when counterA still equals 5742. Example: seedA gets -1004063702 -
     * 39864 = -1004103566. The subtraction is int arithmetic, so an argument within 39864 of
     * Integer.MIN_VALUE would wrap to a large positive value; none of the literals passed below is
     * that close.
     */
    public static int offsetValue(int raw) {
        // counterA is public and not final, so any class can change it; once it differs from 5742,
        // this branch rewrites counterA and counterB in a loop instead of going straight to the
        // subtraction.
        if (counterA != 5742) {
            while (true) {
                int current = counterA;
                int step = current + 13;
                if (step == 38 || step == 245) {
                    int mixed = current;
                    if (step == 245) {
                        mixed = current * 111 >> 59;
                        counterA = mixed;
                    }
                    counterA = ((mixed + current) ^ 0xabd) * 99;
                    if (counterB <= 9441) {
                        while (true) {
                            int secondary = counterB;
                            switch (secondary + 52) {
                                case 263:
                                    counterB = ((secondary ^ 0x543) >> 98) * 120;
                                    break;
                                case 150:
                                    while (true) {
                                        counterB = (counterB % 58 + secondary) ^ 0x11ac;
                                    }
                                case 92:
                                    while (true) {
                                        counterB = (counterB * 54 + secondary) ^ 0x1018;
                                    }
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                } else if (step != 217) {
                    continue;
                }
                int shifted = counterA >> 54;
                if (counterB <= 9441) {
                    int secondary;
                    do {
                        secondary = counterB;
                    } while (secondary + 78 != 89);
                    while (true) {
                        counterB = (counterB * 59 + secondary) ^ 0x127c;
                    }
                }
                counterA = shifted * 123 + current;
            }
        }
        return raw - 39864;
    }

    public static int seedA = offsetValue(-1004063702);
    public static int seedB = offsetValue(-1493269283);
    public static int seedC = offsetValue(-287172358);
    public static int seedD = offsetValue(-2130779681);

    public static int seedE = offsetValue(1894486824);
    public static int seedF = offsetValue(-1292080224);
    public static int seedG = offsetValue(-1229666792);
    public static int seedH = offsetValue(374618572);
    public static int seedI = offsetValue(-864239539);
    public static int seedJ = offsetValue(793648633);
    public static int seedK = offsetValue(390303633);
    public static int seedL = offsetValue(-719386606);
    public static int seedM = offsetValue(1892552042);
    public static int asuKeyMask = offsetValue(-1630415619);

    public static int dbmKeyMask = offsetValue(338755998);
    public static int seedN = offsetValue(-460260049);
    public static int seedO = offsetValue(-1176147702);

    public static int seedP = offsetValue(1529779069);

    public static int seedQ = offsetValue(742784187);

    public static int seedR = offsetValue(350575078);

    public static int seedS = offsetValue(-912135437);
    public static int levelKeyMask = offsetValue(2083006103);
    public static int seedT = offsetValue(-1298397533);

    public static int seedU = offsetValue(2128572736);

    public static int seedV = offsetValue(30155677);

    public static int seedW = offsetValue(-1818843223);

}
