/*
 * Static entry points that write Lottie warnings to the log under the tag LOTTIE. Repeats are
 * suppressed through the message set held statically in OnceLogger.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLogger {

    public static final OnceLogger logger = new OnceLogger();

    public static void init() {
        logger.getClass();
    }

    // Each message is logged only the first time it is seen
    public static void warnOnce(String message) {
        OnceLogger instance = logger;
        instance.getClass();
        HashSet loggedMessages = OnceLogger.loggedMessages;
        // Deduplication is by message text only, so a repeat with a different throwable is also
        // dropped. A message is added to the set only after it has been logged.
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, (Throwable) null);
        loggedMessages.add(message);
    }

    public static void warnOnceWithThrowable(String message, Throwable error) {
        OnceLogger instance = logger;
        instance.getClass();
        HashSet loggedMessages = OnceLogger.loggedMessages;
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, error);
        loggedMessages.add(message);
    }
}
