/*
 * Routes log calls through one static instance to AppLogger, with a static on/off flag for each
 * severity. The static initializer runs initConfig and leaves every flag off, so nothing is logged
 * until init or setSuppressNonFatalLog calls refreshLogLevels. Each public method checks its own
 * flag and then enters the private dispatch chain of two-, four- and five-argument overloads. That
 * chain shortens long tags and checks the flag again before forwarding. getLogDirectory builds a
 * folder under external storage from the strings that initConfig sets.
 */
package com.landalio.android;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import app.telemetry.AppLogger;
import app.telemetry.SensorConstants;
import unnamed.MessageBuilder;

public final class LogBridge {

    public static  int x = 2345;
    public static  int y = 2855;
    /**
     * Set by initConfig and read by getLogDirectory, so initConfig must run first; the static
     * initializer makes sure it does.
     */
    static   String logDirSuffix;
    static  String baseLogDir;
    static  String failureMessage;

    private static final boolean FILE_LOG_ENABLED = false;
    private final WeakReference<Context> contextRef;
    private static LogBridge instance;
    /**
     * init(Context) stores 5 here, while init(Context, int) stores the caller's value.
     */
    private static int logLevel;
    private static boolean infoEnabled;
    private static boolean debugEnabled;
    private static boolean verboseEnabled;
    private static boolean errorEnabled;
    private static boolean warnEnabled;
    /**
     * When true, refreshLogLevels turns warn and info off but leaves error on.
     */
    private static boolean suppressNonFatal;
    private static final boolean FILE_LOG_APPEND = false;
    private OutputStream outputStream = null;

    static {
        initConfig(false);
        infoEnabled = false;
        debugEnabled = false;
        verboseEnabled = false;
        errorEnabled = false;
        warnEnabled = false;
        suppressNonFatal = false;
        logLevel = Integer.MAX_VALUE;
        // Starts with a null context so the static methods have an instance before init runs; init
        // later replaces it.
        instance = new LogBridge(null);
    }

    /**
     * refreshLogLevels always sets verboseEnabled to false, so after any refresh this method logs
     * nothing.
     */
    public static void v(String t, String message) {
        if (verboseEnabled) {
            instance.dispatch(2, t, message);
        }
    }
    private void dispatch(int logLevel, String t, String message) {
        dispatch(logLevel, t, message, null);
    }
    public static void i(String t, String message) {
        if (infoEnabled) {
             instance.dispatch(4, t, message);
        }
    }

    /**
     * The switch matches Android Log constants: 6 error, 4 info, 2 verbose and 5 warn; 3 and any
     * other value fall to the debug branch. For example, w(tag, throwable) arrives with a null
     * message and a non-null throwable, so it reaches AppLogger.warn(t, null, throwable).
     */
    private void dispatch(int logLevel, String t, String message, Throwable throwable, boolean emitRaw) {
        int logSize = t.length();
        // Shifts right by 24 and masks with 255 to take the top byte of the key, so the limit is
        // between 0 and 255.
        final int maxRawLen = SensorConstants.magRegisterKey >>> 24 & 255;
        // Overlong tags are cut down before they reach the logger
        if (logSize > maxRawLen) {
            // In Java & binds tighter than ^, so the low byte is masked first and the XOR is
            // applied after that.
            t = t.substring(0, SensorConstants.accelRegisterKey & 0xff ^ 0x45);
        }
        switch (logLevel) {
            case Log.ERROR:
                if (!errorEnabled) {
                    return;
                }
                if (throwable != null) {
                    AppLogger.error(t, message, throwable);
                    return;
                } else {
                    AppLogger.error(t, message);
                    return;
                }
            case Log.INFO:
                if (!infoEnabled) {
                    return;
                }
                if (throwable != null) {
                    AppLogger.info(t, message, throwable);
                    return;
                } else {
                    AppLogger.info(t, message);
                    return;
                }
            case Log.VERBOSE:
                if (verboseEnabled) {
                    if (throwable != null) {
                        AppLogger.verbose(t, message, throwable);
                        return;
                    } else {
                        AppLogger.verbose(t, message);
                        return;
                    }
                } else {
                    return;
                }
            case Log.WARN:
                if (!warnEnabled) {
                    return;
                }
                if (throwable == null) {
                    AppLogger.warn(t, message);
                    return;
                }
                AppLogger.warn(t, message, throwable);
                return;
            default:
                if (debugEnabled) {
                    if (throwable != null) {
                        AppLogger.debug(t, message, throwable);
                        return;
                    } else {
                        AppLogger.debug(t, message);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
    public static String toSafeString(Object value) {
        return AppLogger.describe(value);
    }
    public static void setSuppressNonFatalLog(boolean suppressConfig) {
        suppressNonFatal = suppressConfig;
        refreshLogLevels();
    }
    /**
     * Closes the stream only if one is set, then calls finalize; an exception from close skips the
     * finalize call.
     */
    public void close() throws Throwable {
        OutputStream stream = outputStream;
        if (stream != null) {
            stream.close();
        }
        finalize();
    }
    /**
     * Builds the path as baseLogDir plus folder (joined by MessageBuilder), then logDirSuffix,
     * then docType if it is non-null, resolved under external storage. If the folder is missing
     * and mkdirs fails, it logs a warning with the absolute path as the tag and returns null, so
     * callers must handle null.
     */
    private static File getLogDirectory(String folder, String docType) {
        StringBuilder builder = new StringBuilder();
        MessageBuilder.append(baseLogDir, folder, builder);
        String str = builder.append(logDirSuffix.intern())
                .append(docType != null ? MessageBuilder.concat("", docType, new StringBuilder()) : "".intern())
                .toString();

        File filedir = new File(
            Environment.getExternalStorageDirectory(),
            str
        );

        if (!filedir.exists() && !filedir.mkdirs()) {
            AppLogger.warn(filedir.getAbsolutePath(), failureMessage.intern());
            return null;
        }
        return filedir;
    }
    private LogBridge(Context context) {
        contextRef = new WeakReference<>(context);
    }
    /**
     * Fills the three static strings used by getLogDirectory; the safeMode argument does not
     * change the result.
     */
    public static void initConfig(boolean safeMode) {
        logDirSuffix = StringDecoder.decode("", SensorConstants.accelRegisterKey & 0xffff ^ 0xcfc7);
        baseLogDir = StringDecoder.unmask("", 504);
        failureMessage = StringDecoder.unscramble("", 112);
    }
    /**
     * Holds the context only weakly. After the refresh, error is on, and info and warn are on
     * unless suppression was set before.
     */
    public static void init(Context context) {
        instance = new LogBridge(context);
        logLevel = 5;
        refreshLogLevels();
    }
    public static void init(Context context, int logLevel) {
        instance = new LogBridge(context);
        LogBridge.logLevel = logLevel;
        refreshLogLevels();
    }
    public static boolean getInfoLog() {
        return infoEnabled;
    }
    private void dispatch(int logLevelnew, String t, String message, Throwable throwable) {
        dispatch(logLevelnew, t, message, throwable, false);
    }
    /**
     * Example: with suppressNonFatal true, only error is left on; with it false, error, warn and
     * info are on, and debug and verbose are always off.
     */
    public static void refreshLogLevels() {
        errorEnabled = true;
        warnEnabled = !suppressNonFatal;
        infoEnabled = !suppressNonFatal;
        debugEnabled = false;
        verboseEnabled = false;
    }
    public static void w(String t, Throwable throwable) {
        if (warnEnabled) {
            instance.dispatch(5, t, null, throwable);
        }
    }
    public static void e(String t, String message, Throwable throwable) {
        if (errorEnabled) {
            instance.dispatch(6, t, message, throwable);
        }
    }

    public static void e(String t, String message) {
        if (errorEnabled) {
            instance.dispatch(6, t, message);
        }
    }

    public static void d(String t, String message) {
        if (debugEnabled) {
            instance.dispatch(3, t, message);
        }
    }
    public static void w(String t, String message, Throwable throwable) {
        if (warnEnabled) {
            instance.dispatch(5, t, message, throwable);
        }
    }
    public static void w(String t, String message) {
        if (warnEnabled) {
            instance.dispatch(5, t, message);
        }
    }
}
