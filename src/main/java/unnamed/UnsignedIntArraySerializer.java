/*
 * Serializes an UnsignedIntArray as a sequence of inline int elements through a shared singleton.
 * Encoding writes the first i stored ints one at a time. Decoding starts from a builder over an
 * existing or empty array, and appends each decoded int at the builder's position after making
 * room in the buffer.
 */
package unnamed;

public final class UnsignedIntArraySerializer extends PrimitiveArraySerializer {

    public static final UnsignedIntArraySerializer INSTANCE;

    static {
        UnsignedInt.INSTANCE.getClass();
        INSTANCE = new UnsignedIntArraySerializer(UnsignedIntSerializer.INSTANCE);
    }

    public UnsignedIntArraySerializer(KSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int arraySize(Object obj) {
        int[] storage = ((UnsignedIntArray) obj).storage;
        return storage.length;
    }

    @Override
    public final void readElement(CompositeDecoder compositeDecoder, int i, Object obj) {
        UnsignedIntArrayBuilder builder = (UnsignedIntArrayBuilder) obj;
        builder.getClass();
        int value = compositeDecoder.decodeInlineElement(this.descriptor, i).readInt();
        UnsignedIntCompanion companion = UnsignedInt.INSTANCE;
        // Capacity is made before the write, so buffer has room at position before position++
        // moves past it.
        ArrayBuilderUtils.ensureCapacityForNext(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] storage = ((UnsignedIntArray) obj).storage;
        UnsignedIntArrayBuilder builder = new UnsignedIntArrayBuilder();
        // The builder is given the same storage array, and position is set to its end, so decoded
        // elements are appended after the existing ones. ensureCapacity(10) may then replace the
        // buffer.
        builder.buffer = storage;
        builder.position = storage.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyArray() {
        int[] empty = new int[0];
        return new UnsignedIntArray(empty);
    }

    @Override
    public final void writeElements(ItemCallback encoder, Object obj, int i) {
        int[] storage = ((UnsignedIntArray) obj).storage;
        encoder.getClass();
        // Only the first i entries are written. If i is larger than storage.length, the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            AmountSink elementEncoder = ((StructureEncoder) encoder).encodeInlineElement(this.descriptor, i2);
            int value = storage[i2];
            UnsignedIntCompanion companion = UnsignedInt.INSTANCE;
            elementEncoder.encodeInt(value);
        }
    }
}
