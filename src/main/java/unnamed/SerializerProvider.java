/*
 * Returns the static serializer field of ArraySerializerHolder on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final TypeSerializer serializer() {
        return ArraySerializerHolder.serializer;
    }
}
