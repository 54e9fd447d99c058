/*
 * Class initialization lays out a metadata array with its sentinel byte, sized by ScatterCapacity,
 * then exposes EMPTY as a zero-length long array.
 */
package unnamed;

import java.util.Arrays;

public abstract class LongArrays {
    public static final long[] EMPTY;

    static {
        long[] metadata = ScatterCapacity.EMPTY_METADATA;
        int initialCapacity = ScatterCapacity.adjustCapacity(0);
        // Capacity stays 0 unless the adjusted value is positive, and then it is at least 7.
        int capacity = initialCapacity > 0 ? Math.max(7, ScatterCapacity.normalizeCapacity(initialCapacity)) : 0;
        if (capacity != 0) {
            // Rounds capacity plus 15 down to a multiple of 8 bytes; capacity 7 gives 22 & -8 = 16
            // bytes, two longs.
            int alignedBytes = (capacity + 15) & (-8);
            metadata = new long[alignedBytes >> 3];
            Arrays.fill(metadata, 0, alignedBytes >> 3, -9187201950435737472L);
        }
        // Writes the 0xFF sentinel byte right after the last slot.
        int groupIndex = capacity >> 3;
        // Bit offset of the byte inside its long; capacity 7 gives long 0, shift 56, the top byte.
        int shift = (capacity & 7) << 3;
        metadata[groupIndex] = (metadata[groupIndex] & (~(255L << shift))) | (255L << shift);
        long[] slots = new long[capacity];
        EMPTY = new long[0];
    }
}
