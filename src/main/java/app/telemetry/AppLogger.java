/*
 * A process-wide logger that routes tagged messages at Android log levels to a replaceable
 * LogSink, which by default writes to android.util.Log. The static initializer fills every
 * algorithm name, label and format string through initStrings before the lazily created singleton
 * reads them. The first dispatch runs a one-time key exchange under the instance monitor. If a
 * public key is configured, it makes a random session key, writes a digest header line and the key
 * encrypted with OAEP as formatted chunks through the sink, and encrypt later uses that key for
 * GCM encryption. The sink reference and the two logging flags are read and replaced only while
 * holding the instance monitor.
 */
package app.telemetry;

import android.util.Base64;
import android.util.Log;

import com.landalio.android.StringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import unnamed.BitMixer;
import unnamed.MessageBuilder;

/**
 * Logger that hands lines to a configured {@link LogSink}. When a public key is configured, a random
 * session key is sent through the sink encrypted with that key (OAEP); after that only INFO and
 * higher levels are forwarded, and if the exchange fails nothing is forwarded.
 */
public final class AppLogger {

    /**
     * Length of the random session key array created in performKeyExchange and later used as the
     * key in encrypt.
     */
    private static final int SESSION_KEY_BYTES = 32;
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_LENGTH_BITS = 128;
    private static final int MAX_CHUNK_LENGTH = 900;

    /**
     * Five-argument format shared by the key-exchange header and every chunk: prefix character,
     * sequence number, chunk index, chunk count and payload.
     */
    static String messageFormat;
    /**
     * Tag used for every line written during the key exchange.
     */
    static String logTag;

    /**
     * Algorithm and transformation names read by performKeyExchange and encrypt; they are null
     * until initStrings has run in the static initializer.
     */
    static String aesGcmTransformation;
    static String keyAlgorithm;
    static String keyFactoryAlgorithm;
    static String digestAlgorithm;
    static String rsaTransformation;
    static String mgfAlgorithm;
    /**
     * throwableToSafeString compares each trimmed stack line against prefix and prefixAlt to
     * decide whether to cut it at markerSuffix.
     */
    static String prefix;
    static String prefixAlt;
    /**
     * Label strings returned by levelLabel, one per log level plus a fallback.
     */
    static String verboseLabel;
    static String debugLabel;
    static String infoLabel;
    static String errorLabel;
    static String unknownLabel;

    // Branch guards; with their initial values the guarded loops are never entered.
    public static int flowGuard;
    public static int flowCounter;

    /**
     * Computed in the static initializer from the top byte of SensorConstants.prefixCharSeed;
     * loadConfig copies it into the LogConfig prefix character.
     */
    private static char defaultPrefixChar;

    /**
     * Set true at the start of performKeyExchange and cleared only when no key is configured or
     * after every chunk has been written, so any early return or exception leaves it true.
     */
    private boolean keyExchangePending = false;
    /**
     * Cleared only when no public key is configured, so after a successful exchange it stays true
     * and dispatch keeps filtering by level.
     */
    private boolean restrictedLogging = false;

    /**
     * The literal levels 2 to 6 used by these wrappers equal Log.VERBOSE, DEBUG, INFO, WARN and
     * ERROR.
     */
    public static void warn(String tag, String message) {
        getInstance().dispatch(5, tag, message, null);
    }

    /**
     * Mirrors of the android.util.Log level values, compared in levelLabel and
     * AndroidLogSink.onLine.
     */
    static final int LEVEL_VERBOSE = Log.VERBOSE;
    static final int LEVEL_DEBUG = Log.DEBUG;
    static final int LEVEL_INFO = Log.INFO;
    static final int LEVEL_WARN = Log.WARN;
    static final int LEVEL_ERROR = Log.ERROR;

    public static void debug(String tag, String message) {
        getInstance().dispatch(3, tag, message, null);
    }

    /**
     * Reads the sink under the monitor so it pairs consistently with a concurrent setSink, then
     * asks that sink whether the tag and level are loggable.
     */
    public static boolean isLoggable(String tag, int level) {
        AppLogger logger = getInstance();
        synchronized (logger) {
            return logger.sink.isLoggable(tag, level);
        }
    }

    public static void error(String tag, String message) {
        getInstance().dispatch(6, tag, message, null);
    }

    public static void info(String tag, String message) {
        getInstance().dispatch(4, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        getInstance().dispatch(2, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable error) {
        getInstance().dispatch(5, tag, message, error);
    }

    public static void debug(String tag, String message, Throwable error) {
    }

    public static void error(String tag, String message, Throwable error) {
        getInstance().dispatch(6, tag, message, error);
    }

    public static void info(String tag, String message, Throwable error) {
        getInstance().dispatch(4, tag, message, error);
    }

    public static void verbose(String tag, String message, Throwable error) {
        getInstance().dispatch(2, tag, message, error);
    }

    /**
     * Any level outside 2 to 6, such as Log.ASSERT (7), falls through to unknownLabel.
     */
    private String levelLabel(int level) {
        if (level == LEVEL_VERBOSE) {
            return verboseLabel;
        } else if (level == LEVEL_DEBUG) {
            return debugLabel;
        } else if (level == LEVEL_INFO) {
            return infoLabel;
        } else if (level == LEVEL_WARN) {
            return warnLabel;
        } else if (level == LEVEL_ERROR) {
            return errorLabel;
        } else {
            return unknownLabel;
        }
    }

    /**
     * Instance field initializers run in textual order when LoggerHolder builds the instance.
     * AppLogger's static initializer has already set defaultPrefixChar and rawConfigValue by then,
     * so loadConfig sees their final values.
     */
    private final LogConfig config = loadConfig();
    static String markerSuffix;
    /**
     * Supplies sequence numbers for exchange lines; on the first exchange the header gets 0 and
     * the encrypted-key chunks get 1.
     */
    private final AtomicLong messageCounter = new AtomicLong(0L);
    static String warnLabel;

    /**
     * Takes a snapshot of the flags and sink under the lock, then calls the sink outside it. The
     * first call runs the key exchange while holding the monitor, so concurrent first callers wait
     * and see initialized already set.
     */
    private void dispatch(int level, String tag, String message, Throwable error) {
        boolean restricted;
        boolean pending;
        LogSink currentSink;
        synchronized (this) {
            // initialized is set even when the exchange failed, because performKeyExchange
            // swallows exceptions; the exchange is attempted only once per process.
            if (!initialized) {
                performKeyExchange();
                initialized = true;
            }
            restricted = restrictedLogging;
            pending = keyExchangePending;
            currentSink = sink;
        }

        // Example: after a successful exchange pending is false and restricted is true, so a level
        // 3 debug line is dropped and a level 4 info line is forwarded. After a failed exchange
        // pending is true and nothing is forwarded.
        if (!pending) {
            if (!restricted) {
                currentSink.onLine(level, tag, message, error);
            } else if (level >= 4) {
                currentSink.onLine(level, tag, message, error);
            }
        }
    }

    /**
     * Default sink; setSink replaces it and falls back to a new AndroidLogSink when given null.
     */
    private LogSink sink = new AndroidLogSink();
    /**
     * Stays null when no public key is configured; encrypt then fails inside its try block and
     * returns an empty string.
     */
    private byte[] sessionKey;

    /**
     * Returned by describe when it is given null.
     */
    static String nullMessage;
    /**
     * The static initializer sets this to null, and loadConfig keeps it as the public key only
     * when it holds a non-whitespace character.
     */
    private static String rawConfigValue;

    /**
     * Immutable prefix character plus the Base64 public key text that decides whether a key
     * exchange happens.
     */
    public static final class LogConfig {
        public static int configCounter = 4057;
        public static int configGuard = 6845;

        final char prefixChar;
        /**
         * A null value makes performKeyExchange clear both flags and return, leaving logging
         * unrestricted.
         */
        String publicKeyBase64;

        /**
         * configGuard starts at 6845, which is 0x1abd, so the XOR test is zero and the constructor
         * goes straight to assigning the two fields.
         */
        public LogConfig(char prefixChar, String publicKeyBase64) {
            if ((configGuard ^ 0x1abd) != 0) {
                while (true) {
                    int probe = configGuard + 13;
                    if (probe != 66) {
                        if (probe != 148) {
                            continue;
                        }
                        while (true) {
                            configGuard = (configGuard ^ 0xe41) % 74;
                        }
                    }
                    while (true) {
                        configGuard = configGuard * 74 >> 3 >> 94;
                    }
                }
            }
            this.prefixChar = prefixChar;
            this.publicKeyBase64 = publicKeyBase64;
        }
    }

    /**
     * Default sink that writes each line to android.util.Log, choosing the method by level and
     * appending a trimmed throwable description.
     */
    public static final class AndroidLogSink implements LogSink {
        public static int sinkCounter = 1530;
        public static int sinkGuard = 3738;
        /**
         * Filled by initTag from the static initializer and substituted whenever onLine receives a
         * null or empty tag.
         */
        static String defaultTag;

        static {
            initTag(false);
        }

        /**
         * A null message with no error is dropped. A null message with an error becomes the
         * empty-message constant and then gets the error description appended.
         */
        @Override
        public void onLine(int level, String tag, String message, Throwable error) {
            if (message == null) {
                if (error == null) {
                    return;
                }
                message = "".intern();
            }

            if (error != null) {
                message = MessageBuilder.builderOf(message).append(AppLogger.describe(error)).toString();
            }

            if (tag == null || tag.isEmpty()) {
                tag = defaultTag.intern();
                // sinkGuard starts at 3738, so this block runs only if sinkGuard has been lowered
                // below its initial value.
                if (sinkGuard <= 3737) {
                    while (true) {
                        int guard = sinkGuard;
                        int probe = guard + 91;
                        stepped: {
                            if (probe != 42) {
                                if (probe != 71) {
                                    if (probe != 117) {
                                        if (probe != 258) {
                                            continue;
                                        }
                                        sinkGuard = (sinkGuard * 79 >> 91) + guard;
                                        break stepped;
                                    }
                                    guard = guard % 93 * 5;
                                    sinkGuard = guard;
                                    if (sinkCounter <= 1529) {
                                        while (true) {
                                            int counter = sinkCounter;
                                            int step = counter + 221;
                                            if (step != 13) {
                                                if (step != 197) {
                                                    continue;
                                                }
                                                while (true) {
                                                    sinkCounter = MessageBuilder.mix(sinkCounter, counter, 102, 116);
                                                }
                                            }
                                            while (true) {
                                                sinkCounter = sinkCounter + counter >> 104 ^ 0xe82;
                                            }
                                        }
                                    }
                                }
                                sinkGuard = guard % 107 % 46;
                                if (sinkCounter <= 1529) {
                                    while (true) {
                                        int counter = sinkCounter;
                                        int step = counter + 91;
                                        int next;
                                        if (step != 60) {
                                            if (step == 92) {
                                                next = MessageBuilder.fold(counter, 66, counter, counter);
                                            } else {
                                                if (step != 147) {
                                                    continue;
                                                }
                                                counter = counter % 74 * 116;
                                                sinkCounter = counter;
                                                next = counter * 98 % 50;
                                            }
                                        } else {
                                            next = counter * 98 % 50;
                                        }
                                        sinkCounter = next;
                                    }
                                }
                                break;
                            }
                        }
                        while (true) {
                            sinkGuard = sinkGuard % 24 % 86;
                            if ((sinkCounter ^ 0x5fa) != 0) {
                                while (true) {
                                    int counter = sinkCounter;
                                    int step = counter + 247;
                                    if (step != 91) {
                                        int next;
                                        if (step != 146) {
                                            if (step != 256) {
                                                continue;
                                            }
                                            next = counter;
                                        } else {
                                            next = (counter >> 121) + counter + counter;
                                            sinkCounter = next;
                                        }
                                        sinkCounter = (next >> 56) + counter;
                                        break;
                                    }
                                    sinkCounter = counter * 25 >> 79 ^ 0x694;
                                }
                            }
                            sinkGuard = (sinkGuard * 79 >> 91) + guard;
                        }
                    }
                }
            }

            // Level 2 goes to Log.v, 4 to Log.i, 5 to Log.w and 6 to Log.e. Every other value,
            // including 3 and out-of-range levels such as 7, goes to Log.d.
            dispatched: {
                if (level != AppLogger.LEVEL_VERBOSE) {
                    if (level != AppLogger.LEVEL_INFO) {
                        if (level != AppLogger.LEVEL_WARN) {
                            if (level != AppLogger.LEVEL_ERROR) {
                                Log.d(tag, message);
                                return;
                            }
                            Log.e(tag, message);
                            // With sinkGuard at its initial 3738 this test is false and the method
                            // returns right after Log.e.
                            if (sinkGuard <= 3737) {
                                break dispatched;
                            }
                            return;
                        }
                        Log.w(tag, message);
                        // sinkCounter starts at 1530, which is 0x5fa, so the method returns here
                        // after Log.w.
                        if ((sinkCounter ^ 0x5fa) == 0) {
                            return;
                        }
                    } else {
                        Log.i(tag, message);
                        // With sinkCounter at 1530, which is greater than 1529, the method returns
                        // after Log.i.
                        if (sinkCounter > 1529) {
                            return;
                        }
                    }
                    while (true) {
                        int counter = sinkCounter;
                        int step = counter + 182;
                        int next;
                        if (step != 11) {
                            if (step == 68) {
                                while (true) {
                                    sinkCounter = sinkCounter * 102 >> 56 ^ 0xac1;
                                }
                            }
                            if (step == 101) {
                                next = counter;
                            } else {
                                if (step != 213) {
                                    continue;
                                }
                                next = counter >> 23 ^ 0x1432;
                                sinkCounter = next;
                            }
                        } else {
                            next = counter >> 118 >> 81;
                            sinkCounter = next;
                        }
                        sinkCounter = next + counter + counter;
                    }
                }
                Log.v(tag, message);
                // sinkGuard's initial 3738 equals 0xe9a, so the method returns after Log.v.
                if ((sinkGuard ^ 0xe9a) == 0) {
                    return;
                }
                if (sinkCounter <= 1529) {
                    while (true) {
                        int step = sinkCounter + 195;
                        if (step != 66) {
                            if (step != 126) {
                                continue;
                            }
                            while (true) {
                                sinkCounter = sinkCounter % 92 >> 65 ^ 0x1535;
                            }
                        }
                        while (true) {
                            sinkCounter >>= 17;
                        }
                    }
                }
            }

            // Reached only through the break out of the dispatched block, which requires sinkGuard
            // to be at most 3737 after Log.e.
            while (true) {
                int guard = sinkGuard;
                int step = guard + 169;
                int next;
                if (step != 36) {
                    if (step != 155) {
                        if (step != 317) {
                            continue;
                        }
                        do {
                            sinkGuard ^= 0x1802;
                        } while (sinkCounter > 1529);
                        int counter;
                        int mixed;
                        while (true) {
                            counter = sinkCounter;
                            int probe = counter + 286;
                            if (probe != 10) {
                                if (probe == 92) {
                                    mixed = counter;
                                    break;
                                }
                                if (probe == 150) {
                                    while (true) {
                                        sinkCounter = (sinkCounter + counter ^ 0x3f7) + counter;
                                    }
                                }
                                if (probe != 182) {
                                    continue;
                                }
                                mixed = (counter ^ 0x10d8) % 18;
                            } else {
                                mixed = BitMixer.fold(sinkCounter, 71, 81, 5);
                            }
                            sinkCounter = mixed;
                            break;
                        }
                        while (true) {
                            sinkCounter = MessageBuilder.fold(mixed, 66, counter, counter);
                            mixed = BitMixer.fold(sinkCounter, 71, 81, 5);
                            sinkCounter = mixed;
                        }
                    }
                    next = guard;
                } else {
                    next = (guard + guard) * 79;
                    sinkGuard = next;
                }
                sinkGuard = (next + guard) * 95;
                break;
            }
        }

        /**
         * The boolean argument is ignored; the method only assigns defaultTag.
         */
        public static void initTag(boolean unused) {
            defaultTag = StringDecoder.reveal("", 22);
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            return Log.isLoggable(tag, level);
        }
    }

    /**
     * During the key exchange, onLine is called while the logger's monitor is held and before
     * initialized is set.
     */
    public interface LogSink {
        boolean isLoggable(String tag, int level);

        void onLine(int level, String tag, String message, Throwable error);
    }

    /**
     * For a non-throwable the result is the simple class name, a separator constant and the
     * identity hash in hex; an identity hash of 255 gives the suffix "ff". For a throwable the
     * class name is joined to the trimmed trace with a newline, or stands alone when the trace is
     * empty.
     */
    public static String describe(Object value) {
        if (value == null) {
            return nullMessage.intern();
        } else if (!(value instanceof Throwable)) {
            return new StringBuilder(value.getClass().getSimpleName()).append("".intern())
                    .append(Integer.toHexString(System.identityHashCode(value))).toString();
        } else {
            String trace = throwableToSafeString((Throwable) value);
            if (trace != null && !trace.isEmpty()) {
                return MessageBuilder.appendJoined("\n", trace, new StringBuilder(value.getClass().getSimpleName()));
            }
            return value.getClass().getSimpleName();
        }
    }

    static {
        // These counters are set before initStrings runs, so the XOR checks against 0x23e8 inside
        // initStrings see 9192 and evaluate to zero.
        flowCounter = 9192;
        flowGuard = 7398;
        initStrings(false);
        // Only the top byte of the seed is kept; defaultPrefixChar is built from its low byte
        // below.
        int seed = SensorConstants.prefixCharSeed >>> 24;
        if (flowCounter <= 9191) {
            while (true) {
                int current = flowCounter;
                int probe = current + 13;
                int next;
                if (probe != 79) {
                    if (probe == 139) {
                        while (true) {
                            flowCounter = flowCounter * 22 + current ^ 0x13fd;
                        }
                    }
                    if (probe != 338) {
                        continue;
                    }
                    next = current;
                } else {
                    next = (current ^ 0x1257) % 60 * 87;
                    flowCounter = next;
                }
                flowCounter = (next >> 72) % 78 + current;
                break;
            }
        }
        defaultPrefixChar = (char) (seed & 0xff ^ 0xad);
        // Leaves the configured public key text null, which makes loadConfig produce a config
        // without a key.
        rawConfigValue = null;
    }

    /**
     * Captures printStackTrace output, including causes and suppressed exceptions, as one string.
     */
    private static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Stack trace text where frames starting with {@code prefix} or {@code prefixAlt} are cut before the
     * second occurrence of {@code markerSuffix}.
     */
    public static String throwableToSafeString(Throwable throwable) {
        // The -1 limit keeps trailing empty elements. Element 0 is never copied: the builder
        // starts from the class name and identity hash instead.
        String[] lines = stackTraceToString(throwable).split("".intern(), -1);
        StringBuilder builder = new StringBuilder();
        builder.append(throwable.getClass().getSimpleName()).append("".intern())
                .append(Integer.toHexString(System.identityHashCode(throwable)));

        int index = 1;
        while (index < lines.length) {
            // A separator character derived from SensorConstants.lineSeed is written before each
            // copied element, including the first.
            builder.append((char) (SensorConstants.lineSeed >>> 8 & 0xff ^ 0x33));
            String line = lines[index];
            int length = line.length();

            int start;
            int codePoint;
            // Skips leading whitespace by code point so the prefix comparison sees the start of
            // the frame text.
            for (start = 0; start < length; start += Character.charCount(codePoint)) {
                codePoint = line.codePointAt(start);
                if (!Character.isWhitespace(codePoint)) {
                    break;
                }
            }

            String trimmed = line.substring(start, length);
            if (!trimmed.startsWith(prefix) && !trimmed.startsWith(prefixAlt)) {
                builder.append(line);
            } else {
                // Searching resumes two characters past the first marker; if there is no first
                // marker, indexOf gives -1 and the search starts at index 1. Example: markers at
                // 10 and 25 give searchFrom 12 and end 25, keeping characters 0 to 24. With only
                // one marker the whole line is kept.
                int searchFrom = line.indexOf(markerSuffix) + 2;
                int end = line.indexOf(markerSuffix, searchFrom);
                if (end != -1) {
                    builder.append(line, 0, end);
                    if ((flowGuard ^ 0x1ce6) != 0) {
                        if (flowCounter <= 9191) {
                            while (true) {
                                int current = flowCounter;
                                int probe = current + 78;
                                if (probe != 97) {
                                    if (probe == 111) {
                                        while (true) {
                                            flowCounter = BitMixer.mix(flowCounter, 92, 104, 31);
                                        }
                                    }
                                    int next;
                                    if (probe != 217) {
                                        if (probe != 367) {
                                            continue;
                                        }
                                        next = (current + current) % 47 ^ 0x718;
                                        flowCounter = next;
                                    } else {
                                        next = current;
                                    }
                                    flowCounter = next * 60 % 120;
                                }
                                while (true) {
                                    flowCounter = flowCounter + current >> 19;
                                }
                            }
                        }
                        while (true) {
                            int probe = flowGuard + 65;
                            if (probe == 79) {
                                break;
                            }
                            if (probe != 232) {
                                continue;
                            }
                            while (true) {
                                flowGuard = (flowGuard >> 97 ^ 0x4ab) * 90;
                            }
                        }
                        do {
                            flowGuard = flowGuard * 67 ^ 0x10a8;
                        } while (flowCounter > 9191);
                        while (true) {
                            int current = flowCounter;
                            int probe = current + 143;
                            if (probe != 54) {
                                if (probe != 152) {
                                    continue;
                                }
                                while (true) {
                                    flowCounter = flowCounter * 118 ^ 0x1368;
                                }
                            }
                            while (true) {
                                flowCounter = flowCounter % 90 + current;
                            }
                        }
                    }
                } else {
                    builder.append(line);
                }
                if ((flowGuard ^ 0x1ce6) != 0) {
                    while (true) {
                        int probe = flowGuard + 78;
                        if (probe == 1) {
                            break;
                        }
                        if (probe != 70) {
                            continue;
                        }
                        while (true) {
                            flowGuard = (flowGuard >> 9) % 51;
                        }
                    }
                    do {
                        flowGuard = flowGuard % 88 ^ 0x1142;
                    } while (flowCounter > 9191);
                    while (true) {
                        int current = flowCounter;
                        int probe = current + 169;
                        if (probe == 37) {
                            break;
                        }
                        if (probe != 197) {
                            continue;
                        }
                        flowCounter = current * 101 % 46;
                    }
                    while (true) {
                        flowCounter = (flowCounter % 60 ^ 0x1552) * 10;
                    }
                }
            }
            index++;
            if ((flowGuard ^ 0x1ce6) != 0) {
                if ((flowCounter ^ 0x23e8) != 0) {
                    while (true) {
                        int current = flowCounter;
                        int probe = current + 130;
                        if (probe != 90) {
                            if (probe == 269) {
                                while (true) {
                                    flowCounter = flowCounter % 119 + current >> 63;
                                }
                            }
                            if (probe != 339) {
                                continue;
                            }
                        } else {
                            flowCounter = (current ^ 0x5dd) * 69;
                        }
                        while (true) {
                            flowCounter = flowCounter * 6 + current;
                        }
                    }
                }
                while (true) {
                    int current = flowGuard;
                    int probe = current + 91;
                    if (probe == 33) {
                        break;
                    }
                    if (probe != 89) {
                        continue;
                    }
                    flowGuard = current >> 12 ^ 0xc3b;
                }
                while (true) {
                    flowGuard = flowGuard % 102 >> 123;
                }
            }
        }

        return builder.toString();
    }

    // Sends the session key, encrypted with the configured public key, through the sink.
    private void performKeyExchange() {
        // Both flags are raised first, so every early return below and any caught exception leave
        // the logger blocked.
        this.keyExchangePending = true;
        this.restrictedLogging = true;

        // With no key configured, both flags are cleared and all levels are forwarded from then
        // on.
        if (this.config.publicKeyBase64 == null) {
            this.keyExchangePending = false;
            this.restrictedLogging = false;
            return;
        }

        try {
            // The field refers to the same array that is filled next, so sessionKey holds the
            // random bytes once nextBytes returns.
            byte[] key = new byte[SESSION_KEY_BYTES];
            this.sessionKey = key;
            new SecureRandom().nextBytes(key);
            // Flag 0 is Base64.DEFAULT. An empty decode result returns while pending is still
            // true.
            byte[] publicKeyBytes = Base64.decode(this.config.publicKeyBase64, 0);
            if (publicKeyBytes.length == 0) {
                return;
            }

            // Flag 2 is Base64.NO_WRAP, so the digest text has no line breaks and fits on one
            // formatted line.
            String keyDigest = Base64.encodeToString(
                    MessageDigest.getInstance(digestAlgorithm.intern()).digest(publicKeyBytes), 2);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic
            // throws and the catch leaves logging blocked.
            PublicKey publicKey = KeyFactory.getInstance(keyFactoryAlgorithm.intern())
                    .generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            Cipher cipher = Cipher.getInstance(rsaTransformation.intern());
            // Mode 1 is Cipher.ENCRYPT_MODE. OAEP uses digestAlgorithm, mgfAlgorithm with SHA-256
            // MGF1 parameters, and the default empty label source.
            cipher.init(1, publicKey, new OAEPParameterSpec(digestAlgorithm.intern(), mgfAlgorithm.intern(),
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            String encryptedKey = Base64.encodeToString(cipher.doFinal(key), 2);
            if (encryptedKey.isEmpty()) {
                return;
            }

            // The header uses the same format as a chunk, with index 0 and count 1, and carries
            // the public-key digest as its payload.
            Object[] args = new Object[5];
            long sequence = this.messageCounter.getAndIncrement();
            LogSink currentSink = this.sink;
            String tag = logTag.intern();
            Locale locale = Locale.ROOT;
            String format = messageFormat.intern();
            args[0] = this.config.prefixChar;
            args[1] = sequence;
            args[2] = 0L;
            args[3] = 1L;
            args[4] = keyDigest;
            // Exchange lines go straight to the sink at level 3, bypassing dispatch, so they are
            // written even though restricted logging would drop level 3.
            currentSink.onLine(3, tag, String.format(locale, format, args), null);

            // All chunks share the next sequence number, so on the first exchange the header is 0
            // and the key chunks are 1.
            for (String chunk : this.splitIntoChunks(encryptedKey, this.messageCounter.getAndIncrement())) {
                this.sink.onLine(3, logTag.intern(), chunk, null);
            }

            // Only pending is cleared; restrictedLogging stays true, limiting later lines to INFO
            // and above.
            this.keyExchangePending = false;
        } catch (Exception e) {
        }
    }

    /**
     * The singleton is created when LoggerHolder is first initialized by getInstance; JVM class
     * initialization runs that exactly once across threads.
     */
    public static final class LoggerHolder {
        static final AppLogger INSTANCE = new AppLogger();

        private LoggerHolder() {
        }
    }

    /**
     * Output is Base64 NO_WRAP of a 12-byte random IV followed by the ciphertext and 128-bit tag.
     * Example: 5 plaintext bytes give 21 bytes of ciphertext, 33 bytes in total and 44 Base64
     * characters. Any exception, including a null sessionKey or null associatedData, yields an
     * empty string.
     */
    public String encrypt(String plainText, String associatedData) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(aesGcmTransformation);
            cipher.init(1, new SecretKeySpec(this.sessionKey, keyAlgorithm), new GCMParameterSpec(128, iv));
            Charset charset = StandardCharsets.UTF_8;
            byte[] aad = associatedData.getBytes(charset);
            // Associated data is authenticated only when it has at least one UTF-8 byte.
            if (aad.length != 0) {
                cipher.updateAAD(aad);
            }

            byte[] cipherText = cipher.doFinal(plainText.getBytes(charset));
            byte[] output = new byte[12 + cipherText.length];
            System.arraycopy(iv, 0, output, 0, 12);
            System.arraycopy(cipherText, 0, output, 12, cipherText.length);
            return Base64.encodeToString(output, 2);
        } catch (Exception e) {
            return "";
        }
    }

    // Splits text into 900-character pieces, each formatted with its index and the piece count.
    private List<String> splitIntoChunks(String text, long sequence) {
        // Null is treated as empty, which gives zero chunks and an empty list.
        if (text == null) {
            text = "";
        }

        int length = text.length();
        // Ceiling division: 1801 characters give (1801 + 899) / 900 = 3 chunks of 900, 900 and 1
        // characters.
        int chunkCount = (length + 900 - 1) / 900;
        ArrayList<String> chunks = new ArrayList<>(chunkCount);
        int chunkIndex = 0;
        int end;
        for (int start = 0; start < length; start = end) {
            Object[] args = new Object[5];
            end = start + 900;
            String chunk = text.substring(start, Math.min(length, end));
            Locale locale = Locale.ROOT;
            String format = messageFormat.intern();
            args[0] = config.prefixChar;
            args[1] = sequence;
            args[2] = chunkIndex;
            args[3] = chunkCount;
            args[4] = chunk;
            // Each chunk carries the prefix character, the shared sequence number, its zero-based
            // index and the total count, so a reader can reassemble the chunks in order.
            chunks.add(String.format(locale, format, args));
            chunkIndex++;
            if ((flowGuard ^ 0x1ce6) != 0) {
                int current;
                while (true) {
                    current = flowGuard;
                    int probe = current + 39;
                    if (probe == 58) {
                        break;
                    }
                    if (probe != 245) {
                        continue;
                    }
                    flowGuard = current * 19 % 77;
                }
                flowGuard = current ^ 0x11a6;
                if ((flowCounter ^ 0x23e8) != 0) {
                    while (true) {
                        int counter = flowCounter;
                        int probe = counter + 39;
                        int next;
                        if (probe != 68) {
                            if (probe == 232) {
                                flowCounter = (counter ^ 0xf03) + counter;
                                break;
                            }
                            if (probe != 389) {
                                continue;
                            }
                            next = counter;
                        } else {
                            next = counter >> 62 ^ 0x7b7;
                            flowCounter = next;
                        }
                        flowCounter = next % 6 + counter >> 73;
                        break;
                    }
                }
            }
        }

        return chunks;
    }

    private static AppLogger getInstance() {
        return LoggerHolder.INSTANCE;
    }

    /**
     * The seed-based prefix code is overwritten by defaultPrefixChar on the next line. A raw value
     * that is null or all whitespace leaves the public key null.
     */
    private LogConfig loadConfig() {
        int prefixCode = SensorConstants.prefixCharSeed >>> 8 & 0xff ^ 0x45;
        String publicKey = null;
        try {
            prefixCode = defaultPrefixChar;
            String raw = rawConfigValue;
            if (raw != null) {
                int length = raw.length();
                int codePoint;
                for (int offset = 0; offset < length; offset += Character.charCount(codePoint)) {
                    codePoint = raw.codePointAt(offset);
                    if (!Character.isWhitespace(codePoint)) {
                        publicKey = rawConfigValue;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return new LogConfig((char) prefixCode, publicKey);
    }

    /**
     * Replacement happens under the monitor, so each dispatch snapshot sees either the old sink or
     * the new one.
     */
    public static void setSink(LogSink newSink) {
        AppLogger logger = getInstance();
        synchronized (logger) {
            logger.sink = newSink == null ? new AndroidLogSink() : newSink;
        }
    }

    /**
     * Set by dispatch after the first key-exchange attempt, whether or not the exchange succeeded.
     */
    private boolean initialized = false;

    /**
     * Fills every static string field, deriving each decoder key from a literal or from a
     * SensorConstants seed. The static initializer must call it before the singleton is created,
     * because loadConfig, performKeyExchange and encrypt read these fields.
     */
    public static void initStrings(boolean unused) {
        messageFormat = StringDecoder.decode("", 204);
        logTag = StringDecoder.decrypt("", SensorConstants.tagSeed & 0xffff ^ 0x8344);
        int markerKey = SensorConstants.markerSeed;
        if ((flowCounter ^ 0x23e8) != 0) {
            while (true) {
                int current = flowCounter;
                int probe = current + 39;
                if (probe != 6) {
                    if (probe != 108) {
                        continue;
                    }
                    flowCounter = (current + current) * 106;
                    break;
                }
                while (true) {
                    flowCounter = flowCounter >> 4 ^ 0x626;
                }
            }
        }
        markerSuffix = StringDecoder.unscramble("", markerKey & 0xffff ^ 0x9f71);
        keyAlgorithm = StringDecoder.reveal("", 247);
        aesGcmTransformation = StringDecoder.decode("", 226);
        int prefixKey = SensorConstants.frameSeed;
        if ((flowCounter ^ 0x23e8) != 0) {
            while (true) {
                int current = flowCounter;
                int probe = current + 13;
                int next;
                if (probe != 69) {
                    if (probe == 243) {
                        while (true) {
                            flowCounter >>= 25;
                        }
                    }
                    if (probe != 311) {
                        continue;
                    }
                    next = current % 11;
                } else {
                    next = current + current ^ 0x61a;
                }
                flowCounter = next + current;
                break;
            }
        }
        prefix = StringDecoder.decrypt("", prefixKey & 0xffff ^ 0xf2d0);
        debugLabel = StringDecoder.unscramble("", SensorConstants.digestSeed >>> 16 & 0xffff ^ 0x155d);
        errorLabel = StringDecoder.reveal("", 251);
        infoLabel = StringDecoder.decode("", SensorConstants.infoSeed >>> 16 & 0xffff ^ 0x5bd8);
        if ((flowCounter ^ 0x23e8) != 0) {
            while (true) {
                int probe = flowCounter + 26;
                if (probe != 31) {
                    if (probe != 89) {
                        continue;
                    }
                    while (true) {
                        flowCounter = flowCounter >> 18 ^ 0x5b6;
                    }
                }
                while (true) {
                    flowCounter = (flowCounter ^ 0x7ba) >> 47;
                }
            }
        }
        mgfAlgorithm = StringDecoder.decrypt("", SensorConstants.lineSeed & 0xffff ^ 0x3858);
        unknownLabel = StringDecoder.unscramble("", SensorConstants.frameSeed >>> 16 & 0xffff ^ 0x1637);
        keyFactoryAlgorithm = StringDecoder.reveal("", 260);
        rsaTransformation = StringDecoder.decode("", 253);
        digestAlgorithm = StringDecoder.decrypt("", SensorConstants.digestSeed >>> 16 & 0xffff ^ 0x1517);
        prefixAlt = StringDecoder.unscramble("", SensorConstants.frameAltSeed & 0xffff ^ 0xbf54);
        verboseLabel = StringDecoder.reveal("", 272);
        warnLabel = StringDecoder.decode("", SensorConstants.warnSeed & 0xffff ^ 0x70a7);
        nullMessage = StringDecoder.decrypt("", 304);
    }
}
