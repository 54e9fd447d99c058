/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry;

import android.util.Log;

/** The SDK options; its logger writes to the Android log. */
public class i6 {
    private final ILogger logger = new ILogger() {
        @Override
        public void i(i5 level, String message, Object... args) {
            Log.println(priority(level), "Sentry", args.length == 0 ? message : String.format(message, args));
        }

        @Override
        public void d(i5 level, String message, Throwable error) {
            Log.println(priority(level), "Sentry", message + "\n" + Log.getStackTraceString(error));
        }
    };

    static int priority(i5 level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }

    public ILogger getLogger() {
        return logger;
    }
}
