/*
 * Stores attributes as two parallel arrays, keys and vals, of which only the first size slots
 * count. A new instance starts with both pointing at one shared zero-length array. Lookup scans
 * the keys in a straight line, equality and hashing cover size plus both arrays, and iteration is
 * handed to AttributeIterator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class Attributes implements Iterable, Cloneable {
   /**
    * One zero-length array shared by every new instance, for both keys and vals.
    */
   public static final String[] EMPTY_STRINGS = new String[0];

   public int size = 0;
   public String[] keys;
   public String[] vals;

   public Attributes() {
      keys = EMPTY_STRINGS;
      vals = keys;
   }

   /**
    * Scans only the first size keys with equals, so the first match wins, and returns -1 when
    * nothing matches; a null key goes to Logger3.fail instead.
    */
   public final int indexOfKey(String key) {
      if (key != null) {
         for (int i = 0; i < size; i++) {
            if (key.equals(keys[i])) return i;
         }
         return -1;
      }
      Logger3.fail("Object must not be null");
      return 0;
   }

   @Override
   public final Object clone() {
      Attributes clone;
      try {
         clone = (Attributes) super.clone();
      } catch (CloneNotSupportedException e) {
         ErrorUtils.rethrow(e);
         return null;
      }
      clone.size = size;
      keys = Arrays.copyOf(keys, size);
      vals = Arrays.copyOf(vals, size);

      return clone;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Attributes that = (Attributes) o;

      if (this.size != that.size) return false;
      // Arrays.equals compares the whole arrays, including any slots past size.
      if (!Arrays.equals(keys, that.keys)) return false;
      return Arrays.equals(vals, that.vals);
   }

   @Override
   public final int hashCode() {
      // Built from the same three parts equals compares, so equal instances hash alike.
      int result = size;
      result = 31 * result + Arrays.hashCode(keys);
      result = 31 * result + Arrays.hashCode(vals);
      return result;
   }

   @Override
   public final Iterator iterator() {
      return new AttributeIterator(this);
   }
}
