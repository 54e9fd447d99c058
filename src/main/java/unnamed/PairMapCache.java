/*
 * In-memory map data source filled from key-value pairs. A later pair with the same key replaces
 * the earlier value.
 */
package unnamed;

import io.primer.android.core.data.datasource.BaseCacheDataSource;

import java.util.HashMap;

import kotlin.Pair;

public final class PairMapCache implements BaseCacheDataSource {
    public final HashMap entries = new HashMap<>();

    @Override
    public final Object get() {
        // Returns a separate map, so later updates do not show through a result that was already
        // returned.
        return kotlin.collections.MapsKt.toMap(entries);
    }

    @Override
    public final void update(Object pair) {
        Pair newPair = (Pair) pair;
        entries.put(newPair.getFirst(), newPair.getSecond());
    }

    @Override
    public final void clear() {
    }
}
