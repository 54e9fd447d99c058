package unnamed;

import java.util.LinkedHashMap;

public final class LruCache {

  // Access-ordered, so iteration runs from least to most recently used.
  public final LinkedHashMap entries;

  public LruCache() {
    super();
    // Initial capacity 0 and load factor 0.75. The map never evicts on its own, so size limits are
    // up to its users.
    this.entries = new LinkedHashMap<>(0, 0.75F, true);
  }
}
