/*
 * Companion accessor that returns the shared serializer singleton for its model type.
 */
package unnamed;

public final class SerializerCompanion2 {
    public final ValueSerializer serializer() {
        return CompanionDtoSerializer.INSTANCE;
    }
}
