package unnamed;

/**
 * Two kinds. Reordering them changes their ordinal values.
 */
public enum CatalogType {
   TIMEOUT,
   SUSPENSION;

   private CatalogType() {
   }
}
