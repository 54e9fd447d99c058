/*
 * Process-wide single instance, reached through INSTANCE, that owns two metadata caches and a
 * MetadataLoader pointed at the phone-number metadata resource path. All three are built when the
 * class initialises and, being final, are never replaced.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataRegistry {

  public static final PhoneMetadataRegistry INSTANCE = new PhoneMetadataRegistry();

  public final MetadataCache
      primaryCache = new MetadataCache();

  public final RegionMetadataCache
      secondaryCache = new RegionMetadataCache();
  public final MetadataLoader metadataLoader =
      new MetadataLoader(
          "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto", (byte) 3);

  public PhoneMetadataRegistry() {
    new LocationProvider(new ViewFileHelper((byte) 11));
    new LocationProvider(new PatternFactory((byte) 10));
    new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
  }
}
