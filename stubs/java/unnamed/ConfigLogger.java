/* Stand-in for the Optimove SDK's internal logger (com.optimove.android, not served by any registry this
 * build reaches), named the way the merged classes in unnamed call it: it writes to android.util.Log. */
package unnamed;

import android.util.Log;
import android.util.Pair;

public final class ConfigLogger {
    /** The log tag of the SDK's own lines. */
    public static String tag = "Optimove";

    private ConfigLogger() {
    }

    /** The calling class's simple name and the calling method's name, read from the stack. */
    public static Pair<String, String> callerTags() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement caller = stack.length > 1 ? stack[1] : null;
        if (caller == null) {
            return new Pair<>(tag, "");
        }
        String className = caller.getClassName();
        return new Pair<>(className.substring(className.lastIndexOf('.') + 1), caller.getMethodName());
    }

    /** Writes format filled with args at level (android.util.Log's priorities), as "origin: message". */
    public static void print(int level, String origin, String method, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        Log.println(level, tag, origin + "." + method + ": " + message);
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, tag, "log", format, args);
    }

    public static void info(String message) {
        print(Log.INFO, tag, "info", message);
    }

    public static void logError(String format, Object... args) {
        print(Log.ERROR, tag, "logError", format, args);
    }
}
