/*
 * Reads integers and byte runs bit by bit out of a byte array, tracking a byte index and a bit
 * offset. In mode 1, set by the first two constructors, bits come from the most significant end of
 * each byte and moves are checked against the byte limit by checkBounds. The mode-specific
 * branches of readBit, readBits and skipBits take bits from the least significant end instead.
 * readLongBits builds on readBits, and resetBuffer, resetFrom and seekToBit reposition the reader.
 */
package unnamed;

public final class BitReader {
    // Mode 1 uses bytePos as the byte index, bitPos as the bit index and limit as the byte limit.
    // The other modes use bitPos as the byte index, limit as the bit index and bytePos as the byte limit.
    public final byte mode;
    public byte[] buffer;
    public int bytePos;
    public int bitPos;
    public int limit;

    public BitReader() {
        this.mode = (byte) 1;
        this.buffer = ArrayUtil.DEFAULT_BUFFER;
    }

    public BitReader(byte[] buffer, int limit) {
        this.mode = (byte) 1;
        this.buffer = buffer;
        this.limit = limit;
    }

    public BitReader(byte[] buffer) {
        this.mode = (byte) 2;
        this.buffer = buffer;
        this.bytePos = buffer.length;
    }

    public BitReader(int bytePosition, int bitPosition) {
        this.mode = (byte) 0;
        this.bytePos = bytePosition;
        this.bitPos = bitPosition;
        this.buffer = new byte[bitPosition * 2 - 1];
        this.limit = 0;
    }

    /**
     * Valid means bytePos is non-negative and either below limit, or equal to it with bitPos 0,
     * which is the spot just past the last byte.
     */
    public void checkBounds() {
        boolean valid = false;
        if (this.bytePos >= 0) {
            int byteLimit = this.limit;
            if (byteLimit > this.bytePos || (byteLimit == this.bytePos && this.bitPos == 0)) {
                valid = true;
            }
        }
        ArgumentErrors.checkState(valid);
    }

    public final int bitsRemaining() {
        // Counts the bits left before the limit: with limit 10, bytePos 3 and bitPos 5 it gives 7
        // * 8 - 5 = 51.
        return ((this.limit - this.bytePos) * 8) - this.bitPos;
    }

    public final void alignToByte() {
        if (this.bitPos == 0) {
            return;
        }
        this.bitPos = 0;
        this.bytePos++;
        checkBounds();
    }

    public final int getBytePosition() {
        ArgumentErrors.checkState(this.bitPos == 0);
        return this.bytePos;
    }

    public final int getBitPosition() {
        return (this.bytePos * 8) + this.bitPos;
    }

    public final boolean readBit() {
        switch (this.mode) {
            case 1:
                // Mode 1 tests bits from the most significant end: bitPos 0 uses mask 0x80, and
                // bitPos 3 uses 0x10.
                boolean isSet = (this.buffer[this.bytePos] & ((byte) ((0 | 128) >> this.bitPos))) != 0;
                advanceBit();
                return isSet;
            default:
                // Other modes index the byte with bitPos and count the bit from the least
                // significant end with limit.
                boolean isSetLow = (((this.buffer[this.bitPos] & 255) >> this.limit) & 1) == 1;
                skipBits(1);
                return isSetLow;
        }
    }

    public final int readBits(int numBits) {
        switch (this.mode) {
            case 1:
                int result = 0;
                // A zero-bit read returns 0 without moving or checking; a count of 0 would
                // otherwise reach the mask below as a shift of 32, which keeps all bits.
                if (numBits != 0) {
                    int bitOffset = this.bitPos + numBits;
                    this.bitPos = bitOffset;
                    int highBits = 0;
                    // Each full byte crossed is shifted left by the bits still owed after it.
                    // Example: bitPos 6 and numBits 5 give bitOffset 11, so one byte is taken with
                    // shift 3. The next byte is then shifted right by 5 to supply its top 3 bits,
                    // and the final mask keeps the first byte's low 2 bits plus those 3.
                    while (bitOffset > 8) {
                        bitOffset -= 8;
                        this.bitPos = bitOffset;
                        byte[] data = this.buffer;
                        int index = this.bytePos;
                        this.bytePos = index + 1;
                        highBits |= (data[index] & 255) << bitOffset;
                    }
                    byte[] lastData = this.buffer;
                    int lastIndex = this.bytePos;
                    result = highBits | ((lastData[lastIndex] & 255) >> (8 - bitOffset));
                    if (bitOffset == 8) {
                        this.bitPos = 0;
                        this.bytePos = lastIndex + 1;
                    }
                    checkBounds();
                    return result & (-1 >>> (32 - numBits));
                }
                return result;
            default:
                int byteIndex = this.bitPos;
                // The first chunk is what is left of the current byte, and later bytes fill in
                // above it. Example: limit 5 and numBits 6 take 3 bits from this byte and 3 from
                // the next, shifted left by 3.
                int bitsRead = Math.min(numBits, 8 - this.limit);
                byte[] bytes = this.buffer;
                int nextIndex = byteIndex + 1;
                int value = ((bytes[byteIndex] & 255) >> this.limit) & (255 >> (8 - bitsRead));
                while (bitsRead < numBits) {
                    value |= (bytes[nextIndex] & 255) << bitsRead;
                    bitsRead += 8;
                    nextIndex++;
                }
                skipBits(numBits);
                return value & (-1 >>> (32 - numBits));
        }
    }

    public final void readBitsInto(int numBits, byte[] dest) {
        // Uses mode-1 ordering throughout. Each output byte joins the rest of the current byte
        // with the top of the next one.
        int fullBytes = numBits >> 3;
        for (int index = 0; index < fullBytes; index++) {
            byte current = this.buffer[this.bytePos];
            this.bytePos++;
            dest[index] = (byte) (current << this.bitPos);
            dest[index] = (byte) ((dest[index] & 255) | ((this.buffer[this.bytePos] & 255) >> (8 - this.bitPos)));
        }
        int remainingBits = numBits & 7;
        if (remainingBits == 0) {
            return;
        }
        dest[fullBytes] = (byte) (((255 >> remainingBits) & 255) & dest[fullBytes]);
        // When the tail straddles a byte, the current byte's leftover bits are ORed in first, and
        // bitPos goes negative so that endBit counts from the next byte. Example: bitPos 6 with 4
        // bits left puts the current byte's low 2 bits at the top and sets bitPos to -2. endBit
        // becomes 2, and the next byte's top 2 bits land in bits 5 and 4.
        if (this.bitPos + remainingBits > 8) {
            dest[fullBytes] = (byte) (dest[fullBytes] | ((this.buffer[this.bytePos] & 255) << this.bitPos));
            this.bitPos -= 8;
            this.bytePos++;
        }
        int endBit = this.bitPos + remainingBits;
        this.bitPos = endBit;
        dest[fullBytes] = (byte) (((byte) (((this.buffer[this.bytePos] & 255) >> (8 - endBit)) << (8 - remainingBits))) | dest[fullBytes]);
        if (endBit == 8) {
            this.bitPos = 0;
            this.bytePos++;
        }
        checkBounds();
    }

    public final long readLongBits(int numBits) {
        // Values wider than 32 bits are read with two readBits calls, high part first, and each
        // part is masked to unsigned before combining. Example: 40 bits read 8 high bits, then 32
        // low bits.
        if (numBits > 32) {
            int highBits = readBits(numBits - 32);
            String name = ArrayUtil.NAME;
            long high = highBits & 4294967295L;
            return (readBits(32) & 4294967295L) | (high << 32);
        }
        int bits = readBits(numBits);
        String name2 = ArrayUtil.NAME;
        return bits & 4294967295L;
    }

    public final void readAlignedBytes(int length, byte[] dest) {
        boolean aligned = false;
        if (this.bitPos == 0) {
            aligned = true;
        }
        ArgumentErrors.checkState(aligned);
        System.arraycopy(this.buffer, this.bytePos, dest, 0, length);
        this.bytePos += length;
        checkBounds();
    }

    public final void resetBuffer(int newLimit, byte[] data) {
        this.buffer = data;
        this.bytePos = 0;
        this.bitPos = 0;
        this.limit = newLimit;
    }

    public final void resetFrom(ParsableBytes source) {
        byte[] data = source.data;
        int sourceLimit = source.limit;
        resetBuffer(sourceLimit, data);
        seekToBit(source.position * 8);
    }

    public final void seekToBit(int bitPosition) {
        this.bytePos = bitPosition / 8;
        this.bitPos = bitPosition - (this.bytePos * 8);
        checkBounds();
    }

    public final void advanceBit() {
        int next = this.bitPos + 1;
        this.bitPos = next;
        if (next == 8) {
            this.bitPos = 0;
            this.bytePos++;
        }
        checkBounds();
    }

    public final void skipBits(int bits) {
        boolean valid;
        switch (this.mode) {
            case 1:
                // Example: bitPos 6 and 11 bits give one whole byte plus 3 bits. That makes bitPos
                // 9, which carries into another byte, so the reader ends 2 bytes on at bit 1.
                int wholeBytes = bits / 8;
                int newBytePos = this.bytePos + wholeBytes;
                this.bytePos = newBytePos;
                int newBitPos = (bits - (wholeBytes * 8)) + this.bitPos;
                this.bitPos = newBitPos;
                if (newBitPos > 7) {
                    this.bytePos = newBytePos + 1;
                    this.bitPos = newBitPos - 8;
                }
                checkBounds();
                return;
            default:
                // Same arithmetic on this mode's fields: bitPos advances by bytes and limit by
                // bits, while bytePos serves as the byte limit in the check.
                int byteStep = bits / 8;
                int byteIndex = this.bitPos + byteStep;
                this.bitPos = byteIndex;
                int bitIndex = (bits - (byteStep * 8)) + this.limit;
                this.limit = bitIndex;
                if (bitIndex > 7) {
                    this.bitPos = byteIndex + 1;
                    this.limit = bitIndex - 8;
                }
                if (this.bitPos >= 0) {
                    int index = this.bitPos;
                    int byteCount = this.bytePos;
                    if (index < byteCount || (index == byteCount && this.limit == 0)) {
                        valid = true;
                        ArgumentErrors.checkState(valid);
                        return;
                    }
                }
                valid = false;
                ArgumentErrors.checkState(valid);
                return;
        }
    }

    public final void skipBytes(int count) {
        ArgumentErrors.checkState(this.bitPos == 0);
        this.bytePos += count;
        checkBounds();
    }
}
