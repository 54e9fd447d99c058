/*
 * Wraps a platform LocaleList in a value object built from a comma-separated list of language
 * tags, with equality, hashing and text all delegated to the wrapped list. A null or empty tag
 * string yields the shared EMPTY instance instead of a new object.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
   /**
    * Shared instance holding no locales; fromLanguageTags returns it for null or "" input.
    */
   public static final AppLocales EMPTY = new AppLocales(new LocaleListWrapper(new LocaleList(new Locale[0])));
   public final LocaleListWrapper wrapper;
   public AppLocales(LocaleListWrapper wrapper) {
      this.wrapper = wrapper;
   }

   public static AppLocales fromLanguageTags(String tags) {
      if (tags != null && !tags.isEmpty()) {
         // A limit of -1 keeps trailing empty parts, so "en," gives two entries, the second built
         // by forLanguageTag from an empty string.
         String[] parts = tags.split(",", -1);
         int count = parts.length;
         Locale[] locales = new Locale[count];

         for(int index = 0; index < count; ++index) {
            locales[index] = Locale.forLanguageTag(parts[index]);
         }

         return new AppLocales(new LocaleListWrapper(new LocaleList(locales)));
      } else {
         return EMPTY;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof AppLocales) {
         AppLocales otherLocales = (AppLocales)other;
         LocaleListWrapper otherWrapper = otherLocales.wrapper;
         // Equality is decided entirely by the wrapper's own equals.
         if (this.wrapper.equals(otherWrapper)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.wrapper.list.hashCode();
   }

   @Override
   public final String toString() {
      return this.wrapper.list.toString();
   }
}
