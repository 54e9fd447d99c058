/*
 * Supplies the shared FallbackEmptyValue instance as this type's serializer.
 */
package unnamed;

public final class RewardSerializerProvider {
    public final KSerializer serializer() {
        return FallbackEmptyValue.INSTANCE;
    }
}
