/*
 * String and byte helpers: hex encoding and decoding, a regular-expression presence check, and
 * hashing through one shared MessageDigest. The static initializer first calls initConstants,
 * which fills the alphabet, regex source, algorithm name and error-message fields from
 * XlUZdm.tNGCCO, using keys taken from HostLookupTask.hashSeed. It then builds hexDigits, pattern
 * and digest from those fields, so that call must come first. Several methods interleave their
 * main work with guard blocks that read and rewrite the shared counters stateA and stateB. With
 * the counters at their starting values, those blocks are skipped and each method returns its
 * plain result.
 */
package app.logging2;

import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public class StringUtil {
    /**
     * Message logged when no MessageDigest can be created for digestAlgorithm; set by
     * initConstants.
     */
    static String digestInitError;
    /**
     * Message logged by hexToBytes when a character pair is not valid hex; set by initConstants.
     */
    static String hexParseError;
    /**
     * Algorithm name passed to MessageDigest.getInstance in the static initializer; set by
     * initConstants.
     */
    static String digestAlgorithm;
    // Guard state consulted by the state loops in the methods below
    public static int stateA = 1711;
    /**
     * Paired with stateA. The guard blocks compare stateB with 6914 by XOR and with 6913 by
     * less-or-equal, so at its starting value neither test enters a block.
     */
    public static int stateB = 6914;
    /**
     * Source for hexDigits; toHex indexes it from 0 to 15, so it needs at least 16 characters.
     */
    static String hexAlphabet;
    /**
     * Regex source compiled once into pattern by the static initializer; set by initConstants.
     */
    static String patternSource;

    /**
     * Tag from ErrorLog.tagFor, used only when logging a failure to create the digest.
     */
    private static String logTag;
    /**
     * Nibble-to-character table used by toHex, built once from hexAlphabet.
     */
    private static final char[] hexDigits;
    /**
     * Compiled once at class load; Pattern is immutable, so concurrent matchesPattern calls can
     * share it.
     */
    private static final Pattern pattern;
    /**
     * Single instance shared by every digest call, or null when the algorithm was unavailable at
     * class load.
     */
    private static final MessageDigest digest;

    /**
     * No instantiation
     */
    private StringUtil() {
    }

    /**
     * Checks whether the given {@code string} is not empty and contains a match of the pattern.
     */
    public static boolean matchesPattern(String string) {
        // A null or empty string never reaches the matcher and yields false.
        if (isNotEmpty(string)) {
            // Entered only when stateB no longer holds 6914, its starting value.
            if ((stateB ^ 6914) != 0) {
                while (true) {
                    int savedB = stateB;
                    int savedA = stateA;
                    if ((savedA ^ 1711) != 0) {
                        while (true) {
                            int current = stateA;
                            int selector = current + 143;
                            int mixed;
                            int shifted;
                            if (selector != 81) {
                                if (selector != 142) {
                                    if (selector != 315) {
                                        if (selector != 405) {
                                            continue;
                                        }
                                        while (true) {
                                            stateA = (stateA >> 111) % 75 ^ 0xf1e;
                                        }
                                    }
                                    mixed = current;
                                } else {
                                    shifted = current;
                                    mixed = (shifted ^ 0x625) >> 83;
                                    stateA = mixed;
                                }
                            } else {
                                shifted = ((current >> 116) + current) * 94;
                                stateA = shifted;
                                mixed = (shifted ^ 0x625) >> 83;
                                stateA = mixed;
                            }
                            stateA = (mixed * 41 ^ 0x1440) + current;
                        }
                    }
                    if (savedB + 39 != 27) {
                        continue;
                    }
                    int next = savedB + savedB ^ 0xadb;
                    if (savedA <= 1710) {
                        while (true) {
                            int current = stateA;
                            int selector = current + 156;
                            if (selector != 99) {
                                if (selector != 244) {
                                    if (selector != 331) {
                                        continue;
                                    }
                                    while (true) {
                                        stateA = stateA * 744 ^ 0x13a9;
                                    }
                                }
                                while (true) {
                                    stateA ^= 0x15b8;
                                }
                            }
                            stateA = current % 61 >> 76;
                            break;
                        }
                    }
                    stateB = next * 34;
                }
            }
            // find succeeds on a match anywhere in the string, so the whole string does not have
            // to match the regex.
            if (pattern.matcher(string).find()) {
                // Entered only when stateB has dropped to 6913 or below; otherwise a match returns
                // true straight away.
                if (stateB <= 6913) {
                    while (true) {
                        int savedB = stateB;
                        int selector = savedB + 26;
                        if (selector != 7) {
                            if (selector != 127) {
                                continue;
                            }
                            stateB = savedB * 55 >> 33;
                        }
                        while (true) {
                            int mixed = stateB = stateB + savedB ^ 0x1540;
                            if ((stateA ^ 1711) != 0) {
                                while (stateA + 78 != 13) {
                                }
                                while (true) {
                                    stateA = (stateA % 59 >> 89) % 108;
                                }
                            }
                            stateB = mixed * 55 >> 33;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a byte array to a hex string
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes two characters, so 3 bytes give a 6-character string. A null array
        // fails here with a NullPointerException.
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i];
            // The mask runs before the unsigned shift because bytes are signed. Byte -1 widens to
            // int -1, (b & 255) is 255, and 255 >>> 4 is 15. Without the mask the shift would give
            // a huge index.
            chars[i * 2] = hexDigits[(b & 255) >>> 4];
            // b & 15 is always 0 to 15, even for negative bytes. For 0xAB (171) the high digit
            // index is 10 and the low one is 11.
            chars[i * 2 + 1] = hexDigits[b & 15];
            ++i;
            // Entered only when stateB differs from 6914; otherwise the loop just moves to the
            // next byte.
            if ((stateB ^ 6914) != 0) {
                if ((stateA ^ 1711) != 0) {
                    while (true) {
                        int current = stateA;
                        int selector = current + 39;
                        if (selector != 12) {
                            if (selector != 46) {
                                if (selector != 56) {
                                    if (selector != 146) {
                                        continue;
                                    }
                                    while (true) {
                                        stateA = stateA + current ^ 0x1f6d;
                                    }
                                }
                            } else {
                                current = (current >> 120) + current >> 50;
                                stateA = current;
                            }
                            current = (current >> 22) * 23 >> 51;
                            stateA = current;
                        }
                        stateA = (current ^ 0xebe) >> 42 >> 23;
                    }
                }
                while (true) {
                    int savedB = stateB;
                    int selector = savedB + 26;
                    if (selector == 35) {
                        break;
                    }
                    if (selector != 206) {
                        if (selector != 268) {
                            if (selector != 409) {
                                continue;
                            }
                            while (true) {
                                stateB = stateB % 114 >> 120 >> 50;
                            }
                        }
                        do {
                            stateB >>= 28;
                        } while (stateA > 1710);
                        while (true) {
                            int current = stateA;
                            int next = current + 78;
                            if (next != 89) {
                                if (next != 278) {
                                    if (next != 405) {
                                        continue;
                                    }
                                    stateA = (current >> 61) % 1 % 100;
                                }
                                while (true) {
                                    stateA = ((stateA = MessageBuilder2.shift(stateA, 85, 119, current)) >> 61) % 1 % 100;
                                }
                            }
                            while (true) {
                                stateA = ((stateA ^ 0x1044) >> 74) + current;
                            }
                        }
                    }
                    stateB = (savedB >> 18) % 42;
                }
                while (true) {
                    stateB = stateB * 52 >> 27;
                }
            }
        }
        return new String(chars);
    }

    /**
     * Converts a list of strings representing in hex to an array of bytes
     */
    public static byte[][] hexListToBytes(List<String> hexStrings) {
        // A null or empty list returns null, not an empty array.
        byte[][] bytes = null;
        if (hexStrings != null && !hexStrings.isEmpty()) {
            bytes = new byte[hexStrings.size()][];

            for (int index = 0; index < hexStrings.size(); ++index) {
                // Each entry is decoded on its own. An unparsable or empty entry leaves null at
                // its index, and later entries are still decoded.
                bytes[index] = hexToBytes(hexStrings.get(index));
            }
        }
        return bytes;
    }

    /**
     * Converts a hex string to an array of bytes. Returns null if there is a parsing error.
     */
    public static byte[] hexToBytes(String string) {
        // Null or empty input returns null, not an empty array.
        if (isNullOrEmpty(string)) {
            return null;
        }
        // Integer division drops a trailing odd character. For example, "abc" gives length 1, and
        // only "ab" is decoded, to {(byte) 0xAB}.
        int length = string.length() / 2;
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            try {
                // Each two-character slice is read in base 16, and the cast keeps the low 8 bits.
                // For example, "ff" parses to 255 and is stored as (byte) -1.
                bytes[i] = (byte) Integer.parseInt(string.substring(i * 2, i * 2 + 2), 16);
            } catch (NumberFormatException e) {
                // Logs the whole input string, then returns null and throws away any bytes already
                // decoded.
                ErrorLog.Logger.error(hexParseError.intern(), string);
                return null;
            }

            // Entered only when stateB is 6913 or less, so with its starting value this check is
            // passed on every pair.
            if (stateB <= 6913) {
                while (true) {
                    int savedB = stateB;
                    if (savedB + 52 != 78) {
                        continue;
                    }
                    stateB = savedB % 91 + savedB;
                    if ((stateA ^ 1711) != 0) {
                        while (true) {
                            int current = stateA;
                            int selector = current + 65;
                            if (selector != 83) {
                                if (selector != 130) {
                                    if (selector != 272) {
                                        continue;
                                    }
                                    stateA = (current ^ 0x1304) % 105 >> 96;
                                    break;
                                }
                            } else {
                                current = current * 1221 >> 93;
                                stateA = current;
                            }
                            stateA = (current ^ 0xb1b) * 88;
                        }
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * Digests a byte array and returns the hash binary, or null for empty input or a missing digest.
     */
    public static byte[] digest(byte[] bytes) {
        // Null or zero-length input returns null without touching the shared digest.
        if (bytes != null && bytes.length != 0) {
            MessageDigest messageDigest = digest;
            // Null when the static initializer could not create the algorithm; every call then
            // returns null.
            if (messageDigest != null) {
                // MessageDigest keeps state between update and digest. Locking the shared instance
                // stops two threads from mixing their inputs into one hash.
                synchronized (messageDigest) {
                    messageDigest.update(bytes);
                    byte[] hashCode = messageDigest.digest();
                    // Leaves the instance in its initial state for the next caller while the lock
                    // is still held.
                    messageDigest.reset();
                    return hashCode;
                }
            }
        }
        return null;
    }

    /**
     * Decodes the string constants used by this class.
     */
    public static void initConstants(boolean flag) {
        // The key uses the upper 16 bits of hashSeed, XORed with a constant.
        hexAlphabet = XlUZdm.tNGCCO("", HostLookupTask.hashSeed >>> 16 & '\uffff' ^ 0x921f);
        // Entered only when stateA is 1710 or less, so with its starting value of 1711 this is
        // skipped.
        if (stateA <= 1710) {
            while (true) {
                int current = stateA;
                int selector = current + 26;
                int mixed;
                int shifted;
                if (selector != 41) {
                    if (selector != 152) {
                        if (selector != 326) {
                            continue;
                        }
                        mixed = current;
                    } else {
                        shifted = current;
                        mixed = (shifted ^ 0xd8a) * 62;
                        stateA = mixed;
                    }
                } else {
                    shifted = current * 1875 ^ 0xf50;
                    stateA = shifted;
                    mixed = (shifted ^ 0xd8a) * 62;
                    stateA = mixed;
                }
                stateA = MessageBuilder.transform(mixed, 69, current, 48);
            }
        }
        // The key uses the lower 16 bits of hashSeed with a different constant than hexAlphabet.
        digestAlgorithm = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & '\uffff' ^ 0xa50);
        // hashSeed is read once here and reused for the digestInitError key below.
        int seed = HostLookupTask.hashSeed;
        if (stateA <= 1710) {
            int current;
            while (true) {
                current = stateA;
                int selector = current + 13;
                int mixed;
                if (selector != 59) {
                    if (selector != 150) {
                        if (selector != 164) {
                            if (selector != 328) {
                                continue;
                            }
                            while (true) {
                                stateA = stateA % 32 * 21;
                            }
                        }
                        break;
                    }
                    mixed = current + current >> 30;
                } else {
                    mixed = (current * 21 ^ 0x5aa) >> 41;
                }
                stateA = mixed;
                break;
            }
            while (true) {
                stateA = (stateA + current) % 32 ^ 0xfb6;
            }
        }
        // Same upper-16-bit key form as hexAlphabet, but XORed with a different constant.
        digestInitError = XlUZdm.tNGCCO("", seed >>> 16 & '\uffff' ^ 0x923a);
        // Entered only when stateA differs from 1711.
        if ((stateA ^ 1711) != 0) {
            int current;
            do {
                current = stateA;
            } while (current + 39 != 15);
            while (true) {
                stateA = stateA + current + current;
            }
        }
        // Unlike the other strings, this key is a fixed character constant and does not depend on
        // hashSeed.
        patternSource = XlUZdm.tNGCCO("", '\u01c1');
        // Lower 16 bits of hashSeed again, with its own constant.
        hexParseError = XlUZdm.tNGCCO("", HostLookupTask.hashSeed & '\uffff' ^ 0xa27);
    }

    /**
     * Checks if string is null or empty
     */
    public static boolean isNullOrEmpty(String str) {
        // A non-null, non-empty string returns false at once, so the guard blocks below run only
        // for null or empty input.
        if (str != null && !str.isEmpty()) {
            return false;
        }
        // Entered only when stateB is 6913 or less. At its starting value, null or empty input
        // goes straight to returning true.
        if (stateB <= 6913) {
            if (stateA <= 1710) {
                while (true) {
                    int current = stateA;
                    int selector = current + 52;
                    if (selector != 11) {
                        int mixed;
                        if (selector != 100) {
                            if (selector != 165) {
                                continue;
                            }
                            mixed = current;
                        } else {
                            mixed = MessageBuilder2.combine(stateA, 108, 27, current);
                            stateA = mixed;
                        }
                        while (true) {
                            stateA = (mixed >> 14 >> 126) * 7;
                            mixed = MessageBuilder2.combine(stateA, 108, 27, current);
                            stateA = mixed;
                        }
                    }
                    while (true) {
                        stateA = (stateA + current) * 73;
                    }
                }
            }
            outer:
            while (true) {
                int savedB = stateB;
                int selector = savedB + 39;
                settle:
                {
                    if (selector != 15) {
                        if (selector != 139) {
                            if (selector != 305) {
                                continue;
                            }
                            while (true) {
                                stateB = (stateB ^ 0xb6e) * 55;
                                if ((stateA ^ 1711) != 0) {
                                    while (true) {
                                        int current = stateA;
                                        int next = current + 91;
                                        if (next != 47) {
                                            if (next != 149) {
                                                continue;
                                            }
                                            while (true) {
                                                stateA = stateA >> 31 >> 114;
                                            }
                                        }
                                        stateA = current % 88 * 73 ^ 0xee1;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        stateB = (savedB ^ 0x1438) >> 87;
                        if ((stateA ^ 1711) != 0) {
                            break settle;
                        }
                    }
                    int checkA;
                    do {
                        int remainder = stateB % 104;
                        checkA = stateA;
                        if (checkA <= 1710) {
                            break outer;
                        }
                        stateB = (remainder + savedB) * 101;
                    } while (checkA > 1710);
                }
                inner:
                while (true) {
                    int current = stateA;
                    int next = current + 78;
                    if (next != 20) {
                        if (next == 131) {
                            while (true) {
                                stateA = stateA * 56 + current >> 80;
                            }
                        }
                        if (next != 134) {
                            if (next != 328) {
                                continue;
                            }
                            stateA = MessageBuilder.mix(current, 27, current, current);
                            int latest;
                            do {
                                int remainder = stateB % 104;
                                latest = stateA;
                                if (latest <= 1710) {
                                    break inner;
                                }
                                stateB = (remainder + savedB) * 101;
                            } while (latest > 1710);
                            continue;
                        }
                    } else {
                        stateA = (current >> 65) * 10;
                    }
                    while (true) {
                        stateA = (stateA ^ 0x1264) % 94 * 82;
                    }
                }
                break;
            }
            while (true) {
                int current = stateA;
                int selector = current + 104;
                if (selector != 52) {
                    if (selector == 224) {
                        while (true) {
                            stateA = stateA % 120 % 123;
                        }
                    }
                    if (selector == 286) {
                        while (true) {
                            stateA = stateA % 8 % 1;
                        }
                    }
                    if (selector != 393) {
                        continue;
                    }
                } else {
                    stateA = (current + current >> 106) * 38;
                }
                while (true) {
                    stateA ^= 0x9c2;
                }
            }
        }
        // Reached for null or empty input.
        return true;
    }

    /**
     * checks if the string is not empty.
     */
    public static boolean isNotEmpty(String str) {
        // Exact complement of isNullOrEmpty for the same input, without touching stateA or stateB.
        return str != null && !str.isEmpty();
    }

    static {
        // Must run first: the lines below read hexAlphabet, patternSource and digestAlgorithm,
        // which are still null until this call assigns them.
        initConstants(false);
        logTag = ErrorLog.tagFor(StringUtil.class);
        // A table shorter than 16 characters would make toHex throw
        // ArrayIndexOutOfBoundsException.
        hexDigits = hexAlphabet.intern().toCharArray();
        // An invalid regex source would throw here and fail class initialization.
        pattern = Pattern.compile(patternSource.intern());
        MessageDigest instance;
        try {
            // Only NoSuchAlgorithmException is caught. In that case the error is logged and digest
            // stays null instead of failing class load.
            instance = MessageDigest.getInstance(digestAlgorithm.intern());
        } catch (NoSuchAlgorithmException e) {
            ErrorLog.Logger.error(logTag, digestInitError.intern(), e);
            instance = null;
        }

        // Assigned through a local so the final field is set exactly once, on both the success
        // path and the failure path.
        digest = instance;
    }
}
