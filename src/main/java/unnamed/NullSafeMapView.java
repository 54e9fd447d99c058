/*
 * Map wrapper that hides a null key of the wrapped map from lookups and counts while passing
 * writes straight through. containsKey, get, size and isEmpty treat a null key as absent. entrySet
 * and keySet come from TypefaceCallback.mapSet over the wrapped map's sets, and equals and
 * hashCode are derived from those. put, putAll, remove, clear and values act on the wrapped map
 * directly, and the same map is returned as the FlowUtils delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullSafeMapView extends FlowUtils implements Map {
    public final Map map;

    public NullSafeMapView(Map map) {
        super((byte) 23);
        this.map = map;
    }

    @Override // java.util.Map
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object obj) {
        // A null key is reported absent even when the wrapped map holds one.
        return obj != null && this.map.containsKey(obj);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        // Scans the adapted entry-set iterator one element at a time; a null argument is matched
        // by identity, any other by equals, so the cost grows with the map's size.
        Iterator new_iter = new IteratorAdapter(this.entrySet().iterator());
        if (obj == null) {
            while (new_iter.hasNext()) {
                if (new_iter.next() == null) {
                    return true;
                }
            }
            return false;
        }
        while (new_iter.hasNext()) {
            if (obj.equals(new_iter.next())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return TypefaceCallback.mapSet(this.map.entrySet(), new MapViewFunction((byte) 0));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && ActivityHelper2.mapsEqual(obj, this);
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        if (obj == null) {
            return null;
        }
        // The cast means every value read through get must be a List, or a ClassCastException
        // follows.
        return (List) this.map.get(obj);
    }

    @Override
    public final int hashCode() {
        return TypefaceCallback.setHashCode(entrySet());
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        // Example: a map holding only a null key has size 1 in the wrapped map yet reports empty
        // here, matching size() below returning 0.
        return this.map.isEmpty() || (this.map.size() == 1 && this.map.containsKey(null));
    }

    @Override // java.util.Map
    public final Set keySet() {
        return TypefaceCallback.mapSet(this.map.keySet(), new MapViewFunction((byte) 1));
    }

    @Override // unnamed.FlowUtils
    public final Object delegate() {
        return this.map;
    }

    @Override // java.util.Map
    public final Object put(Object obj, Object obj2) {
        // Writes are not filtered, so a null key put here is stored but then hidden by the read
        // methods.
        return this.map.put(obj, obj2);
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        this.map.putAll(map);
    }

    @Override // java.util.Map
    public final Object remove(Object obj) {
        return this.map.remove(obj);
    }

    @Override // java.util.Map
    public final int size() {
        // Subtracts one when a null key is present, so a wrapped map with a null key and one other
        // key reports 1.
        return this.map.size() - (this.map.containsKey(null) ? 1 : 0);
    }

    @Override // java.util.Map
    public final Collection values() {
        return this.map.values();
    }
}
