/*
 * Read-only map entry with mutable next and prev links. Key and value are fixed at construction,
 * and setValue always throws UnsupportedOperationException. Equality needs another LinkedEntry
 * with equal key and value. The hash XORs the key and value hashes, so both must be non-null for
 * equals, hashCode and toString to work.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {

   public final Object key;
   public final EntryValue value;
   public LinkedEntry next;
   public LinkedEntry prev;

   public LinkedEntry(Object key, EntryValue value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof LinkedEntry) {
         LinkedEntry entry2 = (LinkedEntry) o;
         return key.equals(entry2.key) && value.equals(entry2.value);
      }
      return false;
   }

   @Override
   public Object getKey() {
      return key;
   }

   @Override
   public Object getValue() {
      return value;
   }

   @Override
   public int hashCode() {
      int hash = key.hashCode() ^ value.hashCode();
      return hash;
   }

   @Override
   public Object setValue(Object value) {
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   @Override
   public String toString() {
      return key + "=" + value;
   }
}
