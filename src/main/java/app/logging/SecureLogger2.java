/*
 * Routes application log calls through one process-wide instance to a replaceable sink, and runs a
 * one-time key registration on the first call. That registration draws a random 32-byte AES key
 * and wraps it with the configured RSA public key. It writes, at debug level, a header line
 * carrying a digest of the public key, then the wrapped key cut into numbered chunks. The static
 * level methods all go through log(), which reads the shared flags and sink under the instance
 * lock and calls the sink outside it. Static helpers turn objects and throwables into strings of
 * type name, identity hash and trimmed trace, and encrypt() seals text with the AES key in GCM
 * mode.
 */
package app.logging;

import android.util.Base64;
import android.util.Log;

import com.tortazo.threatmetrix.ERQfvm;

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

/**
 * Logger that, on first use, generates a random AES key, encrypts it with the configured RSA public
 * key (RSA-OAEP with SHA-256) and logs the result in chunks. Log lines are forwarded to a {@link LogSink}.
 */
final class SecureLogger2 {
    public static int scrambleA = 6022, scrambleB = 2007;

    /**
     * These strings are filled by initStrings() from a lookup keyed by fixed or seed-derived
     * indices; the crypto code passes several of them to the JCA factories, so they must be set
     * before any logging happens.
     */
    static String logTag;
    static String chunkFormat;
    static String keyFactoryAlgorithm;
    static String gcmTransform;
    static String aesAlgorithm;
    static String rsaTransform;
    static String hashAlgorithm;
    static String mgfAlgorithm;
    static String verboseLabel;
    static String debugLabel;
    static String infoLabel;
    static String warnLabel;
    static String errorLabel;
    static String defaultLabel;
    static String wrapperPrefix;
    static String wrapperPrefixAlt;
    static String frameDelimiter;
    static String nullText;

    static {
        // Runs when the class loads, before any instance exists; configSeed is the second-lowest
        // byte of RunningStatistics.initialSeed XOR 0x43, so a byte of 0x10 gives 0x53.
        initStrings(false);
        int seedBits = RunningStatistics.initialSeed >>> 8;
        configSeed = (char) (seedBits & 0xff ^ 0x43);
        configKey = null;
    }

    /**
     * encrypt() passes the literal 128 rather than this field, so the two values must be kept
     * equal.
     */
    private static final int gcmTagBits = 128;

    private static final int ivLength = 12;

    private static final int aesKeyBytes = 32;

    /**
     * Maximum characters of wrapped-key text per logged chunk; splitIntoChunks() uses the literals
     * 900 and 899 rather than this field.
     */
    private static final int chunkSize = 900;

    // LOGGING LEVELS
    /** Log level constant: verbose. */
    static final int verboseLevel = Log.VERBOSE;

    /** Log level constant: debug. */
    static final int debugLevel = Log.DEBUG;

    /** Log level constant: info. */
    static final int infoLevel = Log.INFO;

    /** Log level constant: warn. */
    static final int warnLevel = Log.WARN;

    /** Log level constant: error. */
    static final int errorLevel = Log.ERROR;

    /**
     * Initializes strings used in secure logging.
     * @param flag not used
     */
    public static void initStrings(boolean flag) {
        // Several indices mix in bits of RunningStatistics.initialSeed, so these results depend on
        // that seed being set before this class loads; the flag argument is never read.
        chunkFormat = ERQfvm.ZUFfjx("", 0);
        logTag = ERQfvm.ZUFfjx("", 15);
        frameDelimiter = ERQfvm.ZUFfjx("", 23);
        aesAlgorithm = ERQfvm.ZUFfjx("", 27);
        gcmTransform = ERQfvm.ZUFfjx("",
                RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x93b3);
        wrapperPrefix = ERQfvm.ZUFfjx("", 56);
        debugLabel = ERQfvm.ZUFfjx("", 70);
        errorLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x93c5);
        infoLabel = ERQfvm.ZUFfjx("", 94);
        mgfAlgorithm = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x93fd);
        defaultLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xb84);
        keyFactoryAlgorithm = ERQfvm.ZUFfjx("", 128);
        rsaTransform = ERQfvm.ZUFfjx("", 135);
        hashAlgorithm = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x9334);
        wrapperPrefixAlt = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x9327);
        verboseLabel = ERQfvm.ZUFfjx("", 193);
        warnLabel = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed >>> 16 & 0xffff ^ 0x935f);
        nullText = ERQfvm.ZUFfjx("", RunningStatistics.initialSeed & 0xffff ^ 0xb20);
    }

    /** Seed char passed as the first argument of each logged chunk. */
    private static char configSeed;

    private static String configKey; // Base64 X.509 public key, null when none is configured

    /**
     * Shared by the header line and the chunk group; each registration takes two consecutive
     * values, so the header carries n and its chunks carry n+1.
     */
    private final AtomicLong messageCounter = new AtomicLong(0);

    /**
     * Current output target; replaced by setSink() and read under the instance lock.
     */
    private LogSink sink;

    /** Holder for the singleton instance. */
    public static final class SingletonHolder {
        /**
         * Created when the holder class is first touched, which the JVM does once and under its
         * own class-init lock.
         */
        static final SecureLogger2 instance = new SecureLogger2();
        private SingletonHolder() {}
    }

    /** Set while the encrypted key has not been logged yet; suppresses all logging. */
    private boolean keyPending = false;

    /** When set, only info and higher levels are forwarded. */
    private boolean restricted = false;

    /**
     * Snapshot of seed and key taken once in the constructor; later assignments to the static
     * fields do not reach it.
     */
    private final LogConfig config;
    /** Whether key registration has been attempted in this logger instance. */
    private boolean initialized = false;

    /**
     * Random AES-256 key set in registerPublicKey(); it stays null when no public key is
     * configured, and encrypt() reads it.
     */
    private byte[] aesKey;

    public SecureLogger2() {
        // The config is read before the sink is chosen; the sink is the Android log until
        // setSink() replaces it.
        LogConfig loadedConfig = this.loadConfig();

        this.config = loadedConfig;
        this.sink = new AndroidLogSink();
    }

    /**
     * Keeps configKey only if it has at least one non-whitespace code point; a null, empty or
     * all-whitespace key yields null, which makes registration skip encryption and leave logging
     * unrestricted.
     */
    private LogConfig loadConfig() {
        // Fallback seed, used only if reading the static configuration fails.
        int seed = RunningStatistics.initialSeed & 0xff ^ 0xd5;
        String publicKey = null;
        try {
            seed = configSeed;
            String candidate = configKey;
            if (candidate != null) {
                int length = candidate.length();
                int codePoint;
                // Steps by code point so a surrogate pair counts as one character; for a value
                // starting with two spaces the loop stops at index 2.
                for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                    codePoint = candidate.codePointAt(i);
                    if (!Character.isWhitespace(codePoint)) {
                        // The untrimmed value is kept, not the substring from the first non-space
                        // character.
                        publicKey = configKey;
                        break;
                    }
                }
            }
        }
        catch (Exception ignored) {
        }

        return new LogConfig((char) seed, publicKey);
    }

    /**
     * Converts a {@code Throwable} to a string containing its class name, identity hash and stack
     * trace. Lines that start with one of the wrapper prefixes are cut at the second frame delimiter.
     *
     * @param t Throwable to convert to safe string
     * @return Converted Throwable string
     */
    public static String throwableToSafeString(Throwable t) {
        // Prints the full trace to a string, splits it on the separator literal, skips element 0
        // and puts the simple class name plus the hex identity hash in its place.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);
        String[] trace = stringWriter.toString().split("".intern(), -1);
        StringBuilder stringBuilder = new StringBuilder(t.getClass().getSimpleName());
        stringBuilder.append("".intern());
        int hashCode = System.identityHashCode(t);
        stringBuilder.append(Integer.toHexString(hashCode));
        for (int i = 1; i < trace.length; i++) {
            // A separator char derived from the low byte of RunningStatistics.initialSeed precedes
            // every kept element.
            stringBuilder.append((char) (RunningStatistics.initialSeed & 0xff ^ 0xfb));
            String line = trace[i];
            int length = line.length();
            int start;
            int codePoint;
            // Skips leading whitespace so indented frames from printStackTrace can be matched
            // against the wrapper prefixes.
            for (start = 0; start < length; start += Character.charCount(codePoint)) {
                codePoint = line.codePointAt(start);
                if (!Character.isWhitespace(codePoint)) {
                    break;
                }
            }
            String trimmedStackTraceLine = line.substring(start, length);
            if (trimmedStackTraceLine.startsWith(wrapperPrefix)
                || trimmedStackTraceLine.startsWith(wrapperPrefixAlt)) {
                // Searches for the second delimiter from two characters past the first; if the
                // first delimiter sits at index 10, the search starts at 12, and an absent first
                // delimiter gives -1 + 2 = 1.
                int index = line.indexOf(frameDelimiter) + 2;
                int endIndex = line.indexOf(frameDelimiter, index);
                if (endIndex != -1) {
                    // Keeps the untrimmed line up to the second delimiter, so indentation stays
                    // and the delimiter and everything after it are dropped.
                    stringBuilder.append(line, 0, endIndex);
                } else {
                    stringBuilder.append(line);
                }
            } else {
                stringBuilder.append(line);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Converts generic objects to strings for logging.
     * Handles null values, throwables, and otherwise returns the object's type name and identity hash code.
     *
     * @param obj Object to provide info string about. Can be null
     * @return String showing object class name and hex identity hash if exists.
     */
    public static String describeObject(Object obj) {
        // Null maps to nullText; a Throwable gives its simple name, a newline and its trace
        // string; any other object gives its simple name, the separator literal and its hex
        // identity hash.
        String result = "";
        if (obj == null) {
            result = nullText.intern();
        } else if (obj instanceof Throwable) {
            String scrambledThrowable = throwableToSafeString((Throwable) obj);
            if (scrambledThrowable == null || scrambledThrowable.isEmpty()) {
                result = obj.getClass().getSimpleName();
            } else {
                // The simple name appears twice: once from this builder and again at the start of
                // the trace string.
                result = objToSafeString(obj, "\n", new StringBuilder(obj.getClass().getSimpleName()), scrambledThrowable);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder(obj.getClass().getSimpleName());
            stringBuilder.append("".intern());
            int hashCode = System.identityHashCode(obj);
            stringBuilder.append(Integer.toHexString(hashCode));
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * obj is not read; the given builder is extended in place and its contents returned.
     */
    private static String objToSafeString(Object obj, String append, StringBuilder stringBuilder, String scrambledThrowable) {
        stringBuilder.append(append);
        stringBuilder.append(scrambledThrowable);
        return stringBuilder.toString();
    }

    /**
     * Each static level method fetches the singleton and goes through log(), so the first call of
     * any of them triggers key registration.
     */
    @SuppressWarnings("unused")
    public static void verbose(String tag, String msg) {
        SecureLogger2.getInstance().log(verboseLevel, tag, msg, null);
    }

    @SuppressWarnings("unused")
    public static void verbose(String tag, String msg, Throwable throwable) {
        SecureLogger2.getInstance().log(verboseLevel, tag, msg, throwable);
    }

    @SuppressWarnings("unused")
    public static void debug(String tag, String msg) {
        SecureLogger2.getInstance().log(debugLevel, tag, msg, null);
    }

    @SuppressWarnings("unused")
    public static void debug(String tag, String msg, Throwable throwable) {

    }

    public static void info(String tag, String msg) {
        SecureLogger2.getInstance().log(infoLevel, tag, msg, null);
    }

    @SuppressWarnings("unused")
    public static void info(String tag, String msg, Throwable throwable) {
        SecureLogger2.getInstance().log(infoLevel, tag, msg, throwable);
    }

    @SuppressWarnings("unused")
    public static void warn(String tag, String msg) {
        SecureLogger2.getInstance().log(warnLevel, tag, msg, null);
    }

    @SuppressWarnings("unused")
    public static void warn(String tag, String msg, Throwable throwable) {
        SecureLogger2.getInstance().log(warnLevel, tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        SecureLogger2.getInstance().log(errorLevel, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        SecureLogger2.getInstance().log(errorLevel, tag, msg, throwable);
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Asks the current sink under the instance lock so it sees a completed setSink(); unlike
     * log(), this does not trigger key registration.
     */
    public static boolean isLoggable4(String tag, int level) {
        SecureLogger2 logger = SecureLogger2.getInstance();
        synchronized (logger) {
            return logger.sink.isLoggable(tag, level);
        }
    }

    /** Returns the process-wide singleton instance of {@link SecureLogger2}. */
    private static SecureLogger2 getInstance() {
        return SingletonHolder.instance;
    }

    /** Replaces the default Android sink. Thread-safe. */
    public static void setSink(LogSink val) {
        SecureLogger2 logger = getInstance();
        synchronized (logger) {
            // A null argument installs a fresh AndroidLogSink, so log() always has a non-null
            // target.
            logger.sink = val == null ? new AndroidLogSink() : val;
        }
    }

    /** Unified logging entry point. */
    private void log(int level, String tag, String msg, Throwable throwable) {
        boolean isRestricted;
        boolean isPending;
        LogSink target;
        // Registration runs inside the lock so only one thread performs it; initialized is set
        // even when registration fails, so it is not retried.
        synchronized (this) {
            if (!this.initialized) {
                this.registerPublicKey();
                this.initialized = true;
            }

            // Copies taken under the lock let the sink call run outside it, so a slow sink does
            // not block other callers or setSink().
            isRestricted = this.restricted;
            isPending = this.keyPending;
            target = this.sink;
        }

        // While pending, nothing is written; when only restricted, info (4) and above pass, so a
        // debug (3) line is dropped and a warn (5) line goes through.
        if (!isPending) {
            if (!isRestricted) {
                target.onLine(level, tag, msg, throwable);
                return;
            }
            if (level >= 4) {
                target.onLine(level, tag, msg, throwable);
            }
        }
    }

    /**
     * Both flags start set, so an early return or exception leaves all output suppressed; a
     * missing key clears both, and a completed write of the wrapped key clears only keyPending.
     */
    private void registerPublicKey() {
        this.keyPending = true;
        this.restricted = true;

        if (this.config.publicKeyBase64 == null) {
            this.keyPending = false;
            this.restricted = false;
            return;
        }

        try {
            // The key is drawn before the public key is decoded, so it exists even if a later step
            // throws.
            this.aesKey = new byte[32];
            (new SecureRandom()).nextBytes(this.aesKey);
            // Flag 0 is Base64.DEFAULT; malformed input throws and is caught, and an empty result
            // returns with keyPending still set.
            byte[] keyBytes = Base64.decode(this.config.publicKeyBase64, 0);
            if (keyBytes.length == 0) {
                return;
            }

            MessageDigest digest = MessageDigest.getInstance(hashAlgorithm.intern());
            // The digest of the encoded public key goes into the header so the logged chunks can
            // be matched to the key that wrapped them; flag 2 is NO_WRAP, keeping the text on one
            // line.
            byte[] keyHash = digest.digest(keyBytes);
            String keyHashBase64 =
                Base64.encodeToString(keyHash, 2);
            KeyFactory keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm.intern());
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(rsaTransform.intern());
            // The digest and MGF names come from the stored strings, with MGF1 over SHA-256 and
            // the default empty label; unwrapping needs the same parameter set.
            OAEPParameterSpec oaepSpec =
                new OAEPParameterSpec(hashAlgorithm.intern(),
                    mgfAlgorithm.intern(),
                    MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey, oaepSpec);
            byte[] encryptedKey = cipher.doFinal(this.aesKey);
            String encryptedKeyBase64 = Base64.encodeToString(encryptedKey, 2);
            if (!encryptedKeyBase64.isEmpty()) {
                // The header fills the index and count positions with 0 and 1, and its last
                // argument is the key digest instead of a chunk.
                long seq = this.messageCounter.getAndIncrement();
                LogSink sink = this.sink;
                Object[] args =
                    new Object[]{this.config.seed, seq, 0L, 1L, keyHashBase64}
                    ;
                // Written at debug level (3) straight to the sink, bypassing log(); this runs
                // inside log() while keyPending is still set, so going through log() would drop
                // it.
                sink.onLine(3, logTag.intern(),
                    String.format(Locale.ROOT, chunkFormat.intern(), args),
                    null);

                for (String chunk : this.splitIntoChunks(encryptedKeyBase64, this.messageCounter.getAndIncrement())) {
                    this.sink.onLine(3, logTag.intern(), chunk, null);
                }

                // Reached only after every chunk was handed to the sink; restricted stays on, so
                // from here only info and above pass.
                this.keyPending = false;
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Seals the UTF-8 plaintext with AES-GCM under aesKey and a fresh 12-byte IV, and returns
     * Base64 (NO_WRAP) of the IV followed by ciphertext and tag. Any exception, including from a
     * null key or argument, yields an empty string.
     */
    public String encrypt(String plainText, String associatedData) {
        try {
            byte[] iv = new byte[12];
            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance(gcmTransform);
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
            SecretKeySpec keySpec = new SecretKeySpec(this.aesKey, aesAlgorithm);
            cipher.init(1, keySpec, gcmSpec);
            Charset charset = StandardCharsets.UTF_8;
            byte[] aad = associatedData.getBytes(charset);
            // Empty associated data is skipped, which gives the same tag as supplying none.
            if (aad.length != 0) {
                cipher.updateAAD(aad);
            }

            byte[] cipherText = cipher.doFinal(plainText.getBytes(charset));
            // Bytes 0–11 hold the IV and the rest the ciphertext with its 16-byte tag; a 5-byte
            // plaintext gives 21 cipher bytes and a 33-byte output.
            byte[] output = new byte[cipherText.length + 12];
            System.arraycopy(iv, 0, output, 0, 12);
            System.arraycopy(cipherText, 0, output, 12, cipherText.length);
            String encoded = Base64.encodeToString(output, 2);
            return encoded;
        }
        catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Cuts the text into pieces of up to 900 characters and formats each with seed, sequence,
     * zero-based index, total count and the piece; null or empty text gives an empty list.
     */
    private List<String> splitIntoChunks(String text, long sequence) {
        String source = text == null ? "" : text;
        int length = source.length();
        // Ceiling division: 1801 characters give (1801 + 899) / 900 = 3 chunks of 900, 900 and 1
        // characters, indexed 0 to 2.
        int chunkCount = (length + 899) / 900;
        ArrayList<String> chunks = new ArrayList<>(chunkCount);
        int offset = 0;
        while (offset < length) {
            int end = Math.min(length, offset + 900);
            String part = source.substring(offset, end);
            Object[] args =
                new Object[]{this.config.seed, sequence, offset / 900, chunkCount, part}
                ;
            chunks.add(String.format(Locale.ROOT, chunkFormat.intern(), args));
            offset += 900;
        }
        return chunks;
    }

    /**
     * Android priorities 2 through 6 map to the level labels, and any other value maps to
     * defaultLabel.
     */
    private String labelFor(int level) {
        String label;
        switch (level) {
            case 2:
                label = verboseLabel;
                break;
            case 3:
                label = debugLabel;
                break;
            case 4:
                label = infoLabel;
                break;
            case 5:
                label = warnLabel;
                break;
            case 6:
                label = errorLabel;
                break;
            default:
                label = defaultLabel;
        }

        return label;
    }

    /** Receives the log lines. */
    public interface LogSink {
        /**
         * The level is an Android priority value; log() forwards tag, message and throwable
         * unchanged, so each may be null.
         */
        void onLine(int level, String tag, String message, Throwable throwable);
        boolean isLoggable(String tag, int level);
    }

    /** Default sink writing to {@link android.util.Log}. */
    public static final class AndroidLogSink implements LogSink {
        public static int scrambleC = 3938, scrambleD = 6382;
        static String defaultTag;

        static {
            // defaultTag is set once when this nested class loads, from an index built from the
            // upper 16 bits of RunningStatistics.initialSeed.
            initDefaults(false);
        }

        public static void initDefaults(boolean flag) {
            int seedBits = RunningStatistics.initialSeed >>> 16;
            defaultTag = ERQfvm.ZUFfjx("", seedBits & 0xffff ^ 0x9231);
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            return Log.isLoggable(tag, level);
        }

        @Override
        public void onLine(int level, String tag, String message, Throwable throwable) {
            // A null message with no throwable writes nothing; with a throwable, the message
            // becomes the literal so the description can be appended.
            if (message == null) {
                if (throwable == null) {
                    return;
                }

                message = "".intern();
            }

            if (throwable != null) {
                // The description is appended directly after the message; no separator is added
                // here.
                message = (new StringBuilder(message)).append(SecureLogger2.describeObject(throwable)).toString();
            }

            // A null or empty tag is replaced by defaultTag.
            if (tag == null || tag.isEmpty()) {
                tag = defaultTag.intern();
            }

            // Levels outside 2–6, such as 7 (Log.ASSERT), are written at debug.
            switch (level) {
                case 2:
                    Log.v(tag, message);
                    break;
                case 3:
                    Log.d(tag, message);
                    break;
                case 4:
                    Log.i(tag, message);
                    break;
                case 5:
                    Log.w(tag, message);
                    break;
                case 6:
                    Log.e(tag, message);
                    break;
                default:
                    Log.d(tag, message);
            }

        }
    }

    /**
     * Holds the seed that becomes the first format argument of every header and chunk, and the key
     * string, where null means registration leaves logging unrestricted.
     */
    public static final class LogConfig {
        public static int scrambleE = 3070, scrambleF = 5414;
        final char seed;
        String publicKeyBase64;

        public LogConfig(char seed, String publicKeyBase64) {
            this.seed = seed;
            this.publicKeyBase64 = publicKeyBase64;
        }
    }
}
