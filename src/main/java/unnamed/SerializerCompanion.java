/*
 * serializer() returns the one shared SerializerImpl.INSTANCE on every call.
 */
package unnamed;

public final class SerializerCompanion {
    public final ve2 serializer() {
        return SerializerImpl.INSTANCE;
    }
}
