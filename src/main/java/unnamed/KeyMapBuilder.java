package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Guava's ImmutableMap.Builder with an expected size, as SettingsFactory.buildFlagMap() uses it.
 */
public final class KeyMapBuilder {
    private final Map<String, Object> entries;
    private String duplicateKey;

    public KeyMapBuilder(int expectedSize) {
        this.entries = new LinkedHashMap<>(Math.max(16, expectedSize * 2));
    }

    public KeyMapBuilder put(String key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("null key or value in the key map: " + key + "=" + value);
        }
        if (entries.put(key, value) != null && duplicateKey == null) {
            duplicateKey = key;
        }
        return this;
    }

    /**
     * With throwIfDuplicateKeys a key put twice fails the build, as ImmutableMap.buildOrThrow
     * does.
     */
    public KeyMap build(boolean throwIfDuplicateKeys) {
        if (throwIfDuplicateKeys && duplicateKey != null) {
            throw new IllegalArgumentException("Multiple entries with same key: " + duplicateKey);
        }
        return new KeyMap(new LinkedHashMap<>(entries));
    }
}
