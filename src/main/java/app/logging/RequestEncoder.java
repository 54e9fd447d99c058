/*
 * Turns a string map into a URL-encoded query, optionally gzips it, and also offers a keyed XOR
 * encoding rendered as hex, plus small string checks. compressQuery calls buildQuery, which runs
 * each key and value through urlEncode and drops pairs that come back null or empty, then hands
 * the query to gzip. xorEncode puts the source's byte count before the source, masks each byte
 * with a cycling key byte filtered by a byte of ProfileSender.hashSeed, and renders the result
 * through toHex. The static initializer sets mixSeed and mixKey, then runs initStrings to fill the
 * tag, charset and digit strings, and only then builds the hex lookup table. Those strings must
 * therefore be in place before any encoding call.
 */
package app.logging;

import com.tortazo.threatmetrix.sQnHcN;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import unnamed.KeyMath;
import unnamed.SeedMath;

/**
 * Request encoding helpers
 */
final class RequestEncoder {

    /**
     * Tag passed to LogUtils.Logger.e when URL encoding or gzip fails; the static initializer sets
     * it from this class.
     */
    private static String logTag;
    /**
     * The gzip error tag
     */
    static String gzipErrorTag = null;
    /**
     * The url error tag
     */
    static String urlErrorTag = null;
    /**
     * The hex digits
     */
    static String hexDigits = null;

    /**
     * charset name
     */
    static String charsetName = null;
    /**
     * Lookup table for toHex, indexed by a nibble value from 0 to 15, so the hexDigits string it
     * is built from must hold at least 16 characters.
     */
    private static final char[] hexChars;

    /**
     * Shared state read by the guards across the class. The static initializer sets these to 2296
     * and 5662, which are 0x8f8 and 0x161e. While they keep those values, the (mixSeed ^ 0x8f8) !=
     * 0 and (mixKey ^ 0x161e) != 0 tests are false and the mixKey <= 5661 and seed <= 2295 tests
     * fail. Both fields are public and writable, so changing them switches the guarded blocks on.
     */
    public static int mixSeed, mixKey;

    static {
        // Assigned before initStrings runs, because initStrings reads mixKey in its own guard.
        mixSeed = 2296;
        mixKey = 5662;
        // Must run before hexChars is built at the end of this block, because it fills hexDigits.
        // It also reads ProfileSender.hashSeed, which makes that class initialise first.
        initStrings(false);
        logTag = LogUtils.getTag(RequestEncoder.class);
        int seed = mixSeed;
        // With mixKey at 5662 this guard is false, so the loop is not entered.
        if (mixKey <= 5661) {
            while (true) {
                int keyState = mixKey;
                int probe = keyState + 117;
                int next;
                if (probe != 56) {
                    if (probe != 148) {
                        continue;
                    }
                    next = keyState * 3813;
                } else {
                    next = (keyState + keyState >> 112) % 73;
                }
                mixKey = next;
            }
        }
        // seed was copied from mixSeed as 2296, so this guard is false as well, and control goes
        // straight to building hexChars.
        if (seed <= 2295) {
            while (true) {
                int seedState = mixSeed;
                int probe = seedState + 13;
                if (probe != 65) {
                    if (probe != 125) {
                        if (probe != 283) {
                            if (probe != 316) {
                                continue;
                            }
                            mixSeed = (seedState >> 30) + seedState;
                            if ((mixKey ^ 0x161e) != 0) {
                                while (true) {
                                    int keyState = mixKey;
                                    int keyProbe = keyState + 91;
                                    int next;
                                    if (keyProbe != 25) {
                                        if (keyProbe != 155) {
                                            if (keyProbe != 276) {
                                                continue;
                                            }
                                            mixKey = keyState * 8342;
                                            continue;
                                        }
                                        next = keyState * 118 % 107;
                                        mixKey = next;
                                    } else {
                                        next = keyState;
                                    }
                                    mixKey = SeedMath.combine(next, 121, keyState, 8);
                                    break;
                                }
                            }
                            break;
                        }
                        seedState ^= 0xcf9;
                        mixSeed = seedState;
                        if ((mixKey ^ 0x161e) != 0) {
                            while (true) {
                                int keyState = mixKey;
                                int keyProbe = keyState + 52;
                                if (keyProbe != 2) {
                                    if (keyProbe != 123) {
                                        if (keyProbe != 243) {
                                            continue;
                                        }
                                        keyState = (keyState % 19 >> 47) * 104;
                                        mixKey = keyState;
                                        keyState = (keyState >> 103) % 4 * 77;
                                        mixKey = keyState;
                                    }
                                } else {
                                    keyState = (keyState >> 103) % 4 * 77;
                                    mixKey = keyState;
                                }
                                mixKey = (keyState ^ 0xf21) * 11 % 60;
                            }
                        }
                    }
                    mixSeed = seedState * 5332;
                }
                do {
                    mixSeed = mixSeed % 79 * 115 ^ 0xc1b;
                } while (mixKey > 5661);
                while (true) {
                    int keyState = mixKey;
                    if (keyState + 39 != 64) {
                        continue;
                    }
                    mixKey = keyState * 79 + keyState;
                }
            }
        }

        // Built last so that initStrings has already set hexDigits. A null hexDigits would throw
        // NullPointerException here and fail class initialisation.
        hexChars = hexDigits.intern().toCharArray();
    }

    /**
     * private constructor for ensure an object of this type cannot be created externally
     */
    private RequestEncoder() {
    }

    /**
     * XOR Encode with hex string representation
     *
     * @param source the source to encode
     * @param key    the supplied XOR key
     * @return the hex string representation of the XOR'd result or null
     */
    public static String xorEncode(final String source, final String key) {

        // Either argument null gives null. An empty key with any source throws
        // ArrayIndexOutOfBoundsException at the first keyBytes read, because the length prefix
        // always has at least one byte.
        if (source == null || key == null) {
            return null;
        }

        // Both strings are read as UTF-8, so the lengths below count bytes, not characters: a
        // source of "é" is one character but two bytes.
        final Charset UTF8 = StandardCharsets.UTF_8;
        final byte[] sourceBytes = source.getBytes(UTF8);
        final byte[] keyBytes = key.getBytes(UTF8);
        // The prefix is the UTF-8 bytes of the source byte count in decimal, joined with a pooled
        // string. For a 12-byte source, the count contributes the two bytes of "12".
        final byte[] lenBytes = (sourceBytes.length + "".intern()).getBytes(UTF8);

        // Prefix and source sit back to back with no separator, so a 12-byte source with a prefix
        // of n bytes gives 12 + n output bytes and 2 × (12 + n) hex characters.
        final int outLength = sourceBytes.length + lenBytes.length;
        final byte[] outBytes = new byte[outLength];

        int c = 0;
        final int modLength = keyBytes.length;
        // Index into keyBytes. It wraps to 0 on reaching the key length and is not reset between
        // the prefix and the source, so the source starts at whatever key position the prefix
        // left.
        int modCount = 0;

        // the length prefix comes first, keyed with a mask from the second byte of the seed
        int n = 0;
        // c, the output index, carries on into the source loop, so the source bytes follow the
        // prefix directly.
        while (n < lenBytes.length) {
            final byte b2 = lenBytes[n];
            // Java binds & tighter than ^, so the mask is the third byte of hashSeed XOR 0x91, and
            // it is ANDed onto the key byte. Key bits where the mask is zero do not change the
            // output. For example, a third byte of 0x6E gives mask 0xFF, and the key byte is used
            // whole.
            final int m = keyBytes[modCount] & ((ProfileSender.hashSeed >>> 16) & 0xff ^ 0x91);
            outBytes[c++] = (byte) (m ^ b2);

            modCount++;
            // With a 3-byte key the positions run 0, 1, 2, 0, 1, … across both loops.
            if (modCount >= modLength) {
                modCount = 0;
            }
            n++;
            // Runs only when mixSeed differs from 2296. With the initial values, the loop moves
            // straight on to the next prefix byte.
            if ((mixSeed ^ 0x8f8) != 0) {
                if ((mixKey ^ 0x161e) != 0) {
                    while (true) {
                        int keyState = mixKey;
                        int probe = keyState + 78;
                        int next;
                        if (probe != 82) {
                            if (probe == 122) {
                                next = keyState % 53 >> 97;
                            } else if (probe == 305) {
                                next = keyState * 81 % 57 >> 11;
                            } else {
                                if (probe != 313) {
                                    continue;
                                }
                                keyState = (keyState ^ 0xf8d) >> 2;
                                mixKey = keyState;
                                next = (keyState >> 93) % 92;
                            }
                        } else {
                            next = (keyState >> 93) % 92;
                        }
                        mixKey = next;
                    }
                }
                int seedState;
                int mixed;
                while (true) {
                    seedState = mixSeed;
                    int probe = seedState + 65;
                    if (probe != 18) {
                        if (probe == 187) {
                            mixed = seedState;
                            break;
                        }
                        if (probe != 319) {
                            continue;
                        }
                    } else {
                        mixSeed = seedState * 38 % 93;
                        if ((mixKey ^ 0x161e) != 0) {
                            while (true) {
                                int keyState = mixKey;
                                int keyProbe = keyState + 169;
                                if (keyProbe != 27) {
                                    if (keyProbe != 80) {
                                        if (keyProbe == 151) {
                                            mixKey = SeedMath.scramble(keyState, 115, 105, keyState);
                                            break;
                                        }
                                        if (keyProbe != 180) {
                                            continue;
                                        }
                                        mixKey = SeedMath.fold(keyState, 44, keyState, 22);
                                    }
                                    while (true) {
                                        mixKey = mixKey * 108 ^ 0x748;
                                    }
                                }
                                while (true) {
                                    mixKey = mixKey + keyState ^ 0xa71;
                                }
                            }
                        }
                    }
                    mixed = (mixSeed + seedState) % 68;
                    mixSeed = mixed;
                    if ((mixKey ^ 0x161e) != 0) {
                        while (true) {
                            int keyState = mixKey;
                            int keyProbe = keyState + 156;
                            int next;
                            done: {
                                if (keyProbe != 29) {
                                    if (keyProbe != 119) {
                                        if (keyProbe != 139) {
                                            if (keyProbe != 280) {
                                                continue;
                                            }
                                            next = keyState % 122 ^ 0xd05;
                                            break done;
                                        }
                                    } else {
                                        mixKey = (keyState ^ 0x6f6) % 111;
                                    }
                                    while (true) {
                                        mixKey = mixKey + keyState ^ 0x89a;
                                    }
                                }
                                next = keyState * 45 ^ 0x1495;
                            }
                            mixKey = next;
                        }
                    }
                    break;
                }
                mixSeed = KeyMath.blend(mixed, seedState, seedState, seedState);
            }
        }

        // the source follows, keyed with a mask from the top byte of the seed; the key position carries on
        int n2 = 0;
        // Second pass, over the source bytes, continuing both c and modCount from the prefix loop.
        while (n2 < sourceBytes.length) {
            final byte b4 = sourceBytes[n2];
            // Same scheme as the prefix, but the mask is the top byte of hashSeed XOR 0xB8,
            // applied as b4 ^ (key & mask). For example, a top byte of 0x47 gives mask 0xFF. Each
            // output byte returns to the source byte when XORed again with the same masked key
            // byte.
            outBytes[c++] = (byte) (b4 ^ keyBytes[modCount] & ((ProfileSender.hashSeed >>> 24) & 0xff ^ 0xb8));

            modCount++;
            if (modCount >= modLength) {
                modCount = 0;
            }
            n2++;
            // Same guard as in the prefix loop; it is skipped while mixSeed holds 2296.
            if ((mixSeed ^ 0x8f8) != 0) {
                while (true) {
                    int seedState = mixSeed;
                    int probe = seedState + 104;
                    if (probe != 93) {
                        int step;
                        int prior;
                        if (probe != 198) {
                            if (probe != 368) {
                                if (probe != 392) {
                                    continue;
                                }
                                step = seedState;
                            } else {
                                prior = seedState;
                                step = prior ^ 0x635;
                                mixSeed = step;
                            }
                        } else {
                            prior = (seedState ^ 0x140a) * 102 >> 74;
                            mixSeed = prior;
                            if (mixKey <= 5661) {
                                while (mixKey + 208 != 16) {
                                }
                                while (true) {
                                    mixKey = (mixKey >> 92) * 6820;
                                }
                            }
                            step = prior ^ 0x635;
                            mixSeed = step;
                        }
                        mixSeed = (step >> 25) * 125;
                        if (mixKey <= 5661) {
                            while (mixKey + 182 != 79) {
                            }
                            while (true) {
                                mixKey = (mixKey % 117 >> 42) % 14;
                            }
                        }
                    }
                    while (true) {
                        mixSeed = KeyMath.twist(mixSeed, 14, seedState, 10);
                    }
                }
            }
        }
        // Each output byte becomes two characters drawn from hexChars.
        return toHex(outBytes);
    }// xorEncode

    /**
     * Convert a byte array into it hex string representation
     *
     * @param bytes the bytes to convert to hex
     * @return the hex representation of the byte array
     */
    private static String toHex(final byte[] bytes) {
        // This local array shadows the class table of the same name; below, the class table is
        // reached as RequestEncoder.hexChars.
        final char[] hexChars = new char[bytes.length * 2];

        // mixKey starts at 5662, so this guard fails and the block is skipped.
        if (mixKey <= 5661) {
            int keyState;
            while (true) {
                keyState = mixKey;
                int probe = keyState + 65;
                int next;
                if (probe != 90) {
                    if (probe != 274) {
                        if (probe != 470) {
                            continue;
                        }
                        break;
                    }
                    next = keyState + keyState + keyState ^ 0x63c;
                } else {
                    next = (keyState >> 110) % 43 ^ 0x9fb;
                }
                mixKey = next;
                break;
            }
            while (true) {
                mixKey = (mixKey = mixKey % 105 + keyState ^ 0x78d) + keyState + keyState ^ 0x63c;
            }
        }

        int j = 0;

        // The loop is left only through the return once j reaches the array length, so an empty
        // array gives an empty string on the first pass.
        while (true) {
            int length = bytes.length;
            int keyState = mixKey;
            // keyState copies mixKey on each pass. At 5662 the XOR is zero, so this block and the
            // one after j++ are both skipped.
            if ((keyState ^ 0x161e) != 0) {
                while (mixKey + 13 != 79) {
                }
                while (true) {
                    mixKey = (mixKey ^ 0x14fb) >> 118;
                }
            }
            if (j >= length) {
                return new String(hexChars);
            }
            // Masking with 0xff turns the signed byte into the range 0 to 255, so -89 becomes 167
            // rather than a negative index.
            int v = (int) bytes[j] & 0xff;

            // High nibble first: 167 is 0xA7, giving table index 10 and then index 7.
            hexChars[j * 2] = RequestEncoder.hexChars[v >>> 4];
            hexChars[j * 2 + 1] = RequestEncoder.hexChars[v & 0x0F];

            j++;
            if ((keyState ^ 0x161e) != 0) {
                while (true) {
                    int innerKey = mixKey;
                    int probe = innerKey + 26;
                    int next;
                    if (probe != 56) {
                        if (probe != 117) {
                            continue;
                        }
                        next = innerKey * 1053;
                    } else {
                        next = innerKey * 76 ^ 0xd46;
                    }
                    mixKey = next;
                    break;
                }
            }
        }
    }

    /**
     * Initialises the strings values
     *
     * @param minimal not used here
     */
    public static void initStrings(final boolean minimal) {

        // Each string comes from sQnHcN with a string and an int argument. For the two tags, that
        // int is derived from ProfileSender.hashSeed: its low 16 bits XOR 0x6AC6, and its high 16
        // bits XOR 0xB2C0.
        hexDigits = sQnHcN.AUnmdQ("", 66);
        gzipErrorTag = sQnHcN.PrezZG("", ((ProfileSender.hashSeed & 0xffff) ^ 0x6ac6));
        // Skipped while mixKey is 5662, both during static initialisation and on later calls,
        // unless the field has been changed.
        if (mixKey <= 5661) {
            while (true) {
                int keyState = mixKey;
                int probe = keyState + 13;
                if (probe != 39) {
                    int next;
                    if (probe != 213) {
                        if (probe != 392) {
                            continue;
                        }
                        next = (keyState + keyState >> 79) + keyState;
                        mixKey = next;
                    } else {
                        next = keyState;
                    }
                    mixKey = (next + keyState) % 15;
                }
                while (true) {
                    mixKey = mixKey % 114 % 11;
                }
            }
        }
        urlErrorTag = sQnHcN.AUnmdQ("", (((ProfileSender.hashSeed >>> 16) & 0xffff) ^ 0xb2c0));
        // charsetName feeds urlEncode. Calling initStrings again reassigns all four strings, but
        // hexChars is built once in the static block and is not rebuilt.
        charsetName = sQnHcN.PrezZG("", 70);
    }//initStrings

    /**
     * URL Encode the supplied string
     *
     * @param s the string to URL encode
     * @return the url encoded s
     */
    public static String urlEncode(final String s) {
        // Null and empty both give null rather than an empty string, and buildQuery relies on that
        // to drop the pair.
        if (isEmptyString(s)) {
            return null;
        }
        try {
            // The charset name comes from initStrings. If the platform does not support it, the
            // exception is logged with urlErrorTag and null is returned, which also drops the pair
            // in buildQuery.
            return URLEncoder.encode(s, charsetName.intern());
        } catch (UnsupportedEncodingException e) {
            LogUtils.Logger.e(logTag, urlErrorTag.intern(), e);
            return null;
        }
    }

    /**
     * Trim all the strings in a Set
     * @param strings to trim
     * @return a new Set with trims applied or null
     */
    public static Set<String> trimAll(final Set strings) {
        // Null or empty input gives null, while a non-empty set holding no String elements gives
        // an empty set.
        if (strings == null || strings.isEmpty()) {
            return null;
        }
        Set<String> trimmedSet = new HashSet<String>(strings.size());
        for (Object o : strings) {
            // Elements that are not String are skipped, and strings that are equal after trimming
            // merge, so {" a", "a "} yields a one-element set.
            if (o instanceof String) {
                trimmedSet.add(((String) o).trim());
            }
            // Skipped while mixSeed holds 2296, so with the initial values the loop only trims.
            if ((mixSeed ^ 0x8f8) != 0) {
                if (mixKey <= 5661) {
                    while (true) {
                        int keyState = mixKey;
                        int probe = keyState + 78;
                        if (probe != 74) {
                            if (probe != 228) {
                                if (probe != 234) {
                                    if (probe != 251) {
                                        continue;
                                    }
                                    keyState = keyState % 103 % 3;
                                } else {
                                    keyState = (keyState + keyState) * 7521;
                                }
                            } else {
                                keyState = KeyMath.churn(keyState, 66, 61, keyState);
                            }
                            mixKey = keyState;
                        }
                        mixKey = (keyState ^ 0x2ad) * 69;
                        break;
                    }
                }
                while (true) {
                    int seedState = mixSeed;
                    int probe = seedState + 65;
                    int next;
                    done: {
                        if (probe != 49) {
                            int shuffled;
                            if (probe != 181) {
                                if (probe == 327) {
                                    next = seedState;
                                    break done;
                                }
                                if (probe != 467) {
                                    continue;
                                }
                                shuffled = seedState;
                            } else {
                                shuffled = SeedMath.shuffle(mixSeed, 69, seedState, seedState);
                                mixSeed = shuffled;
                            }
                            while (true) {
                                mixSeed = (shuffled % 56 ^ 0x577) >> 15;
                                if (mixKey <= 5661) {
                                    while (true) {
                                        int keyProbe = mixKey + 104;
                                        if (keyProbe != 17) {
                                            if (keyProbe != 41) {
                                                continue;
                                            }
                                            while (true) {
                                                mixKey = (mixKey >> 60) % 119 ^ 0xcf0;
                                            }
                                        }
                                        while (true) {
                                            mixKey = (mixKey >> 3) * 67 >> 28;
                                        }
                                    }
                                }
                                shuffled = SeedMath.shuffle(mixSeed, 69, seedState, seedState);
                                mixSeed = shuffled;
                            }
                        }
                        next = seedState % 18 ^ 0xfdb;
                        mixSeed = next;
                    }
                    mixSeed = (next >> 70) * 41 + seedState;
                }
            }
        }

        // The result is a new set; the input set is read but not changed.
        return trimmedSet;
    }

    /**
     * Build a query string
     *
     * @param props the properties to place in the query string
     * @return the query string or null
     */
    public static String buildQuery(final Map<String, String> props) {
        // A null or empty map gives null, while a non-empty map whose pairs are all dropped gives
        // an empty string.
        if (props == null || props.isEmpty()) {
            return null;
        }
        StringBuilder querySb = new StringBuilder();

        // Pairs come out in the map's iteration order, so a HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order.
        for (Map.Entry<String, String> entry : props.entrySet()) {

            // Both sides are URL-encoded, so a key or value that is null or empty makes urlEncode
            // return null, and the pair is left out.
            String val = urlEncode(entry.getValue());
            String key = urlEncode(entry.getKey());

            // URL encoding never turns a non-empty string into an empty one, so in practice a pair
            // is dropped here because a side came back null.
            if (isNotEmpty(key) && isNotEmpty(val)) {
                // A separator string goes before every written pair except the first, so dropped
                // pairs leave no stray separator.
                if (querySb.length() > 0) {
                    querySb.append(
                            "".intern());
                }

                querySb.append(key);
                // A second pooled string sits between each key and its value.
                querySb.append("".intern());
                querySb.append(val);
            }
            // Skipped while mixSeed holds 2296, leaving the loop to move on to the next entry.
            if ((mixSeed ^ 0x8f8) != 0) {
                while (mixSeed + 78 != 80) {
                }
                do {
                    mixSeed = (mixSeed >> 48 ^ 0x77f) % 64;
                } while ((mixKey ^ 0x161e) == 0);
                while (true) {
                    int keyState = mixKey;
                    int probe = keyState + 104;
                    if (probe != 83) {
                        if (probe != 277) {
                            if (probe != 473) {
                                if (probe != 629) {
                                    continue;
                                }
                                while (true) {
                                    mixKey = mixKey * 25 % 18;
                                }
                            }
                        } else {
                            mixKey = (keyState % 94 ^ 0xa04) * 74;
                        }
                        while (true) {
                            mixKey = (mixKey ^ 0x7f3) % 110;
                        }
                    }
                    while (true) {
                        mixKey = mixKey * 99 + keyState;
                    }
                }
            }
        }

        return querySb.toString();
    }

    /**
     * Produce a compressed version of the map for sending
     *
     * @param props the params to send
     * @param debug whether to fall back to the uncompressed query when compression yields nothing
     * @return the compressed version
     */
    public static byte[] compressQuery(final Map<String, String> props, final boolean debug) {
        // A null or empty map gives null without building a query.
        if (props == null || props.isEmpty()) {
            return null;
        }
        final String query = buildQuery(props);
        byte[] payloadBytes = null;
        try {
            // query is not null here because the map is non-empty, but it may be empty if every
            // pair was dropped, and gzip turns that into null.
            payloadBytes = gzip(query);
        } catch (IOException e) {
            // A gzip failure is logged and leaves payloadBytes null instead of propagating to the
            // caller.
            LogUtils.Logger.e(logTag, gzipErrorTag.intern(), e);
        }

        // Only when debug is set does a null result fall back to the raw query as UTF-8; an empty
        // query then yields a zero-length array. Without debug, the caller gets null.
        if (debug && payloadBytes == null) {
            payloadBytes = query.getBytes(StandardCharsets.UTF_8);
        }

        return payloadBytes;
    }

    /**
     * GZIP the supplied string
     *
     * @param input the string to compress
     * @return the compressed version of the string or null if the input is empty
     * @throws IOException if there is a failure in the GZIP operation
     */
    public static byte[] gzip(final String input) throws IOException {

        // Null or empty input gives null rather than a gzip stream of nothing.
        if (isEmptyString(input)) {
            return null;
        }

        // The initial buffer is sized to the character count. It grows as needed, so this only
        // sets a starting capacity.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream(input.length());

        // Closing the GZIP stream at the end of this block writes the remaining compressed data
        // and the trailer into bOut, so bOut must be read only after the close. input.getBytes()
        // here uses the platform default charset.
        try (OutputStream gzipOut = new GZIPOutputStream(bOut)) {
            gzipOut.write(input.getBytes());
        }
        // Skipped while mixSeed holds 2296, so the compressed bytes are returned directly.
        if ((mixSeed ^ 0x8f8) != 0) {
            if ((mixKey ^ 0x161e) != 0) {
                while (true) {
                    int keyState = mixKey;
                    int probe = keyState + 39;
                    if (probe != 70) {
                        if (probe != 94) {
                            if (probe != 154) {
                                continue;
                            }
                            while (true) {
                                mixKey = mixKey % 92 >> 27;
                            }
                        }
                    } else {
                        mixKey = (keyState ^ 0xd69) % 78 % 31;
                    }
                    while (true) {
                        mixKey = (mixKey * 110 >> 88) * 100;
                    }
                }
            }
            while (true) {
                int seedState = mixSeed;
                int probe = seedState + 26;
                if (probe != 18) {
                    if (probe != 66) {
                        if (probe != 135) {
                            continue;
                        }
                        while (true) {
                            mixSeed ^= 0x1040;
                        }
                    }
                    mixSeed = seedState * 4888 >> 15;
                    if (mixKey <= 5661) {
                        while (true) {
                            int keyState = mixKey;
                            int keyProbe = keyState + 26;
                            if (keyProbe != 93) {
                                if (keyProbe == 195) {
                                    while (true) {
                                        mixKey = KeyMath.stir(mixKey, 34, 38, 15);
                                    }
                                }
                                if (keyProbe == 351) {
                                    while (true) {
                                        mixKey ^= 0x49f;
                                    }
                                }
                                if (keyProbe != 452) {
                                    continue;
                                }
                                keyState = keyState + keyState ^ 0xaeb;
                                mixKey = keyState;
                            }
                            mixKey = keyState * 22 % 126;
                            break;
                        }
                    }
                    break;
                }
                mixSeed = (seedState >> 76) % 48;
            }
        }
        return bOut.toByteArray();
    }//gzip

    /**
     * Returns true if string is null or empty, false otherwise.
     *
     * @param string to check
     * @return true if value null or empty, false otherwise
     */
    public static boolean isEmptyString(final String string) {
        // A non-null string with at least one character returns false at once; the rest applies
        // only to null or empty input.
        if ((string != null) && (string.length() != 0)) {
            return false;
        }
        // Skipped while mixSeed is 2296, which leaves a plain true.
        if ((mixSeed ^ 0x8f8) != 0) {
            int seedState;
            do {
                seedState = mixSeed;
            } while (seedState + 39 != 63);
            int keyState;
            do {
                int sum = mixSeed + seedState + seedState;
                keyState = mixKey;
                if ((keyState ^ 0x161e) != 0) {
                    int innerKey;
                    while (true) {
                        innerKey = mixKey;
                        int probe = innerKey + 104;
                        if (probe != 75) {
                            if (probe == 235) {
                                mixKey = innerKey + innerKey + innerKey >> 100;
                                continue;
                            }
                            if (probe != 383) {
                                if (probe != 439) {
                                    continue;
                                }
                                break;
                            }
                            innerKey = innerKey % 80 % 15;
                            mixKey = innerKey;
                        }
                        innerKey = (innerKey ^ 0x68e) * 22;
                        mixKey = innerKey;
                        break;
                    }
                    keyState = innerKey * 8424;
                    mixKey = keyState;
                }
                mixSeed = sum ^ 0xaf5;
            } while ((keyState ^ 0x161e) == 0);
            while (true) {
                int innerKey = mixKey;
                int probe = innerKey + 65;
                if (probe != 16) {
                    if (probe != 172) {
                        continue;
                    }
                } else {
                    mixKey = (innerKey >> 39 ^ 0xb2e) % 3;
                }
                while (true) {
                    mixKey = (mixKey >> 78 >> 124) * 47;
                }
            }
        }
        return true;
    }

    /**
     * Checks if a string is not null or empty
     *
     * @param string to check
     * @return true if the string is not null or empty, false otherwise
     */
    public static boolean isNotEmpty(String string) {
        // The inverse of isEmptyString, without reading mixSeed or mixKey; buildQuery applies it
        // to the encoded key and value.
        return ((string != null) && (string.length() > 0));
    }



    // end of source
}//end of class
