/*
 * Level-filtered wrapper over android.util.Log: each method logs only when the configured level is
 * at or below its priority (debug 3, info 4, warning 5, error 6), passing the first throwable if
 * there is one. getInstance lazily creates one shared logger at level 3, and tagFor builds a tag
 * prefixed with "WM-".
 */
package unnamed;

import android.util.Log;

public final class WorkManagerLogger {
   public static WorkManagerLogger instance;
   public final byte level;
   public WorkManagerLogger(int level) {
      this.level = (byte)level;
   }

   /**
    * Synchronized so that concurrent first calls create only one instance; a logger already stored
    * in instance is returned instead.
    */
   public static synchronized WorkManagerLogger getInstance() {
      WorkManagerLogger current = instance;
      if (current == null) {
         current = new WorkManagerLogger(3);
         instance = current;
      }

      return current;
   }

   public static String tagFor(String tag) {
      int length = tag.length();
      StringBuilder builder = new StringBuilder(23);
      builder.append("WM-");
      // Keeps at most 20 characters of the tag, so with "WM-" the result stays within 23; a
      // 25-character tag becomes "WM-" plus its first 20.
      if (length >= 20) {
         length = 20;
      } else {
         length = tag.length();
      }

      builder.append(tag.substring(0, length));
      return builder.toString();
   }

   public final void debug(String tag, String message, Throwable... throwables) {
      byte level = this.level;
      if (level <= 3) {
         // Only the first throwable is logged, and any others are dropped.
         if (throwables.length >= 1) {
            Log.d(tag, message, throwables[0]);
         } else {
            Log.d(tag, message);
         }
      }

   }

   public final void error(String tag, String message, Throwable... throwables) {
      byte level = this.level;
      if (level <= 6) {
         if (throwables.length >= 1) {
            Log.e(tag, message, throwables[0]);
         } else {
            Log.e(tag, message);
         }
      }

   }

   public final void info(String tag, String message, Throwable... throwables) {
      byte level = this.level;
      if (level <= 4) {
         if (throwables.length >= 1) {
            Log.i(tag, message, throwables[0]);
         } else {
            Log.i(tag, message);
         }
      }

   }

   public final void warning(String tag, String message, Throwable... throwables) {
      byte level = this.level;
      if (level <= 5) {
         if (throwables.length >= 1) {
            Log.w(tag, message, throwables[0]);
         } else {
            Log.w(tag, message);
         }
      }

   }
}
