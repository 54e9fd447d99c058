/*
 * Returns the shared LocationSmartLocationDtoSerializer instance as the KSerializer.
 */
package unnamed;

public final class SerializerProvider4 {
    public final KSerializer serializer() {
        return LocationSmartLocationDtoSerializer.INSTANCE;
    }
}
