/*
 * A Map built on MapBase that adds cached collection views and bulk key operations. entrySet,
 * keySet and values each create their view on first call and return that same object afterwards.
 * The bulk removal methods report a change by comparing the size before and after, not by tracking
 * each removal. putAll reserves room for both maps' sizes before copying.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MutableIndexedMap extends MapBase implements Map {

    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;


    public MutableIndexedMap() {

    }

    public MutableIndexedMap(MutableIndexedMap map) {
        super((MapBase) map);
    }

    public MutableIndexedMap(int capacity) {
        super(capacity);
    }

    @Override
    public final Set entrySet() {
        // Created once and cached, so repeated calls return the same view object.
        EntrySetView entries = this.entrySetView;
        if (entries == null) {
            entries = new EntrySetView(this, (byte) 0);
            this.entrySetView = entries;
        }

        return (Set) entries;
    }

    /**
     * Returns false at the first key that is absent and true otherwise. An empty collection gives
     * true; a null one throws at keys.getClass().
     */
    public final boolean containsAllKeys(Collection keys) {
        keys.getClass();
        Iterator iterator = keys.iterator();

        boolean result;
        while (true) {
            if (iterator.hasNext()) {
                if (super.containsKey(iterator.next())) {
                    continue;
                }

                result = false;
                break;
            }

            result = true;
            break;
        }

        return result;
    }

    @Override
    public final Set keySet() {
        KeySetView keys = this.keySetView;
        if (keys == null) {
            keys = new KeySetView(this);
            this.keySetView = keys;
        }

        return keys;
    }

    /**
     * Keys that are absent or repeated do not change the size, so the result is true exactly when
     * at least one entry was removed.
     */
    public final boolean removeAllKeys(Collection keys) {
        int oldSize = this.size;

        for (Object key : keys) {
            super.remove(key);
        }

        boolean changed;
        if (oldSize != this.size) {
            changed = true;
        } else {
            changed = false;
        }

        return changed;
    }

    public final boolean retainAllKeys(Collection elements) {
        int oldSize = this.size;

        // Walks from the last index to the first, so the positions still to be checked lie below
        // any index just removed.
        for (int index = oldSize - 1; index >= 0; --index) {
            if (!elements.contains(keyAt(index))) {
                removeAt(index);
            }
        }

        boolean changed;
        if (oldSize != this.size) {
            changed = true;
        } else {
            changed = false;
        }

        return changed;
    }


    @Override
    public final void putAll(Map from) {
        from.getClass();
        int oldSize = this.size;
        // Reserves oldSize + from.size() as an upper bound; keys already present are overwritten
        // by put and do not grow the map.
        ensureCapacity(from.size() + oldSize);

        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public final Collection values() {
        ValuesView values = this.valuesView;
        if (values == null) {
            values = new ValuesView(this);
            this.valuesView = values;
        }

        return values;
    }
}
