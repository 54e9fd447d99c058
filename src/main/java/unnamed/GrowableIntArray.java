/*
 * Stores ints in an array that may be longer than size; only the first size slots hold live
 * elements.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableIntArray extends IntCollectionBase {
  public int size;
  public int[] elements;

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final Object toArray() {
    return Arrays.copyOf(elements, size);
  }

  @Override
  public final void ensureCapacity(int capacity) {
    if (elements.length < capacity) {
      // Grows to at least double the length: length 4 with capacity 5 gives 8, while capacity 10
      // gives 10.
      int newCapacity = Math.max(capacity, elements.length * 2);
      elements = Arrays.copyOf(elements, newCapacity);
    }
  }
}
