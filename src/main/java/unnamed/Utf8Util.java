/*
 * Computes the UTF-8 byte length of a string and holds a shared codec chosen once, at class load,
 * from runtime flags and a platform check.
 */
package unnamed;

public abstract class Utf8Util {

    public static final ClampUtils encoder = RuntimeFlags.optimizedEnabled && RuntimeFlags.optimizedSupported && !PlatformCheck.isActive()
            ? new StringCodec((byte) 1) : new StringCodec((byte) 0);

    // Counts the bytes needed to encode the string as UTF-8.
    public static int utf8Length(String seq) {
        int length = seq.length();
        int extra = 0;
        int index;
        // Skip the leading ASCII run.
        for (index = 0; index < length && seq.charAt(index) < 0x80; index++) {}
        int utf8Length = length;
        while (index < length) {
            char c = seq.charAt(index);
            if (c < 0x800) {
                // (0x7f - c) >>> 31 is 1 only when c is above 0x7f, so a char in 0x80–0x7FF adds
                // one byte to the one already counted; 'é' (0xE9) counts as 2.
                utf8Length += 0x7f - c >>> 31;
                index++;
                continue;
            }
            int len = seq.length();
            for (; index < len; index++) {
                c = seq.charAt(index);
                if (c < 0x800) {
                    extra += 0x7f - c >>> 31;
                } else {
                    // Chars at 0x800 or above take three bytes, which is two more than counted.
                    // For a valid surrogate pair the index also skips the low half, so the pair
                    // totals 2 + 2 = 4 bytes.
                    extra += 2;
                    if (0xd800 <= c && c <= 0xdfff) {
                        // An unpaired surrogate makes codePointAt return the char itself, which is
                        // below 0x10000, and is rejected.
                        if (Character.codePointAt(seq, index) < 0x10000) {
                            throw new UnpairedSurrogateException(index, len);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // The total can only fall below the char count through int overflow, for example with very
        // long runs of three-byte chars. The message adds 2^32 to report the true length.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 0x100000000L));
        }
        return utf8Length;
    }
}
