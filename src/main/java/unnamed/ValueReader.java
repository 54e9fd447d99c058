/*
 * Reads primitive values, strings, nested objects and null markers from a serialized source.
 */
package unnamed;

public interface ValueReader {

    /**
     * Hands this reader to the serializer, which calls back into the read methods below. A null
     * serializer throws at getClass.
     */
    default Object deserializeWith(KSerializer serializer) {
        serializer.getClass();
        return serializer.deserialize(this);
    }

    short readShort();

    float readFloat();

    double readDouble();

    CompositeDecoder readObject(SerialDescriptor serialDescriptor);

    boolean readBoolean();

    char readChar();

    int readInt();

    ValueReader asSubtree(SerialDescriptor serialDescriptor);

    String readString();

    int readSize(SerialDescriptor serialDescriptor);

    long readLong();

    boolean isNull();

    byte readByte();
}
