/*
 * Holds long bit constants for flag words: a single bit for each of positions 33 to 43, plus bits
 * 48 and 56, and two multi-bit masks.
 */
package app.logging;

final class BitFlags {
    static final long BIT_42 = 1L << 42;
    static final long MASK_33_35 = 7L << 33;
    /**
     * 63 spans six bits, so the shift covers bits 36 to 41, and because << binds tighter than |
     * the bit 56 term is simply added on.
     */
    static final long MASK_36_41_56 = 63L << 36 | 1L << 56;
    static final long BIT_36 = 1L << 36;
    static final long BIT_43 = 1L << 43;
    static final long BIT_33 = 1L << 33;
    static final long BIT_37 = 1L << 37;
    static final long BIT_56 = 1L << 56;
    static final long BIT_40 = 1L << 40;
    static final long BIT_39 = 1L << 39;
    static final long BIT_48 = 1L << 48;
    static final long BIT_41 = 1L << 41;
    static final long BIT_35 = 1L << 35;
    static final long BIT_38 = 1L << 38;
    static final long BIT_34 = 1L << 34;

    private BitFlags() {
    }
}
