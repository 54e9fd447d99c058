/*
 * LRU cache of CacheEntry values, each weighted by its own size field, that reports every removed
 * entry to a listener reached through the observer.
 */
package unnamed;

import coil.memory.MemoryCache;

public final class MemoryCacheLruCache extends BaseLruCache {

  public final LocationProvider observer;

  public MemoryCacheLruCache(int maxSize, LocationProvider observer) {
    super(maxSize);
    this.observer = observer;
  }

  @Override
  public final int sizeOf(Object key, Object value) {
    // The maxSize budget is measured in these size units, not in entry count.
    return ((CacheEntry) value).size;
  }

  @Override
  public final void entryRemoved(
      boolean evicted,
      Object key,
      Object oldValue,
      Object newValue) {
    // The evicted flag and the new value are not passed on. The listener gets the same key, value,
    // metadata and size whether the entry was evicted, removed or replaced.
    CacheEntry oldEntry = (CacheEntry) oldValue;
    ((EntryRemovalListener) observer.sink)
        .onRemoved((MemoryCache.Key) key, oldEntry.value, oldEntry.metadata, oldEntry.size);
  }
}
