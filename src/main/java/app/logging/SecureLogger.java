package app.logging;

import android.util.Base64;
import android.util.Log;

import com.tortazo.threatmetrix.PktVZm;

import java.io.PrintWriter;
import java.io.StringWriter;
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

import unnamed.MessageBuilder;

/**
 * Central logging facade for the application.
 *
 * <p>On first use this component generates a random session key, wraps it with the configured
 * public key and emits the wrapped key in framed chunks through a pluggable {@link LogSink}.
 * While the key exchange is pending, or after it failed, no messages are forwarded. Once the
 * exchange has completed, only info, warnings and errors are forwarded. Without a configured
 * public key every message is forwarded to the sink.</p>
 *
 * <p>Locale rules:</p>
 * <ul>
 *     <li>Formatting via {@link String#format(Locale, String, Object...)} with {@link Locale#ROOT}</li>
 * </ul>
 *
 */
final class SecureLogger {

    /** Strings decoded in {@link #initTags(boolean)}. */
    static String collapsePrefix;
    static String secondCollapsePrefix;
    static String messageFormat;
    static String frameSeparator;
    static String nullLabel;
    static String keyAlgorithm;
    static String secretKeyAlgorithm;
    static String defaultTag;
    static String verboseTag;
    static String debugTag;
    static String infoTag;
    static String warnTag;
    static String errorTag;
    static String gcmTransform;
    static String wrapTransform;
    static String mgfAlgorithm;
    static String digestAlgorithm;
    static String tag;

    /** Android log levels used by this logger. */
    static final int verboseLevel = 2;
    static final int debugLevel = 3;
    static final int infoLevel = 4;
    static final int warnLevel = 5;
    static final int errorLevel = 6;

    public static void verbose(final String tag, final String message) {
        SecureLogger.instance().log(verboseLevel, tag, message, null);
    }
    public static void debug(final String tag, final String message) {
        SecureLogger.instance().log(0xC ^ 0xF, tag, message, null);
    }
    public static void info(final String tag, final String message) {
        SecureLogger.instance().log(infoLevel, tag, message, null);
    }
    public static void warn(final String tag, final String message) {
        SecureLogger.instance().log(warnLevel, tag, message, null);
    }
    public static void error(final String tag, final String message) {
        SecureLogger.instance().log(errorLevel, tag, message, null);
    }

    public static void verbose(final String tag, final String message, final Throwable throwable) {
        SecureLogger.instance().log(verboseLevel, tag, message, throwable);
    }
    public static void debug(final String tag, final String message, final Throwable throwable) {
        // Does nothing.
    }
    public static void info(final String tag, final String message, final Throwable throwable) {
        SecureLogger.instance().log(infoLevel, tag, message, throwable);
    }
    public static void warn(final String tag, final String message, final Throwable throwable) {
        SecureLogger.instance().log(warnLevel, tag, message, throwable);
    }
    public static void error(final String tag, final String message, final Throwable throwable) {
        SecureLogger.instance().log(errorLevel, tag, message, throwable);
    }

    /** Holder for the lazily-created singleton instance. */
    public static final class InstanceHolder {
        /** Singleton instance; constructed on first use by the JVM classloader. */
        static final SecureLogger INSTANCE = new SecureLogger();

        /** Prevent external instantiation (utility holder). */
        private InstanceHolder() {
        }
    }

    /** The configuration for this logger (prefix character and public key). */
    private final LogConfig config = loadConfig();

    /** Maximum number of characters per chunk. */
    private static final int CHUNK_SIZE = 900;

    /** Number of bytes of the session key. */
    private static final int SESSION_KEY_LEN = 32;

    /** Recommended IV length (96 bits) for GCM. */
    private static final int GCM_IV_LEN = 12;

    /** GCM authentication tag length in bits. */
    private static final int GCM_TAG_BITS = 128;

    /** True once the bootstrap key exchange attempt has been executed. */
    private boolean initialized = false;

    /**
     * True while the bootstrap key exchange has not completed; no messages are forwarded then.
     */
    private boolean keyPending = false;

    /**
     * When {@code true}, only info, warnings and errors are forwarded.
     */
    private boolean restrictLogs = false;

    /** The session key (raw bytes) used by {@link #encrypt(String, String)}. */
    private byte[] sessionKey;

    /** Sink that delivers formatted lines. */
    private LogSink sink = new LogcatLogger();

    /** Monotonically increasing sequence number for outgoing frames. */
    private final AtomicLong sequence = new AtomicLong(0L);

    /** Configuration provided to the logger. */
    public static final class LogConfig {

        /** Character stamped as the first field of each framed line. */
        final char prefixChar;

        /** Base64-encoded public key used to wrap the session key. */
        String publicKeyBase64;

        /**
         * Constructs a configuration record.
         *
         * @param prefixChar      identifier used in the frame header
         * @param publicKeyBase64 Base64-encoded public key (X.509) used for key wrapping
         */
        public LogConfig(final char prefixChar, final String publicKeyBase64) {
            this.prefixChar = prefixChar;
            this.publicKeyBase64 = publicKeyBase64;
        }
    }

    public SecureLogger() {
    }

    /** Builds the {@link LogConfig}; the key stays {@code null} when blank. */
    private LogConfig loadConfig() {
        int prefix = BuildConstants.configSeed >>> 8 & 0xFF ^ 0x41;
        String key = null;

        try {
            prefix = configChar;
            final String raw = configValue;
            if (raw != null) {
                boolean nonWs = false;
                for (int i = 0, n = raw.length(); i < n; i += Character.charCount(
                      raw.codePointAt(i))) {
                    if (!Character.isWhitespace(raw.codePointAt(i))) {
                        nonWs = true;
                        break;
                    }
                }
                key = nonWs ? configValue : null;
            }
        } catch (final Exception ignore) { /* ignore */ }

        return new LogConfig((char) prefix, key);
    }

    /**
     * Converts a {@link Throwable}'s stack to a string. Lines starting with one of the collapse
     * prefixes are cut at the second frame separator.
     */
    public static String throwableToSafeString(final Throwable throwable) {
        final StringWriter swBase = new StringWriter();
        throwable.printStackTrace(new PrintWriter(swBase));
        final String base = swBase.toString();
        final String[] lines = base.split("".intern(), -1);

        final StringBuilder out = new StringBuilder(throwable.getClass().getSimpleName())
              .append("".intern()).append(Integer.toHexString(System.identityHashCode(throwable)));

        for (int i = 1; i < lines.length; ++i) {
            out.append((char) (BuildConstants.separatorCharSeed >>> 16 & 0xFF ^ 0xF4));

            final String line = lines[i];
            final String trimmed = startOfLine(line);

            if (trimmed.startsWith(collapsePrefix) || trimmed.startsWith(secondCollapsePrefix)) {
                int ii = line.indexOf(frameSeparator);
                final int ipos = line.indexOf(frameSeparator, ii + 2);
                if (ipos != -1) {
                    out.append(line, 0, ipos);
                } else {
                    out.append(line);
                }
            } else {
                out.append(line);
            }
        }
        return out.toString();
    }

    /**
     * Returns {@code line} without its leading whitespace (by code point).
     *
     * @param line input text
     * @return trimmed-left suffix starting at first non-whitespace, or empty if all whitespace
     */
    private static String startOfLine(final String line) {
        final int n = line.length();
        int i = 0;
        while (i < n) {
            final int cp = line.codePointAt(i);
            if (!Character.isWhitespace(cp)) {
                break;
            }
            i += Character.charCount(cp);
        }
        return line.substring(i, n);
    }

    /**
     * Describes an object for logging: the null label for {@code null}, the class name and safe
     * stack trace for throwables, otherwise the class name and identity hash.
     *
     * @param value object to describe
     * @return description text
     */
    public static String describe(final Object value) {
        if (value == null) {
            return nullLabel.intern();
        }
        if (value instanceof Throwable) {
            final String trace = throwableToSafeString((Throwable) value);
            if (trace != null && !trace.isEmpty()) {
                return MessageBuilder.appendAll("\n", trace,
                      new StringBuilder(value.getClass().getSimpleName()));
            }
            return value.getClass().getSimpleName();
        }
        return new StringBuilder(value.getClass().getSimpleName()).append("".intern())
              .append(Integer.toHexString(System.identityHashCode(value))).toString();
    }

    /** Returns the full printed stack trace of {@code throwable}. */
    private static String stackTraceOf(final Throwable throwable) {
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Performs the bootstrap session key exchange:
     * <ol>
     *   <li>Generate a random 32-byte session key.</li>
     *   <li>Wrap the session key with OAEP using the configured public key.</li>
     *   <li>Emit a one-time header frame with the public key fingerprint (digest of the X.509 bytes).</li>
     *   <li>Emit the Base64 wrapped key in frames of at most {@link #CHUNK_SIZE} characters.</li>
     * </ol>
     * This method is best-effort: failures are swallowed and no further messages are
     * forwarded until the process restarts.
     */
    private void exchangeKey() {
        keyPending = true;
        restrictLogs = true;

        if (config.publicKeyBase64 == null) {
            keyPending = false;
            restrictLogs = false;
            return;
        }

        try {
            // Generate session key
            sessionKey = new byte[SESSION_KEY_LEN];
            new SecureRandom().nextBytes(sessionKey);

            // Decode public key
            final byte[] pub = Base64.decode(config.publicKeyBase64, Base64.DEFAULT);
            if (pub.length == 0) {
                return;
            }

            // Fingerprint (digest over the X.509 bytes)
            final String fingerprint = Base64.encodeToString(
                  MessageDigest.getInstance(digestAlgorithm.intern()).digest(pub), Base64.NO_WRAP);

            // Load public key
            final PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm.intern()).generatePublic(
                  new X509EncodedKeySpec(pub));

            // Wrap session key with OAEP using the public key
            final Cipher rsa = Cipher.getInstance(wrapTransform.intern());
            final OAEPParameterSpec oaep = new OAEPParameterSpec(
                  digestAlgorithm.intern(), mgfAlgorithm.intern(),
                  MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

            rsa.init(Cipher.ENCRYPT_MODE, publicKey, oaep);
            final String encodedKey = Base64.encodeToString(rsa.doFinal(sessionKey), Base64.NO_WRAP);
            if (encodedKey.isEmpty()) {
                return;
            }

            // Header frame
            sink.onLine(
                  debugLevel,
                  tag.intern(),
                  String.format(Locale.ROOT, messageFormat.intern(),
                        config.prefixChar, sequence.getAndIncrement(), 0L, 1L, fingerprint),
                  null
            );

            // Chunk encoded key
            final List<String> chunks = splitIntoChunks(encodedKey, sequence.getAndIncrement());

            // Emit chunks
            for (final String chunk : chunks) {
                sink.onLine(
                      debugLevel,
                      tag.intern(),
                      chunk,
                      null
                );
            }
            keyPending = false;

        } catch (final Exception ignore) { /* ignore */ }
    }

    /**
     * Splits Base64 text into frames of at most {@link #CHUNK_SIZE} characters.
     *
     * @param base64 Base64 text to split
     * @param seq    frame sequence number to stamp on each chunk
     * @return ordered list of framed lines
     */
    private List<String> splitIntoChunks(String base64, final long seq) {
        if (base64 == null) {
            base64 = "";
        }
        final int n = base64.length();
        final int total = (n + CHUNK_SIZE - 1) / CHUNK_SIZE;
        final List<String> out = new ArrayList<>(total);

        int index = 0;
        for (int off = 0; off < n; off += CHUNK_SIZE, index++) {
            final String part = base64.substring(off, Math.min(n, off + CHUNK_SIZE));
            out.add(String.format(Locale.ROOT, messageFormat.intern(),
                  config.prefixChar, seq, index, total, part));
        }
        return out;
    }

    /**
     * Returns whether the active sink considers a given tag loggable at the specified level.
     *
     * @param tag   tag to check
     * @param level Android log level (e.g., {@link Log#DEBUG})
     * @return {@code true} if a message with this tag/level should be emitted
     */
    public static boolean isLoggable(final String tag, final int level) {
        final SecureLogger logger = instance();
        synchronized (logger) {
            return logger.sink.isLoggable(tag, level);
        }
    }

    /**
     * Returns the singleton instance.
     *
     * @return process-wide {@code SecureLogger}
     */
    private static SecureLogger instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaces the active sink at runtime.
     *
     * @param newSink new sink to use; {@code null} resolves to the default {@link LogcatLogger}
     */
    public static void setSink(final LogSink newSink) {
        final SecureLogger logger = instance();

        synchronized (logger) {
            logger.sink = (newSink != null) ? newSink : new LogcatLogger();
        }
    }

    /**
     * Core logging path:
     * <ul>
     *   <li>Runs the one-time bootstrap when needed.</li>
     *   <li>Drops every message while the key exchange is pending.</li>
     *   <li>When {@code restrictLogs} is set, only forwards INFO and above.</li>
     *   <li>Otherwise forwards every message to the sink.</li>
     * </ul>
     *
     * @param level     log level
     * @param tag       tag to use
     * @param message   message to log (may be null)
     * @param throwable optional throwable to append
     */
    private void log(final int level, String tag, String message, final Throwable throwable) {
        final boolean restrict;
        final boolean pending;
        final LogSink target;

        synchronized (this) {
            if (!this.initialized) {
                exchangeKey();
                this.initialized = true;
            }
            restrict = this.restrictLogs;
            pending = this.keyPending;
            target = this.sink;
        }

        if (pending) {
            return;
        }

        if (!restrict) {
            target.onLine(level, tag, message, throwable);
            return;
        }

        if (level >= infoLevel) {
            target.onLine(level, tag, message, throwable);
        }
    }

    /**
     * Maps numeric level to its static label.
     *
     * @param level numeric log level.
     * @return resolved label for the requested numeric log level.
     */
    private String tagFor(final int level) {
        switch (level) {
            case Log.VERBOSE:
                return verboseTag;
            case Log.DEBUG:
                return debugTag;
            case Log.INFO:
                return infoTag;
            case Log.WARN:
                return warnTag;
            case Log.ERROR:
                return errorTag;
            default:
                return defaultTag;
        }
    }

    /** Decodes the static strings used by this logger. */
    public static void initTags(final boolean shadow) {
        messageFormat = PktVZm.AUnmdQ("", BuildConstants.formatSeed >>> 16 & 0xFFFF ^ 0xB981);
        tag = PktVZm.ZUFfjx("", BuildConstants.tagSeed >>> 16 & 0xFFFF ^ 0x2D12);
        frameSeparator = PktVZm.PTaTDm("", BuildConstants.frameSeparatorSeed >>> 16 & 0xFFFF ^ 0x1657);
        secretKeyAlgorithm = PktVZm.PrezZG("", 287);
        gcmTransform = PktVZm.AUnmdQ("", 118);
        collapsePrefix = PktVZm.ZUFfjx("", 352);
        debugTag = PktVZm.PTaTDm("", BuildConstants.debugTagSeed & 0xFFFF ^ 0x63C0);
        errorTag = PktVZm.PrezZG("", BuildConstants.errorTagSeed >>> 16 & 0xFFFF ^ 0x7D01);
        infoTag = PktVZm.AUnmdQ("", 144);
        mgfAlgorithm = PktVZm.ZUFfjx("", BuildConstants.mgfSeed & 0xFFFF ^ 0xF61C);
        defaultTag = PktVZm.PTaTDm("", 0);
        keyAlgorithm = PktVZm.PrezZG("", BuildConstants.configSeed >>> 16 & 0xFFFF ^ 0x151F);
        wrapTransform = PktVZm.AUnmdQ("", BuildConstants.wrapTransformSeed & 0xFFFF ^ 0x82DA);
        digestAlgorithm = PktVZm.ZUFfjx("", 368);
        secondCollapsePrefix = PktVZm.PTaTDm("", 5);
        verboseTag = PktVZm.PrezZG("", BuildConstants.verboseTagSeed & 0xFFFF ^ 0x25AE);
        warnTag = PktVZm.AUnmdQ("", 176);
        nullLabel = PktVZm.ZUFfjx("", 383);
    }

    private static String configValue;

    private static char configChar;

    static {
        initTags(false);
        configChar = (char) (BuildConstants.prefixSeed >>> 8 & 0xFF ^ 0x29);
        configValue = null;
    }

    /**
     * Produces a Base64 AES-GCM payload (IV || ciphertext || tag) using the session key.
     *
     * @param strPlain plaintext UTF-8 string
     * @param aad      associated data (authenticated but not encrypted)
     * @return Base64(iv || ciphertext || tag), or empty string on error
     */
    public String encrypt(final String strPlain, final String aad) {
        try {
            // Generate nonce material
            final byte[] iv = new byte[GCM_IV_LEN];
            new SecureRandom().nextBytes(iv);

            // Initialize GCM cipher
            final Cipher cipher = Cipher.getInstance(gcmTransform);
            cipher.init(Cipher.ENCRYPT_MODE,
                  new javax.crypto.spec.SecretKeySpec(sessionKey, secretKeyAlgorithm),
                  new GCMParameterSpec(GCM_TAG_BITS, iv));

            // Add associated data
            final byte[] ad = aad.getBytes(StandardCharsets.UTF_8);
            if (ad.length != 0) {
                cipher.updateAAD(ad);
            }

            // Encrypt payload
            final byte[] ctTag = cipher.doFinal(strPlain.getBytes(StandardCharsets.UTF_8));

            // Produce payload
            final byte[] out = new byte[GCM_IV_LEN + ctTag.length];
            System.arraycopy(iv, 0, out, 0, GCM_IV_LEN);
            System.arraycopy(ctTag, 0, out, GCM_IV_LEN, ctTag.length);

            return Base64.encodeToString(out, Base64.NO_WRAP);

        } catch (final Exception ignore) {
            // ignore
        }
        return "";
    }

    /**
     * Minimal contract for forwarding fully-formatted lines to a target.
     * <p>
     * Implementations may encrypt, serialize, forward, or directly print the line.
     */
    public interface LogSink {

        /**
         * Processes a log record.
         *
         * @param level     Android log level (e.g., {@link Log#INFO})
         * @param tag       tag to use
         * @param message   message text (optional)
         * @param throwable optional throwable to append
         */
        void onLine(int level, String tag, String message, Throwable throwable);

        /**
         * Returns whether a given tag is loggable at the specified level for this sink.
         *
         * @param tag   tag to check
         * @param level Android log level (e.g., {@link Log#DEBUG})
         * @return {@code true} if a message with this tag/level should be emitted by this sink
         */
        boolean isLoggable(String tag, int level);
    }

    /** Default sink that delegates to Android {@link Log}. */

    public static final class LogcatLogger implements LogSink {

        /**
         * Writes the message to Android {@link Log} at the given level; a throwable is appended
         * as produced by {@link SecureLogger#describe(Object)}.
         *
         * @param level     Android log level
         * @param tag       tag to use (defaults if blank)
         * @param message   message to log (may be null)
         * @param throwable optional throwable to append
         */
        @Override
        public void onLine(
              final int level,
              String tag,
              String message,
              final Throwable throwable
        ) {
            if (message == null) {
                if (throwable == null) {
                    return;
                }
                message = "".intern();
            }

            if (throwable != null) {
                message = MessageBuilder.startBuilder(message)
                      .append(describe(throwable)).toString();
            }

            if (tag == null || tag.isEmpty()) {
                tag = logCatTag.intern();
            }

            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                default:
                    Log.d(tag, message);
                    break;
            }
        }

        /**
         * Returns {@code true} if {@link Log#isLoggable(String, int)} permits this message.
         *
         * @param tag   tag to check
         * @param level Android log level
         * @return whether logging is permitted
         */
        @Override
        public boolean isLoggable(final String tag, final int level) {
            return Log.isLoggable(tag, level);
        }

        /** Fallback tag used when the caller does not supply one. */
        static String logCatTag;

        static {
            initLogTag(false);
        }

        public static void initLogTag(final boolean dummy) {
            final int lowerSeed = BuildConstants.logcatTagSeed & 0xFFFF;
            logCatTag = PktVZm.AUnmdQ("", lowerSeed ^ 0x9E2);
        }
    }
}
