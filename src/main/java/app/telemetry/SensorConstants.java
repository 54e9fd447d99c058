/*
 * Holds public static int fields computed once at class load by passing literals through
 * decodeConstant. SensorTracker.initStrings reads several of them (clearDownKey, gyroRegisterKey,
 * accelRegisterKey, magRegisterKey, unregisterKey) to build the second argument of its StringTable
 * calls. Reading any field first triggers this class's own initialization.
 */
package app.telemetry;

public class SensorConstants {
    public static int seedA = 2007, seedB = 5860;

    /**
     * Each key is stored as its literal minus 39864, so decodeConstant must be callable during
     * static initialization.
     */
    public static int alphaKey = decodeConstant(374618572);
    public static int betaKey = decodeConstant(-864239539);
    public static int unregisterKey = decodeConstant(793648633);
    public static int magRegisterKey = decodeConstant(390303633);
    public static int gammaKey = decodeConstant(-719386606);
    public static int deltaKey = decodeConstant(1892552042);
    public static int epsilonKey = decodeConstant(-1630415619);
    public static int zetaKey = decodeConstant(338755998);
    public static int clearDownKey = decodeConstant(-460260049);
    public static int accelRegisterKey = decodeConstant(-1176147702);
    public static int etaKey = decodeConstant(1529779069);
    public static int thetaKey = decodeConstant(742784187);
    public static int gyroRegisterKey = decodeConstant(350575078);
    public static int iotaKey = decodeConstant(-912135437);
    public static int kappaKey = decodeConstant(2083006103);

    // Removes the fixed offset from an encoded constant
    public static int decodeConstant(int val) {
        // Plain int subtraction: 39864 gives 0, and an input below Integer.MIN_VALUE + 39864 wraps
        // to a large positive value instead of throwing.
        return val - 39864;
    }
}
