package app.logging;

/**
 * Checks whether a code matches the second-lowest byte of
 * CellConstants.seedL XOR-ed with 0x7d.
 */
class ValidityChecker {
    public static int stateA = 3563;
    public static int stateB = 9141;

    /**
     * Private constructor to prevent instantiation.
     */
    private ValidityChecker() {
    }

    /**
     * Returns true when the provided `code` equals
     * ((CellConstants.seedL >>> 8) & 0xff) ^ 0x7d.
     *
     * @return true if the code matches; false otherwise
     */
    public static boolean isValid(int code) {
        int h = CellConstants.seedL >>> 8;
        if (code == (h & 0xff ^ 0x7d)) {
            return true;
        }
        return false;
    }
}
