/*
 * Reads unsigned big-endian values from a ByteBuffer and feeds Integer values into a
 * MessageDigest. Each read advances the buffer's position; skip and readInto clamp to the bytes
 * remaining, while readByte throws DecodeException2 when none remain.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferParser implements ByteReader, DigestKeyUpdater {

    public final ByteBuffer buffer;

    /**
     * ByteBuffer.allocate gives a big-endian buffer exactly one int wide, which updateDigest uses
     * as scratch space.
     */
    public ByteBufferParser() {
        buffer = ByteBuffer.allocate(4);
    }

    public ByteBufferParser(ByteBuffer buffer) {
        this.buffer = buffer;
        // Setting the order changes the buffer object itself, so any other holder of the same
        // buffer also sees big-endian order.
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public void updateDigest(byte[] messageDigest, Object object, MessageDigest digest) {
        Integer value = (Integer) object;
        if (value == null) return;
        digest.update(messageDigest);
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            digest.update(buffer.putInt(value).array());
        }
    }

    @Override
    public int readUnsignedShort() throws DecodeException2 {
        // Java evaluates the operands left to right, so the first byte becomes the high byte: 0x12
        // followed by 0x34 gives 0x1234.
        return (readByte() << 8) | readByte();
    }

    @Override
    public short readByte() throws DecodeException2 {
        if (buffer.remaining() < 1) {
            throw new DecodeException2();
        }
        // Masking with 0xFF turns a signed byte such as -1 into 255.
        return (short) (0xFF & buffer.get());
    }

    @Override
    public long skip(long count) {
        int skipped = (int) Math.min(buffer.remaining(), count);
        ((Buffer) buffer).position(buffer.position() + skipped);
        return skipped;
    }

    @Override
    public int readInto(int length, byte[] bytes) {
        int read = Math.min(length, buffer.remaining());
        // Returns -1 both when the buffer is exhausted and when length is 0.
        if (read == 0) {
            return -1;
        }
        buffer.get(bytes, 0, read);
        return read;
    }
}
