package unnamed;

import android.content.ContentResolver;

public final class ContactNameQuery {

   /**
    * Projection holding the single first_name column.
    */
   public static final String[] PROJECTION = new String[]{"first_name"};
   public final ContentResolver resolver;

   public ContactNameQuery(ContentResolver resolver) {
      this.resolver = resolver;
   }
}
