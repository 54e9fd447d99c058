/*
 * Header provider that keeps an unmodifiable view of a map from header names to lists of
 * HeaderValue. On the first getHeaders call it flattens that map into names mapped to comma-joined
 * strings, and caches the result as an unmodifiable map for later calls. Equality, hashing and
 * toString use only the source map, never the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements HeaderProvider {

   public final Map headers;

   public volatile Map cachedHeaders;

   public LazyHeaders(Map headers) {
      this.headers = Collections.unmodifiableMap(headers);
   }

   @Override
   public Map getHeaders() {
      // Double-checked locking: a volatile read outside the lock, then a second check inside it,
      // so buildHeaders runs at most once even with callers on several threads.
      if (this.cachedHeaders == null) {
         synchronized (this) {
            if (this.cachedHeaders == null) {
               this.cachedHeaders = Collections.unmodifiableMap(this.buildHeaders());
            }
         }
      }

      return this.cachedHeaders;
   }

   // Joins each header's non-empty values with commas; headers that end up empty are skipped.
   public HashMap buildHeaders() {
      HashMap result = new HashMap();

      for (Map.Entry headerField : (Set<Map.Entry>) this.headers.entrySet()) {
         StringBuilder value = new StringBuilder();
         List headerValues = (List)headerField.getValue();
         int i = 0;

         for(int size = headerValues.size(); i < size; ++i) {
            String headerValue = ((HeaderValue)headerValues.get(i)).value;
            if (!TextUtils.isEmpty(headerValue)) {
               value.append(headerValue);
               // Commas are placed by list position, so values a and b become a,b.
               if (i != headerValues.size() - 1) {
                  value.append(',');
               }
            }
         }

         String joined = value.toString();
         if (!TextUtils.isEmpty(joined)) {
            result.put(headerField.getKey(), joined);
         }
      }

      return result;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof LazyHeaders) {
         LazyHeaders other = (LazyHeaders)o;
         return this.headers.equals(other.headers);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.headers.hashCode();
   }

   @Override
   public String toString() {
      return "LazyHeaders{headers=" + this.headers + '}';
   }
}
