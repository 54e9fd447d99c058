/*
 * Exposes the entries of an ArrayBackedMap as an immutable indexed list. Each entry is read on
 * demand from the map's interleaved key/value array, and the list's size follows the map's entry
 * count.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class MapEntrySet extends ImmutableListBase {
   public final ArrayBackedMap map;

   public MapEntrySet(ArrayBackedMap map) {
      super();
      this.map = map;
   }

   @Override
   public final boolean isPartialView() {
      // Returns true because this list is a view over the map's storage and does not own it.
      return true;
   }

   @Override
   public final Object get(int index) {
      ArrayBackedMap map = this.map;
      // Rejects any index outside 0 to entryCount-1 before the array is touched.
      Checks.checkElementIndex(index, map.entryCount);
      // Keys and values are stored alternately.
      Object[] keysAndValues = map.keysAndValues;
      // Entry i sits in slots 2i and 2i+1. For index 3 the key is at 6 and the value at 7.
      int keyIndex = index * 2;
      Object key = keysAndValues[keyIndex];
      // A null key or value throws here instead of producing an entry.
      Objects.requireNonNull(key);
      Object value = keysAndValues[keyIndex + 1];
      Objects.requireNonNull(value);
      return new AbstractMap.SimpleImmutableEntry<>(key, value);
   }

   @Override
   public final int size() {
      return this.map.entryCount;
   }

   @Override
   public Object writeReplace() {
      return super.writeReplace();
   }
}
