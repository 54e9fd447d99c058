package unnamed;

import kotlinx.serialization.KSerializer;

/**
 * Shared constants: the empty serializer array that generated serializers return for their type
 * parameters, and a LazyClassKeyProvider marker read by SettingsFactory.buildFlagMap().
 */
public final class SerializationDefaults {
    public static final KSerializer<?>[] EMPTY_SERIALIZER_ARRAY = new KSerializer<?>[0];
    public static int INIT_MARKER;

    private SerializationDefaults() {
    }
}
