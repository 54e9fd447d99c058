package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * An immutable map built by KeyMapBuilder (Guava's ImmutableMap as the view-model key map uses it).
 */
public final class KeyMap extends AbstractMap<String, Object> {
    private final Map<String, Object> entries;

    KeyMap(Map<String, Object> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }
}
