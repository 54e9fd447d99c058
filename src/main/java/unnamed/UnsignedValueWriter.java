/*
 * Writes byte, short, int and long values as unsigned decimal text. When unsigned is true the text
 * goes through printQuoted, otherwise through print. Both branches produce the same digits, so the
 * flag only chooses the output call. Negative longs go through longToStringUnsigned, because
 * Long.toString would print a minus sign.
 */
package unnamed;

public final class UnsignedValueWriter extends ValueWriter {

    public final boolean unsigned;

    public UnsignedValueWriter(OutputSink sink, boolean unsigned) {
        super(sink);
        this.unsigned = unsigned;
    }

    @Override
    public final void writeByte(byte value) {
        if (this.unsigned) {
            ByteFormat byteFormat = UnsignedByte.Companion;
            // Masking with 255 reads the byte as unsigned, so -1 prints as 255.
            this.printQuoted(String.valueOf(value & 255));
        } else {
            ByteFormat byteFormat = UnsignedByte.Companion;
            this.print(String.valueOf(value & 255));
        }
    }

    @Override
    public final void writeShort(short value) {
        if (this.unsigned) {
            SyntheticConstructorMarker shortFormat = UnsignedShort.Companion;
            // Masking with 0xFFFF turns -1 into 65535.
            this.printQuoted(String.valueOf(value & '\uffff'));
        } else {
            SyntheticConstructorMarker shortFormat = UnsignedShort.Companion;
            this.print(String.valueOf(value & '\uffff'));
        }
    }

    @Override
    public final void writeInt(int value) {
        if (this.unsigned) {
            EmptyConstructorHelper intFormat = UnsignedInt.Companion;
            // Widening to long before masking keeps the full 32 bits; -1 becomes 4294967295.
            this.printQuoted(Long.toString((long) value & 4294967295L, 10));
        } else {
            EmptyConstructorHelper intFormat = UnsignedInt.Companion;
            this.print(Long.toString((long) value & 4294967295L, 10));
        }
    }

    @Override
    public final void writeLong(long value) {
        String unsignedString;
        if (this.unsigned) {
            LongFormat longFormat = UnsignedLong.Companion;
            // Zero and positive values have the same digits signed or unsigned; only negatives
            // need the unsigned path.
            unsignedString = value != 0L
                    ? (value > 0L
                        ? Long.toString(value, 10)
                        : longToStringUnsigned(value, 10))
                    : "0";
            this.printQuoted(unsignedString);
        } else {
            LongFormat longFormat = UnsignedLong.Companion;
            unsignedString = value != 0L
                    ? (value > 0L
                        ? Long.toString(value, 10)
                        : longToStringUnsigned(value, 10))
                    : "0";
            this.print(unsignedString);
        }
    }

    // Decimal digits of a negative long read as unsigned; the first step divides the unsigned value by ten.
    private static String longToStringUnsigned(long value, int radix) {
        char[] buf = new char[64];
        // For -1 (unsigned 18446744073709551615), value >>> 1 is 9223372036854775807, and dividing
        // by 5 gives 1844674407370955161. This hard-codes division by ten, so callers pass radix
        // 10.
        long quot = (value >>> 1) / 5L;
        // rem is always 0 to 9. For -1 it is 5, because quot * 10 wraps to -6 and -1 - (-6) = 5.
        int rem = (int) (value - quot * 10L);
        buf[63] = Character.forDigit(rem, radix);
        int pos = 63;
        // The remaining digits come from quot, which is now non-negative, written right to left.
        // The 64-char buffer is more than the 20 digits the largest unsigned long needs.
        while (quot > 0L) {
            pos--;
            buf[pos] = Character.forDigit((int) (quot % radix), radix);
            quot /= radix;
        }
        return new String(buf, pos, 64 - pos);
    }
}
