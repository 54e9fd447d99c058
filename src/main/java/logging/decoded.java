/*
 * Routes logging calls through a lazily created singleton to a replaceable sink, which by default
 * writes to Android logcat. The first log call runs a one-time key setup: when a public key is
 * configured, a random 32-byte session key is wrapped with that key using OAEP, and the key's
 * digest and the wrapped key go to the sink as numbered DEBUG lines split into 900-character
 * chunks. The flags that setup leaves behind decide whether later lines are dropped, limited to
 * INFO and above, or passed through unchanged. initStrings fills the algorithm, tag and format
 * strings during class initialization, before any other member reads them. encrypt turns text into
 * base64 of a random IV followed by GCM ciphertext under the session key.
 */
package logging;

import android.util.Base64;
import android.util.Log;

import com.tortazo.threatmetrix.VsDFci;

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
import javax.crypto.spec.SecretKeySpec;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

@SuppressWarnings("unused")
final class decoded {

    // Guard state: the loops guarded by these values are never entered with the initial values.
    public static int flowState = 4963;
    public static int flowSeed = 2587;

    /**
     * These mirror the android.util.Log constants and are compile-time constants, which lets
     * tagForLevel use them directly as switch case labels.
     */
    static final int VERBOSE_LEVEL = Log.VERBOSE;
    static final int DEBUG_LEVEL = Log.DEBUG;
    static final int INFO_LEVEL = Log.INFO;
    static final int WARN_LEVEL = Log.WARN;
    static final int ERROR_LEVEL = Log.ERROR;

    /**
     * All of these strings are assigned only by initStrings, so any code that runs before it would
     * see null here.
     */
    static String KEY_FACTORY_ALGORITHM;
    static String OAEP_TRANSFORMATION;
    static String GCM_TRANSFORMATION;
    static String DIGEST_ALGORITHM;
    static String MGF_NAME;
    static String KEY_ALGORITHM;
    static String DEBUG_TAG;
    static String VERBOSE_TAG;
    static String INFO_TAG;
    static String WARN_TAG;
    static String ERROR_TAG;
    static String UNKNOWN_TAG;
    static String MESSAGE_FORMAT;
    static String SECOND_SHORTENED_PREFIX;
    static String FIRST_SHORTENED_PREFIX;
    static String TRUNCATE_MARKER;
    static String NULL_TEXT;
    static String LOG_TAG;

    /**
     * The session key is 32 bytes, each GCM IV is 12 bytes, the authentication tag is 128 bits (16
     * bytes), and key-exchange output is cut into pieces of at most 900 characters.
     */
    private static final int KEY_BYTES = 32;
    private static final int GCM_IV_BYTES = 12;
    private static final int GCM_TAG_BITS = 128;
    private static final int CHUNK_SIZE = 900;

    private static char keyMarker;
    private static String keyText;

    static {
        // Must come first: everything after this, including the singleton's config loading, relies
        // on the string constants it assigns.
        initStrings(false);
        int resolvedKeyPrefix = Logger.Codes.tagLimit & 0xFF;
        if ((flowState ^ 0x1363) != 0) {
            while (true) {
                int state = flowState;
                int probe = state + 13;
                if (probe != 22) {
                    int next;
                    if (probe != 177) {
                        if (probe == 345) {
                            flowState = state >> 61 ^ 0xD5D;
                            break;
                        }
                        if (probe != 474) {
                            continue;
                        }
                        next = state ^ 0x1565;
                        flowState = next;
                    } else {
                        next = state;
                    }
                    flowState = (next >> 46) + state;
                }
                while (true) {
                    flowState = MessageBuilder2.mixState(flowState, state, state, state);
                }
            }
        }
        // keyMarker is the low byte of Logger.Codes.tagLimit XORed with 0xA6, and it becomes
        // LoggerConfig.keyPrefix through loadConfig.
        keyMarker = (char) (resolvedKeyPrefix ^ 0xA6);
        keyText = null;
    }

    /**
     * Holder idiom: INSTANCE is built only when instance() first touches this class, after the
     * outer static block has already set keyMarker and keyText.
     */
    public static final class InstanceHolder {
        static final decoded INSTANCE = new decoded();

        private InstanceHolder() {
        }
    }

    /**
     * keyPrefix is the character placed first in every key-exchange line. A null publicKey turns
     * the key exchange off.
     */
    public static final class LoggerConfig {
        public static int configState = 1611;
        final char keyPrefix;
        String publicKey;

        public LoggerConfig(char keyPrefix, String publicKey) {
            this.keyPrefix = keyPrefix;
            this.publicKey = publicKey;
        }
    }

    public static final class LogcatSink implements LogSink {
        /**
         * stateA starts at 5996 (0x176C) and stateB at 6125 (0x17ED), so each guard test in onLine
         * below fails while these values hold.
         */
        public static int stateA = 5996;
        public static int stateB = 6125;

        @Override
        public void onLine(int level, String tag, String message, Throwable throwable) {
            if (message == null) {
                if (throwable == null) {
                    return;
                }
                message = "".intern();
                int currentStateB = stateB;
                if (stateA <= 5995) {
                    int seen;
                    do {
                        seen = stateA;
                    } while (seen + 39 != 94);
                    while (true) {
                        stateA = (stateA + seen) * 25;
                    }
                }
                if (currentStateB <= 6124) {
                    while (true) {
                        int seenB = stateB;
                        if (seenB + 39 != 16) {
                            continue;
                        }
                        stateB = (seenB >> 24) + seenB;
                        if (stateA <= 5995) {
                            while (true) {
                                int probe = stateA + 208;
                                if (probe != 1) {
                                    if (probe != 70) {
                                        continue;
                                    }
                                    while (true) {
                                        stateA = (stateA >> 9) % 51;
                                    }
                                }
                                while (true) {
                                    stateA = stateA % 88 ^ 0x1142;
                                }
                            }
                        }
                    }
                }
            }

            // With a null message this builds on the replacement string set above, so the line
            // then consists of the throwable's description.
            if (throwable != null) {
                message = MessageBuilder.builderOf(message).append(describe(throwable)).toString();
            }

            if (tag == null || tag.isEmpty()) {
                tag = "".intern();
                if ((stateB ^ 0x17ED) != 0) {
                    if ((stateA ^ 0x176C) != 0) {
                        while (stateA + 104 != 61) {
                        }
                        while (true) {
                            stateA = (stateA >> 54) * 74;
                        }
                    }
                    while (stateB + 91 != 37) {
                    }
                    while (true) {
                        stateB >>= 23;
                    }
                }
            }

            // Dispatch: VERBOSE goes to Log.v, INFO to Log.i, WARN to Log.w, ERROR to Log.e, and
            // every other value, including DEBUG and unknown levels, goes to Log.d.
            if (level != Log.VERBOSE) {
                dispatch:
                {
                    if (level != Log.INFO) {
                        if (level == Log.WARN) {
                            Log.w(tag, message);
                            if (stateA <= 5995) {
                                int seen;
                                while (true) {
                                    seen = stateA;
                                    int probe = seen + 182;
                                    int next;
                                    if (probe != 85) {
                                        if (probe != 272) {
                                            if (probe != 387) {
                                                continue;
                                            }
                                            break;
                                        }
                                        next = seen * 19 % 77;
                                    } else {
                                        next = seen ^ 0x11A6;
                                    }
                                    stateA = next;
                                    break;
                                }
                                while (true) {
                                    stateA = (stateA = MessageBuilder.mixState(stateA, seen, 42, 100)) * 19 % 77;
                                }
                            }
                            return;
                        }
                        if (level != Log.ERROR) {
                            Log.d(tag, message);
                            return;
                        }
                        Log.e(tag, message);
                        if ((stateB ^ 0x17ED) == 0) {
                            return;
                        }
                        if ((stateA ^ 0x176C) == 0) {
                            break dispatch;
                        }
                    } else {
                        Log.i(tag, message);
                        if ((stateB ^ 0x17ED) == 0) {
                            return;
                        }
                        if (stateA > 5995) {
                            break dispatch;
                        }
                    }
                    while (true) {
                        int seen = stateA;
                        int probe = seen + 195;
                        if (probe != 25) {
                            if (probe != 44) {
                                continue;
                            }
                            stateA = (seen ^ 0x86D) % 11;
                            break;
                        }
                        stateA = (seen ^ 0x10A8) * 97 % 126;
                    }
                }
                while (stateB + 169 != 37) {
                }
                while (true) {
                    stateB = (stateB ^ 0xF3B) >> 66;
                }
            }
            Log.v(tag, message);
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            // Delegates to the platform check, which reads the per-tag level from system
            // properties. It does not reflect the key-exchange rules applied in log.
            return Log.isLoggable(tag, level);
        }
    }

    /**
     * Receives the android.util.Log level, a tag, the message and a throwable that may be null.
     * Calls come from log while the singleton lock is not held, and from exchangeKey while it is
     * held.
     */
    public interface LogSink {
        void onLine(int level, String tag, String message, Throwable throwable);

        boolean isLoggable(String tag, int level);
    }

    private final LoggerConfig config;
    /**
     * initialized makes exchangeKey run once. keyPending set means log drops every line.
     * keyAvailable set with keyPending clear means only INFO and above are written. All three are
     * read and written under the instance lock.
     */
    private boolean initialized = false;
    private boolean keyPending = false;
    private boolean keyAvailable = false;

    /**
     * Filled with random bytes in exchangeKey and used as the GCM key by encrypt. The counter
     * hands out message ids: the fingerprint line takes one value and the chunk group takes the
     * next.
     */
    private byte[] sessionKey;
    private final AtomicLong messageCounter = new AtomicLong(0L);
    /**
     * Replaced through setSink under the same lock that log uses to take its snapshot.
     */
    private LogSink sink = new LogcatSink();

    public decoded() {
        this.config = loadConfig();
    }

    public static void warn(String tag, String msg) {
        instance().log(WARN_LEVEL, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        instance().log(WARN_LEVEL, tag, msg, t);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        instance().log(VERBOSE_LEVEL, tag, msg, t);
    }

    public static void verbose(String tag, String msg) {
        instance().log(VERBOSE_LEVEL, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
    }

    public static void debug(String tag, String msg) {
        instance().log(DEBUG_LEVEL, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        instance().log(INFO_LEVEL, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        instance().log(INFO_LEVEL, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        instance().log(ERROR_LEVEL, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        instance().log(ERROR_LEVEL, tag, msg, t);
    }

    /**
     * Three outcomes: NULL_TEXT for null; for a Throwable, its simple class name joined by a
     * newline with the filtered stack text, or the bare name if that text is empty; for anything
     * else, the simple class name followed by the hex identity hash.
     */
    public static String describe(Object value) {
        if (value == null) {
            return NULL_TEXT.intern();
        }
        if (value instanceof Throwable) {
            String stack = throwableToSafeString((Throwable) value);
            if (stack == null || stack.isEmpty()) {
                return value.getClass().getSimpleName();
            }
            return MessageBuilder.joinWith("\n", stack, new StringBuilder(value.getClass().getSimpleName()));
        }
        return new StringBuilder(value.getClass().getSimpleName()).append("".intern()).append(Integer.toHexString(System.identityHashCode(value))).toString();
    }

    /**
     * The first output line is the simple class name plus the hex identity hash, which takes the
     * place of the usual first trace line and its message. Each later line is prefixed with a
     * separator character derived from Logger.Codes.prefixLimit and then appended.
     */
    public static String throwableToSafeString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String[] lines = writer.toString().split("".intern(), -1);
        StringBuilder out = new StringBuilder(throwable.getClass().getSimpleName()).append("".intern()).append(Integer.toHexString(System.identityHashCode(throwable)));
        for (int index = 1; index < lines.length; index++) {
            out.append((char) (1 ^ ((Logger.Codes.prefixLimit >>> 8) & 0xff)));
            String line = lines[index];
            int length = line.length();
            int offset;
            int codePoint;
            // Skips leading whitespace one code point at a time, so surrogate pairs are stepped
            // over whole. The trimmed text is used only for the prefix test.
            for (offset = 0; offset < length; offset += Character.charCount(codePoint)) {
                codePoint = line.codePointAt(offset);
                if (!Character.isWhitespace(codePoint)) {
                    break;
                }
            }
            String trimmed = line.substring(offset, length);
            if (trimmed.startsWith(FIRST_SHORTENED_PREFIX) || trimmed.startsWith(SECOND_SHORTENED_PREFIX)) {
                // Cut the line at the second occurrence of the marker.
                int start = line.indexOf(TRUNCATE_MARKER) + 2;
                // The search resumes two characters past the first match. The text appended comes
                // from the untrimmed line, so its indentation is kept. For example, with the first
                // match at 10 and the next at 20, characters 0 to 19 are kept. If there is no
                // second match, the whole line is kept.
                int end = line.indexOf(TRUNCATE_MARKER, start);
                if (end != -1) {
                    out.append(line, 0, end);
                } else {
                    out.append(line);
                }
            } else {
                out.append(line);
            }
            if (flowState <= 4962) {
                while (true) {
                    int state = flowState;
                    int probe = state + 91;
                    if (probe != 79) {
                        if (probe == 81) {
                            flowState = state % 31 >> 98;
                            continue;
                        }
                        if (probe != 235) {
                            continue;
                        }
                    } else {
                        flowState = (state >> 72) + state;
                    }
                    while (true) {
                        flowState = flowState % 53 * 107;
                    }
                }
            }
        }
        return out.toString();
    }

    /**
     * Takes the singleton lock so the check uses whichever sink setSink most recently installed.
     */
    public static boolean isLoggable(String tag, int level) {
        decoded logger = instance();
        synchronized (logger) {
            return logger.sink.isLoggable(tag, level);
        }
    }

    public static void setSink(LogSink sink) {
        decoded logger = instance();
        synchronized (logger) {
            // Passing null restores a fresh logcat sink, so the sink field never holds null.
            logger.sink = (sink == null) ? new LogcatSink() : sink;
        }
    }

    /**
     * Output is base64 without line wraps of IV followed by ciphertext and tag. For a 5-byte UTF-8
     * payload that is 12 + 5 + 16 = 33 bytes, which encodes to 44 characters. Any failure returns
     * an empty string instead of throwing, including a session key that was never generated, since
     * SecretKeySpec rejects a null key, and a null payload or aad.
     */
    public String encrypt(String payload, String aad) {
        try {
            byte[] iv = new byte[GCM_IV_BYTES];
            // A fresh random IV on every call keeps a key and IV pair from being reused under GCM.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(GCM_TRANSFORMATION);

            SecretKeySpec keySpec = new SecretKeySpec(sessionKey, KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(GCM_TAG_BITS, iv));

            byte[] aadBytes = aad.getBytes(StandardCharsets.UTF_8);
            // An empty aad is skipped, so no associated data is authenticated in that case.
            if (aadBytes.length != 0) {
                cipher.updateAAD(aadBytes);
            }

            byte[] cipherText = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception ignored) {
            return "";
        }
    }

    // Logs the public key fingerprint, then the session key encrypted with that public key, in chunks.
    private void exchangeKey() {
        // Both flags are set before any work. Only the null-key path clears both, which returns
        // log to plain pass-through. An early return below or a caught exception leaves keyPending
        // set, so log writes nothing from then on. keyPending is cleared only after every chunk
        // has been sent.
        keyPending = true;
        keyAvailable = true;
        if (config.publicKey == null) {
            keyPending = false;
            keyAvailable = false;
            return;
        }

        try {
            sessionKey = new byte[KEY_BYTES];
            new SecureRandom().nextBytes(sessionKey);
            // The configured key is standard base64 of an X.509 SubjectPublicKeyInfo encoding. The
            // digest of those raw bytes becomes the fingerprint line.
            byte[] keyBytes = Base64.decode(config.publicKey, Base64.DEFAULT);
            if (keyBytes.length == 0) {
                return;
            }

            byte[] digest = MessageDigest.getInstance(DIGEST_ALGORITHM.intern()).digest(keyBytes);
            String fingerprint = Base64.encodeToString(digest, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM.intern())
                    .generatePublic(new X509EncodedKeySpec(keyBytes));

            Cipher cipher = Cipher.getInstance(OAEP_TRANSFORMATION.intern());
            // The same digest name is used for OAEP hashing, with MGF1 over SHA-256 and the
            // default empty label. The receiving side must use matching parameters to unwrap the
            // session key.
            OAEPParameterSpec oaep = new OAEPParameterSpec(
                    DIGEST_ALGORITHM.intern(),
                    MGF_NAME.intern(),
                    MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaep);
            String keyExchangeMessage = Base64.encodeToString(cipher.doFinal(sessionKey), Base64.NO_WRAP);
            if (keyExchangeMessage.isEmpty()) {
                return;
            }

            // The fingerprint line uses the same format as the chunks: key prefix, message id,
            // chunk index 0 and count 1, then the fingerprint. It goes straight to the sink, so
            // the level filter in log never applies to it.
            sink.onLine(DEBUG_LEVEL, LOG_TAG.intern(), String.format(Locale.ROOT, MESSAGE_FORMAT.intern(),
                    config.keyPrefix,
                    messageCounter.getAndIncrement(),
                    0L,
                    1L,
                    fingerprint), null);
            // The wrapped key gets the next id. If the fingerprint used id n, every chunk of the
            // key is tagged n+1.
            for (String chunk : chunkMessage(keyExchangeMessage, messageCounter.getAndIncrement())) {
                sink.onLine(DEBUG_LEVEL, LOG_TAG.intern(), chunk, null);
            }
            keyPending = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * A null payload is treated as empty, which yields an empty list. chunkCount is a rounded-up
     * division: 2000 characters gives (2000 + 899) / 900 = 3 chunks of 900, 900 and 200
     * characters, indexed 0 to 2.
     */
    private List<String> chunkMessage(String payload, long messageId) {
        String safePayload = (payload == null) ? "" : payload;
        int length = safePayload.length();
        int chunkCount = (length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        List<String> out = new ArrayList<>(chunkCount);
        int index = 0;
        int offset = 0;
        while (offset < length) {
            // Math.min keeps the last chunk from running past the end of the payload.
            int end = Math.min(length, offset + CHUNK_SIZE);
            String part = safePayload.substring(offset, end);
            out.add(String.format(Locale.ROOT, MESSAGE_FORMAT.intern(),
                    config.keyPrefix,
                    messageId,
                    index,
                    chunkCount,
                    part));
            index++;
            offset = end;
            if ((flowState ^ 0x1363) != 0) {
                int state;
                do {
                    state = flowState;
                } while (state + 39 != 66);
                while (true) {
                    flowState = ((flowState >> 120) + state) % 42;
                }
            }
        }
        return out;
    }

    /**
     * Any level outside the five constants maps to UNKNOWN_TAG.
     */
    private String tagForLevel(int level) {
        switch (level) {
            case VERBOSE_LEVEL:
                return VERBOSE_TAG;
            case DEBUG_LEVEL:
                return DEBUG_TAG;
            case INFO_LEVEL:
                return INFO_TAG;
            case WARN_LEVEL:
                return WARN_TAG;
            case ERROR_LEVEL:
                return ERROR_TAG;
            default:
                return UNKNOWN_TAG;
        }
    }

    private static decoded instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the full printStackTrace text without the filtering done by throwableToSafeString.
     */
    private static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    // Nothing is written while a key exchange is pending; with an active key only INFO and above pass.
    private void log(int level, String tag, String msg, Throwable throwable) {
        // The flags and the sink are copied under the lock, and the sink is called after the lock
        // is released. A sink swapped in during the call does not affect a line already in
        // progress.
        boolean available;
        boolean pending;
        LogSink activeSink;
        synchronized (this) {
            // The first caller on any thread runs the key exchange while holding the lock, so
            // concurrent first calls wait until it ends and then see its final flags.
            if (!initialized) {
                exchangeKey();
                initialized = true;
            }
            available = keyAvailable;
            pending = keyPending;
            activeSink = sink;
        }

        if (!pending) {
            if (!available) {
                activeSink.onLine(level, tag, msg, throwable);
                return;
            }
            // INFO is 4, so INFO, WARN and ERROR pass, while VERBOSE (2) and DEBUG (3) are
            // dropped.
            if (level >= INFO_LEVEL) {
                activeSink.onLine(level, tag, msg, throwable);
                return;
            }
        }
    }

    private LoggerConfig loadConfig() {
        // This starting prefix is replaced by keyMarker as the first step inside the try. It
        // remains in effect only if that step somehow failed.
        int prefix = Logger.Codes.tagLimit & 0xFF ^ 0xC1;
        String key = null;
        try {
            prefix = keyMarker;
            String raw = keyText;
            // A key that is null, empty or made only of whitespace code points is not used, which
            // leaves publicKey null and makes exchangeKey turn encryption off.
            if (raw != null) {
                boolean hasNonWhitespace = false;
                for (int i = 0; i < raw.length(); ) {
                    int codePoint = raw.codePointAt(i);
                    if (!Character.isWhitespace(codePoint)) {
                        hasNonWhitespace = true;
                        break;
                    }
                    i += Character.charCount(codePoint);
                }
                if (hasNonWhitespace) {
                    key = keyText;
                }
            }
        } catch (Exception ignored) {
        }
        return new LoggerConfig((char) prefix, key);
    }

    /**
     * Assigns every string constant. The start parameter is not read. Several lookup indexes are
     * computed from Logger.Codes.tagLimit and prefixLimit, so those values must be initialized
     * before this runs.
     */
    public static void initStrings(boolean start) {
        decoded.MESSAGE_FORMAT = VsDFci.vbEAfc("", 231);
        decoded.LOG_TAG = VsDFci.vbEAfc("", (Logger.Codes.tagLimit >>> 16 & 0xFFFF ^ 0x13e));
        decoded.TRUNCATE_MARKER = VsDFci.vbEAfc("", 250);
        decoded.KEY_ALGORITHM = VsDFci.vbEAfc("", 256);
        decoded.GCM_TRANSFORMATION = VsDFci.vbEAfc("", 260);
        decoded.FIRST_SHORTENED_PREFIX = VsDFci.vbEAfc("", (Logger.Codes.tagLimit >>> 16 & 0xFFFF ^ 210));
        if (flowState <= 4962) {
            while (true) {
                int state = flowState;
                int probe = state + 52;
                if (probe == 72) {
                    break;
                }
                if (probe != 77) {
                    if (probe != 128) {
                        continue;
                    }
                    while (true) {
                        flowState = (flowState % 14 ^ 0xE6D) % 5;
                    }
                }
                flowState = state % 102 ^ 0x7CD;
            }
            while (true) {
                flowState = (flowState >> 47 >> 84) * 84;
            }
        }
        decoded.DEBUG_TAG = VsDFci.vbEAfc("", (Logger.Codes.tagLimit >>> 16 & 0xFFFF ^ 231));
        decoded.ERROR_TAG = VsDFci.vbEAfc("", (Logger.Codes.prefixLimit >>> 16 & 0xFFFF ^ 0x92A5));
        decoded.INFO_TAG = VsDFci.vbEAfc("", 312);
        decoded.MGF_NAME = VsDFci.vbEAfc("", 316);
        // Read once into a local before the guard loop, and used below for the UNKNOWN_TAG lookup.
        int unknownTagBase = Logger.Codes.prefixLimit;
        if ((flowSeed ^ 0xA1B) != 0) {
            int seed;
            do {
                seed = flowSeed;
            } while (seed + 13 != 97);
            do {
                flowSeed = flowSeed * 125 + seed;
            } while (flowState > 4962);
            int state;
            do {
                state = flowState;
            } while (state + 39 != 29);
            while (true) {
                flowState = flowState % 38 + state;
            }
        }
        decoded.UNKNOWN_TAG = VsDFci.vbEAfc("", (unknownTagBase & 0xFFFF ^ 0xAB0));
        decoded.KEY_FACTORY_ALGORITHM = VsDFci.vbEAfc("", (Logger.Codes.prefixLimit >>> 16 & 0xFFFF ^ 0x92DC));
        decoded.OAEP_TRANSFORMATION = VsDFci.vbEAfc("", (Logger.Codes.tagLimit >>> 16 & 0xFFFF ^ 0x9b));
        decoded.DIGEST_ALGORITHM = VsDFci.vbEAfc("", (Logger.Codes.prefixLimit >>> 16 & 0xFFFF ^ 0x92F5));
        decoded.SECOND_SHORTENED_PREFIX = VsDFci.vbEAfc("", (Logger.Codes.tagLimit & 0xFFFF ^ 0x868b));
        decoded.VERBOSE_TAG = VsDFci.vbEAfc("", (Logger.Codes.tagLimit >>> 16 & 0xFFFF ^ 177));
        decoded.WARN_TAG = VsDFci.vbEAfc("", 391);
        decoded.NULL_TEXT = VsDFci.vbEAfc("", (Logger.Codes.prefixLimit >>> 16 & 0xFFFF ^ 0x9207));
    }
}
