/*
 * Routes log lines from static level methods to one replaceable LogSink, held by a lazily built
 * singleton. The first log call runs exchangeKey under the instance lock. Without a usable public
 * key it turns remote logging off, and lines reach the sink at every level. With a key it writes a
 * key-digest header and the RSA-wrapped random session key in chunks, then forwards only info and
 * above. If the exchange stops partway, keyExchangePending stays set and later lines are dropped;
 * describe and throwableToSafeString turn throwables into trimmed text.
 */
package app.logging2;

import android.util.Base64;
import android.util.Log;

import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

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

import unnamed.MessageBuilder;

/**
 * Logging facade that forwards lines to a replaceable sink.
 * When a public key is configured, a wrapped session key is written first.
 */
final class LogFacade {
    /**
     * These equal android.util.Log's priority values, so the same numbers go straight to
     * Log.isLoggable and order the threshold in log.
     */
    static final int LEVEL_VERBOSE = 2;
    static final int LEVEL_DEBUG = 3;
    static final int LEVEL_INFO = 4;
    static final int LEVEL_WARN = 5;
    static final int LEVEL_ERROR = 6;
    public static int stateCounterOne = 3587;
    public static int stateCounterTwo = 3112;
    /**
     * Format for both the header and the chunk frames: prefixChar, sequence number, chunk index,
     * chunk count and payload, in that order.
     */
    static String chunkFormat;
    static String redactPrefix;
    static String logTag;
    static String stackMarker;
    static String secretKeyAlgorithm;
    static String messageTransformation;
    static String debugLevel;
    static String errorLevel;
    static String infoLevel;
    static String mgfAlgorithm;
    static String unknownLevel;
    static String keyFactoryAlgorithm;
    static String keyWrapTransformation;
    static String digestAlgorithm;
    static String secondRedactPrefix;
    static String verboseLevel;
    static String warnLevel;
    static String nullMessage;
    private static final int  IV_BYTES    = 12;    // GCM 96‑bit IV
    private static final int  GCM_TAG_BITS  = 128;   // Full 128‑bit tag

    /* session key length */
    private static final int  KEY_BYTES   = 32;    // 256‑bit key

    /* chunking settings */
    private static final int  CHUNK_SIZE  = 900;
    /**
     * Set once in the static block and copied into KeyConfig.prefixChar, which leads every frame
     * written during key exchange.
     */
    private static char markerChar;

    /**
     * Null until exchangeKey fills it with 32 random bytes. encryptMessage uses it as its key.
     */
    private byte[]       sessionKey;
    private final KeyConfig keyConfig;
    /**
     * Set after the first exchangeKey, whatever its outcome, so the exchange runs at most once per
     * instance.
     */
    private boolean      initialized       = false;

    /**
     * While true, log discards every line. Only a completed exchange or the no-key branch clears
     * it.
     */
    private boolean      keyExchangePending  = false;
    private boolean      remoteLoggingEnabled= false;

    /**
     * Read only by createKeyConfig while the singleton is built. A null or blank value means no
     * key exchange and no remote logging.
     */
    private static String publicKeyText = null;


    /**
     * A completed exchange takes two values: one for the header frame and one shared by all chunk
     * frames.
     */
    private final AtomicLong     sequenceNumber = new AtomicLong(0);
    private       LogSink        logSink;

    static {
        // Reading HostLookupTask.hashSeed here triggers that class's static initialization, so
        // hashSeed is set before any index below is derived from it.
        loadStrings(false);
        int seedHigh = HostLookupTask.hashSeed >>> 24;
        if (stateCounterOne <= 3586) {
            while (true) {
                int snapshot = stateCounterOne;
                int probe = snapshot + 13;
                if (probe != 82) {
                    if (probe != 112)
                        continue;
                    stateCounterOne = (snapshot >> 97) * 58 ^ 0x571;
                }
                while (true) {
                    stateCounterOne = (stateCounterOne >> 117) % 27 + snapshot;
                }
            }
        }
        // Takes bits 24 to 31 of hashSeed, XORs them with 0xd5 and keeps the result as one char.
        markerChar = (char) (seedHigh & 0xff ^ 0xd5);
    }

    /**
     * keyConfig is built here, so changes to publicKeyText after the singleton exists have no
     * effect on it.
     */
    public LogFacade() {
        logSink   = new AndroidLogSink();   // default sink
        keyConfig = createKeyConfig();
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder, and so builds the singleton, on the first
     * call and only once, even with concurrent callers.
     */
    private static LogFacade getInstance() { return InstanceHolder.instance; }

    /**
     * A null sink restores the default Android sink. log copies the sink under this same lock and
     * writes outside it, so a line already past that copy may still reach the old sink.
     */
    public static void setLogSink(LogSink sink) {
        LogFacade facade = getInstance();
        synchronized (facade) {
            facade.logSink = (sink != null) ? sink : new AndroidLogSink();
        }
    }

    /**
     * Asks the current sink, which for the default sink is Log.isLoggable. log itself never calls
     * this check.
     */
    public static boolean isLoggable(String tag, int level) {
        LogFacade facade = getInstance();
        synchronized (facade) {
            return facade.logSink.isLoggable(tag, level);
        }
    }

    /**
     * Some indices are fixed and others come from hashSeed bits, so hashSeed must already be set.
     * The parameter is not read.
     */
    public static void loadStrings(boolean flag) {
        chunkFormat = XlUZdm.tNGCCO("", 0);
        logTag = XlUZdm.tNGCCO("", 18);
        stackMarker = XlUZdm.tNGCCO("", 22);
        secretKeyAlgorithm = XlUZdm.tNGCCO("", 24);
        messageTransformation = XlUZdm.tNGCCO("", 34);
        redactPrefix = XlUZdm.tNGCCO("", 52);
        debugLevel = XlUZdm.tNGCCO("", 63);
        errorLevel = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x93df);
        infoLevel = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x93c2);
        mgfAlgorithm = XlUZdm.tNGCCO("", 97);
        unknownLevel = XlUZdm.tNGCCO("", 102);
        keyFactoryAlgorithm = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xb9a);
        keyWrapTransformation = XlUZdm.tNGCCO("", 116);
        digestAlgorithm = XlUZdm.tNGCCO("", 140);
        int seedLow = HostLookupTask.hashSeed & 0xffff;
        if (stateCounterOne <= 3586) {
            int snapshot;
            do {
                snapshot = stateCounterOne;
            } while (snapshot + 39 != 82);
            stateCounterOne = snapshot * 11 >> 54 ^ 0x68d;
        }
        secondRedactPrefix = XlUZdm.tNGCCO("", seedLow ^ 0xb68);
        verboseLevel = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & 0xffff ^ 0xb59);
        warnLevel = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & 0xffff ^ 0x9322);
        nullMessage = XlUZdm.tNGCCO("", 190);
    }

    public static void  debug(String tag, String msg, Throwable errorThrown) {}
    public static void   info(String tag, String msg, Throwable errorThrown) { LogFacade.getInstance().log(LEVEL_INFO, tag, msg, errorThrown); }
    public static void   warn(String tag, String msg, Throwable errorThrown) { LogFacade.getInstance().log(LEVEL_WARN, tag, msg, errorThrown); }
    public static void  error(String tag, String msg, Throwable errorThrown) { LogFacade.getInstance().log(LEVEL_ERROR, tag, msg, errorThrown); }
    public static void verbose(String tag, String msg, Throwable errorThrown) { LogFacade.getInstance().log(LEVEL_VERBOSE, tag, msg, errorThrown); }

    public static void  debug(String tag, String msg) { LogFacade.getInstance().log(LEVEL_DEBUG, tag, msg, null); }
    public static void   info(String tag, String msg) { LogFacade.getInstance().log(LEVEL_INFO, tag, msg, null); }
    public static void   warn(String tag, String msg) { LogFacade.getInstance().log(LEVEL_WARN, tag, msg, null); }
    public static void  error(String tag, String msg) { LogFacade.getInstance().log(LEVEL_ERROR, tag, msg, null); }
    public static void verbose(String tag, String msg) { LogFacade.getInstance().log(LEVEL_VERBOSE, tag, msg, null); }
    /**
     * Null gives nullMessage. A throwable gives its simple class name, plus a newline and the
     * throwableToSafeString text when that text is not empty. Any other object gives its simple
     * class name and identity hash code in hex.
     */
    public static String describe(Object obj) {
        if (obj == null)
            return (nullMessage).intern();
        if (obj instanceof Throwable) {
            Throwable thrown = (Throwable)obj;
            String throwable = throwableToSafeString(thrown);
            if (throwable == null || throwable.isEmpty())
                return obj.getClass().getSimpleName();
            return MessageBuilder.appendAndBuild("\n", throwable, new StringBuilder(obj.getClass().getSimpleName()));
        }
        else
            return new StringBuilder(obj.getClass().getSimpleName()).append("".intern()).append(Integer.toHexString(System.identityHashCode(obj))).toString();
    }
    /**
     * Prints the stack trace, splits it and rebuilds it behind a header of class name and identity
     * hash. Each later piece gets a hashSeed-derived character in front. A piece whose text after
     * leading whitespace starts with either redact prefix is cut before the second stackMarker.
     */
    public static String throwableToSafeString(Throwable throwable) {
        // Get the stack trace, append to the StringBuilder
        StringWriter errors = new StringWriter();
        throwable.printStackTrace(new PrintWriter(errors));
        String[] lines = errors.toString().split("".intern(), -1);

        StringBuilder output = new StringBuilder(throwable.getClass().getSimpleName());
        output.append("".intern());
        output.append(Integer.toHexString(System.identityHashCode(throwable)));

        // The first piece is skipped; the header above stands in for it.
        for (int i = 1; i < lines.length; i++) {
            output.append((char) (HostLookupTask.hashSeed & 0xff ^ 0xfb));
            String line = lines[i];
            int length = line.length();
            // Find first non-whitespace character in the original string
            int startIndex;
            int codePoint;
            // Steps by code point, so a surrogate pair counts as one character. An all-whitespace
            // line leaves startIndex at length and testString empty.
            for (startIndex = 0; startIndex < length; startIndex += Character.charCount(codePoint)) {
                codePoint = line.codePointAt(startIndex);
                if (!Character.isWhitespace(codePoint))
                    break;
            }

            // Extract the trimmed substring
            String testString = line.substring(startIndex, length);

            // Lines starting with either prefix are cut short at the second marker
            if (testString.startsWith(redactPrefix) || testString.startsWith(secondRedactPrefix)) {
                int firstMarker = line.indexOf(stackMarker);
                // The search starts two past the first marker: a first marker at 10 searches from
                // 12. With no first marker (-1), it searches from index 1.
                int secondMarker = line.indexOf(stackMarker, firstMarker + 2);
                if (secondMarker != -1) {
                    // Copies from the start of the original line, leading whitespace included, up
                    // to but not including the second marker.
                    output.append(line, 0, secondMarker);
                    if (stateCounterOne <= 3586) {
                        while (true) {
                            int snapshot = stateCounterOne;
                            int probe = snapshot + 65;
                            if (probe != 4) {
                                if (probe == 57) {
                                    while (true) {
                                        stateCounterOne = (stateCounterOne >> 16) % 118;
                                    }
                                }
                                if (probe != 234) {
                                    if (probe != 365)
                                        continue;
                                    stateCounterOne = snapshot * 9 % 6 ^ 0x4d1;
                                    break;
                                }
                                stateCounterOne = snapshot % 50 ^ 0x959;
                            }
                            while (true) {
                                stateCounterOne = (stateCounterOne >> 50) + snapshot;
                            }
                        }
                    }
                }
                else {
                    // No second marker, copy the line as-is
                    output.append(line);
                }
                if (stateCounterTwo <= 3111) {
                    while (true) {
                        int snapshot = stateCounterTwo;
                        if (snapshot + 78 != 51)
                            continue;
                        stateCounterTwo = snapshot % 78 ^ 0x990;
                        if (stateCounterOne <= 3586) {
                            while (true) {
                                int inner = stateCounterOne;
                                int probe = inner + 91;
                                if (probe != 52) {
                                    if (probe != 219)
                                        continue;
                                    stateCounterOne = inner % 107 * 29 >> 47;
                                    break;
                                }
                                while (true) {
                                    stateCounterOne *= 1072;
                                }
                            }
                        }
                    }
                }
            } else {
                output.append(line);
            }
            if (stateCounterOne <= 3586) {
                while (true) {
                    int snapshot = stateCounterOne;
                    int probe = snapshot + 104;
                    int next;
                    if (probe != 28) {
                        if (probe != 72)
                            continue;
                        next = snapshot % 24 * 67;
                        stateCounterOne = next;
                    } else {
                        next = snapshot;
                    }
                    stateCounterOne = (next % 112 ^ 0xb08) + snapshot;
                    break;
                }
            }
        }
        return output.toString();
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Forwards a line to the sink unless a key exchange is pending.
     */
    private void log(int level, String tag, String message, Throwable errorThrown) {
        final boolean needsKeyExch;
        final boolean remoteEnabled;
        final LogSink sink;

        // Flags and sink are copied under the lock, so the sink call below runs without holding
        // it. The first caller holds the lock through exchangeKey, and other callers wait until it
        // finishes.
        synchronized (this) {
            if (!initialized) { exchangeKey(); initialized = true; }
            remoteEnabled = remoteLoggingEnabled;
            needsKeyExch  = keyExchangePending;
            sink          = logSink;
        }

        /* If a key exchange is pending, never forward log output. */
        if (needsKeyExch)
            return;

        /* Forward immediately if remote logging is NOT configured. */
        if (!remoteEnabled) {
            sink.onLine(level, tag, message, errorThrown);
            return;
        }

        /* Remote logging is configured → honour level threshold. */
        if (level < LEVEL_INFO)
            return;

        // With remote logging on, verbose (2) and debug (3) stop above, while info (4), warn (5)
        // and error (6) reach this call.
        sink.onLine(level, tag, message, errorThrown);
    }

    // ───────────────────── Helpers ───────────────────────────────────────
    private KeyConfig createKeyConfig() {
        int prefix = HostLookupTask.hashSeed >>> 16 & 0xff ^ 0xb2;
        String key = null;
        try {
            prefix = markerChar;
            String candidate = publicKeyText;
            // A key counts only if it has at least one non-whitespace code point. Otherwise key
            // stays null, and exchangeKey then turns remote logging off.
            if (candidate != null) {
                // Use the configured key only if it is not blank
                int length = candidate.length();
                int codePoint;
                for (int offset = 0; offset < length; offset += Character.charCount(codePoint)) {
                    codePoint = candidate.codePointAt(offset);
                    if (!Character.isWhitespace(codePoint)) {
                        key = publicKeyText;
                        break;
                    }
                }
            }
        } catch (Exception ignored) { /* swallow */ }
        // prefixChar carries markerChar at this point.
        return new KeyConfig((char) prefix, key);
    }

    private void exchangeKey() {
        // Both flags start true, so any return or exception before the end leaves
        // keyExchangePending set and log drops later lines. Only the null-key branch clears both.
        keyExchangePending   = true;
        remoteLoggingEnabled = true;

        if (keyConfig.publicKey == null) {
            keyExchangePending   = false;
            remoteLoggingEnabled = false;
            return;
        }

        try {
            /* Generate a fresh 256‑bit session key */
            sessionKey = new byte[KEY_BYTES];
            new SecureRandom().nextBytes(sessionKey);

            /* Decode & validate the public key */
            byte[] pubDecoded = Base64.decode(keyConfig.publicKey, Base64.DEFAULT);
            // An empty decode returns with the flags still set.
            if (pubDecoded.length == 0) return;

            // Base64 of a digest over the decoded key bytes. It goes in the header frame to
            // identify which public key wrapped the session key.
            String keyId = Base64.encodeToString(
                    MessageDigest.getInstance(digestAlgorithm.intern()).digest(pubDecoded), Base64.NO_WRAP);

            PublicKey publicKey = KeyFactory.getInstance(keyFactoryAlgorithm.intern())
                    .generatePublic(new X509EncodedKeySpec(pubDecoded));

            /* OAEP with MGF1‑SHA‑256 to wrap the session key */
            Cipher rsa = Cipher.getInstance(keyWrapTransformation.intern());
            rsa.init(Cipher.ENCRYPT_MODE, publicKey,
                    new OAEPParameterSpec(digestAlgorithm.intern(), mgfAlgorithm.intern(),
                            MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));

            // RSA output is as long as the modulus. For example, a 2048-bit key gives 256 bytes,
            // which is 344 Base64 characters and so one chunk.
            String wrappedB64 = Base64.encodeToString(rsa.doFinal(sessionKey), Base64.NO_WRAP);
            if (wrappedB64.isEmpty()) return;          // wrapping failed – abort

            /* Emit header containing the digest of the public key */
            long seqNo = sequenceNumber.getAndIncrement();
            // Written to logSink directly, bypassing log, whose pending check would drop it. The
            // header claims chunk 0 of 1 and carries keyId as its payload.
            logSink.onLine(LEVEL_DEBUG, logTag.intern(), String.format(Locale.ROOT, chunkFormat.intern(),
                    keyConfig.prefixChar, seqNo, 0L, 1L, keyId), null);

            /* Send the wrapped key in chunks */
            for (String chunk : chunkMessage(wrappedB64, sequenceNumber.getAndIncrement()))
                logSink.onLine(LEVEL_DEBUG, logTag.intern(), chunk, null);

            // Reached only after the header and every chunk frame were handed to the sink.
            keyExchangePending = false;   // Message written is now post-key-exchange
        } catch (Exception logLate) { /* swallow */ }
    }



    /**
     * Splits the text into 900-character parts, each formatted with prefixChar, the shared seqNo,
     * its index and the total count. For example, 344 characters gives 1 frame, 1800 gives 2, and
     * 1801 gives 3, the last holding 1 character. Null or empty input gives an empty list.
     */
    private List<String> chunkMessage(String plaintext, long seqNo) {
        if (plaintext == null) plaintext = "";
        final int len    = plaintext.length();
        // Ceiling division in integers: (1801 + 899) / 900 = 3.
        final int pieces = (len + CHUNK_SIZE - 1) / CHUNK_SIZE;

        List<String> frames = new ArrayList<>(pieces);
        for (int idx = 0, offset = 0; offset < len; idx++, offset += CHUNK_SIZE) {
            String part  = plaintext.substring(offset, Math.min(len, offset + CHUNK_SIZE));
            frames.add(String.format(Locale.ROOT, chunkFormat.intern(),
                    keyConfig.prefixChar, seqNo, idx, pieces, part));
            if (stateCounterTwo <= 3111) {
                int snapshot;
                do {
                    snapshot = stateCounterTwo;
                } while (snapshot + 39 != 61);
                while (true) {
                    stateCounterTwo = (stateCounterTwo + snapshot) % 74 ^ 0x56e;
                }
            }
        }

        return frames;
    }

    /**
     * Values outside 2 to 6 map to unknownLevel.
     */
    private String levelName(int lvl) {
        switch (lvl) {
            case LEVEL_VERBOSE:
                return verboseLevel;
            case LEVEL_DEBUG:
                return debugLevel;
            case LEVEL_INFO:
                return infoLevel;
            case LEVEL_WARN:
                return warnLevel;
            case LEVEL_ERROR:
                return errorLevel;
        }
        return unknownLevel;
    }

    /**
     * Encrypts a message with the session key; the random IV is prepended to the result.
     */
    public String encryptMessage(String plaintext, String associatedData) {
        // Output is Base64 of the 12-byte IV followed by GCM ciphertext and its 16-byte tag. For
        // example, 5 UTF-8 bytes become 21 sealed bytes, 33 combined bytes and 44 characters.
        try {
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(messageTransformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, secretKeyAlgorithm),
                    new GCMParameterSpec(GCM_TAG_BITS, iv));
            Charset charset = StandardCharsets.UTF_8;
            byte[] aad = associatedData.getBytes(charset);
            // Empty associated data skips updateAAD, so the tag then covers only the ciphertext.
            if (aad.length != 0)
                cipher.updateAAD(aad);
            byte[] sealed = cipher.doFinal(plaintext.getBytes(charset));
            byte[] combined = new byte[sealed.length + IV_BYTES];
            System.arraycopy(iv, 0, combined, 0, IV_BYTES);
            System.arraycopy(sealed, 0, combined, IV_BYTES, sealed.length);
            return Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing, for example when sessionKey
            // is still null or associatedData is null.
            return "";
        }
    }

    public static final class InstanceHolder {
        static final LogFacade instance = new LogFacade();

        private InstanceHolder() {}
    }

    /**
     * Configuration holder
     */
    public static final class KeyConfig {
        /**
         * Leads every header and chunk frame, so those lines can be picked out of the log.
         */
        final char   prefixChar;
        String publicKey;    // Base‑64 X.509 public key

        public static int stateCounterFive = 6075;

        public static int stateCounterSix = 6788;

        public KeyConfig(char fixed, String b64RsaPub) {
            if (stateCounterFive <= 6074) {
                do {
                } while (stateCounterFive + 13 != 64);
                stateCounterFive = stateCounterFive * 980;
            }
            // A null key is allowed here and means no key exchange.
            prefixChar = fixed;
            publicKey  = b64RsaPub;
        }
    }

    /**
     * Default sink, writing to android.util.Log. Its static block sets defaultTag when the class
     * loads.
     */
    public static final class AndroidLogSink implements LogSink {

        /**
         * Used when a caller passes a null or empty tag.
         */
        static String defaultTag;

        public static int stateCounterThree = 7684;

        public static int stateCounterFour = 7505;

        static {
            initTag(false);
        }

        @Override
        public void onLine(int level, String tag, String msg, Throwable errorThrown) {
            // Nothing to write without a message or a throwable
            if (msg == null) {
                // A null message with a throwable still produces a line built from the throwable's
                // description.
                if (errorThrown == null)
                    return;
                msg = "".intern();
                if (stateCounterFour <= 7504) {
                    int snapshot;
                    do {
                        snapshot = stateCounterFour;
                    } while (snapshot + 39 != 50);
                    while (true) {
                        stateCounterFour = ((stateCounterFour ^ 0xD3B) >> 4) + snapshot;
                    }
                }
            }

            // Append exception to error message, if not null
            if (errorThrown != null)
                msg = MessageBuilder.builderOf(msg).append(LogFacade.describe(errorThrown)).toString();

            // Fall back to the default tag
            if (tag == null || tag.isEmpty()) {
                tag = ((defaultTag)).intern();
                if ((stateCounterFour ^ 0x1D51) != 0) {
                    while (true) {
                        int snapshot = stateCounterFour;
                        int probe = snapshot + 91;
                        if (probe != 13) {
                            if (probe != 201) {
                                if (probe != 228)
                                    continue;
                                while (true) {
                                    stateCounterFour = (stateCounterFour ^ 0xDB1) * 9 >> 124;
                                }
                            }
                            stateCounterFour = snapshot * 121 + snapshot;
                            break;
                        }
                        stateCounterFour = (snapshot >> 101) * 95 % 63;
                        break;
                    }
                }
            }

            // Choose logging method by level.
            counterStep: {
                // Verbose, info, warn and error go to Log.v, Log.i, Log.w and Log.e. Debug and any
                // unknown level go to Log.d.
                switch (level) {
                    case LEVEL_VERBOSE:
                        Log.v(tag, msg);
                        if (stateCounterThree > 7683)
                            return;
                        break;
                    case LEVEL_INFO:
                        Log.i(tag, msg);
                        if ((stateCounterThree ^ 0x1E04) == 0)
                            return;
                        break;
                    case LEVEL_WARN:
                        Log.w(tag, msg);
                        if (stateCounterThree > 7683)
                            return;
                        break;
                    case LEVEL_ERROR:
                        Log.e(tag, msg);
                        if ((stateCounterThree ^ 0x1E04) != 0)
                            break counterStep;
                        return;
                    default:
                        Log.d(tag, msg);
                        return;
                }
                if ((stateCounterFour ^ 0x1D51) == 0)
                    break counterStep;
                while (stateCounterFour + 182 != 66) {}
                while (true) {
                    stateCounterFour = stateCounterFour * 36 ^ 0x5E7;
                }
            }
            while (stateCounterThree + 169 != 40) {}
            while (true) {
                stateCounterThree = (stateCounterThree >> 80) * 47 ^ 0x797;
            }
        }

        @Override
        public boolean isLoggable(String tag, int level) {
            // Android's own check against the level configured for the tag.
            return Log.isLoggable(tag, level);
        }

        /**
         * defaultTag comes from a lookup whose index is derived from the low 16 bits of hashSeed.
         * The parameter is not read.
         */
        public static void initTag(boolean readable) {
            int  p2 = HostLookupTask.hashSeed & 0xFFFF;
            if ((stateCounterFour ^ 0x1D51) != 0) {
                while (true) {
                    int snapshot = stateCounterFour;
                    int probe = snapshot + 13;
                    if (probe == 49) {
                        while (true) {
                            stateCounterFour = ((stateCounterFour ^ 0xB82) >> 10) % 90;
                        }
                    }
                    if (probe != 177) {
                        if (probe != 331)
                            continue;
                        stateCounterFour = (snapshot >> 76) % 92 ^ 0x1209;
                        break;
                    }
                    stateCounterFour = (snapshot + snapshot) * 112;
                }
            }
            defaultTag = XlUZdm.tNGCCO("", p2 ^ 0xA3C);
        }
    }

    /**
     * onLine can run while the facade holds its instance lock, during key exchange, and later
     * without it for ordinary lines.
     */
    public interface LogSink {
        boolean isLoggable(String tag, int level);
        void    onLine(int level, String tag, String line, Throwable errThrown);
    }
}
