package unnamed;

import android.content.ContentResolver;

public final class ContactNameQuery {

   /**
    * Projection holding the single first_name column.
    */
   public static final String[] PROJECTION = new String[]{"first_name"};
   public final ContentResolver resolver;
   public static final Companion Companion = new Companion();

   /** The holder of the class-level members (PROJECTION), as ServiceProvider names it. */
   public static final class Companion {
      private Companion() {
      }
   }

   public ContactNameQuery(ContentResolver resolver) {
      this.resolver = resolver;
   }
}
