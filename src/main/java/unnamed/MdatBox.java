/*
 * Writes the 16-byte header of an MP4 "mdat" box. The header is a 32-bit size and the four type
 * bytes, followed either by eight zero bytes or, when the size overflows 32 bits, by the size as a
 * 64-bit value.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class MdatBox implements Mp4Box {

    public long offset;

    public long payloadSize;

    @Override
    public final long getBoxSize() {
        // Adds the 16 header bytes to offset, so an offset of 100 gives 116.
        return offset + 16L;
    }

    @Override
    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(16);
        long sz = getBoxSize();
        long headerSize = 8L + sz;
        if (headerSize < 0x100000000L) {
            byteBuffer.putInt((int) sz);
        } else {
            // A 32-bit size of 1 marks that the real size follows as a 64-bit value.
            byteBuffer.putInt(1);
        }
        byteBuffer.put(Mp4Utils.typeBytes("mdat"));
        if (headerSize < 0x100000000L) {
            byteBuffer.put(new byte[8]);
        } else {
            byteBuffer.putLong(sz);
        }
        ((Buffer) byteBuffer).rewind();
        writableByteChannel.write(byteBuffer);
    }
}
