/*
 * Converts between UTF-8 bytes and Java strings with two strategies picked by the variant byte.
 * Variant 0 decodes and encodes by hand over plain arrays, checking each sequence and throwing
 * MalformedInputException or UnpairedSurrogateException on bad input. Any other variant decodes
 * with the String constructor plus a round-trip check and encodes through UnsafeMemory.putByte.
 * Both encode paths write into bytes from pos up to pos + amount and return the index just past
 * the last byte written, and each path first copies a leading ASCII run before its general
 * per-character loop.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class StringCodec extends ClampUtils {
    /**
     * 0 selects the array-based code in both methods; every other value selects the String and
     * UnsafeMemory code.
     */
    public final byte variant;

    public StringCodec(byte variant) {
        this.variant = variant;
    }

    @Override // unnamed.ClampUtils
    public final String decode(int offset, int length, byte[] bytes) throws MalformedInputException {
        switch (this.variant) {
            case 0: {
                // The OR is negative exactly when offset, length or the room left after offset
                // minus length is negative; e.g. bytes.length 10, offset 8, length 4 gives 10 − 8
                // − 4 = −2 and throws.
                if ((offset | length | (bytes.length - offset) - length) < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(offset), Integer.valueOf(length)));
                }
                // maxCodePoint holds the exclusive end index of the input range.
                int maxCodePoint = offset + length;
                // length chars are always enough: each byte yields at most one char, and a
                // four-byte sequence yields only two.
                char[] chars = new char[length];
                int position = 0;
                // Fast path for a leading run of ASCII bytes
                while (offset < maxCodePoint) {
                    byte b = bytes[offset];
                    // A negative signed byte has its top bit set and starts or continues a
                    // multi-byte sequence, so the fast loop hands over to the general loop there.
                    if (b < 0) {
                        break;
                    }
                    offset++;
                    chars[position] = (char) b;
                    position++;
                }
                while (offset < maxCodePoint) {
                    int pos2 = offset + 1;
                    byte lead = bytes[offset];
                    // An ASCII byte inside the general loop is copied, then any ASCII run right
                    // after it is copied without returning to the branch tests.
                    if (lead >= 0) {
                        int position2 = position + 1;
                        chars[position] = (char) lead;
                        int offset2 = pos2;
                        while (offset2 < maxCodePoint) {
                            byte ascii = bytes[offset2];
                            if (ascii < 0) {
                                break;
                            }
                            offset2++;
                            chars[position2] = (char) ascii;
                            position2++;
                        }
                        offset = offset2;
                        position = position2;
                    } else if (lead < -32) {
                        // A two-byte lead as the last byte in range is truncated input and throws.
                        if (pos2 < maxCodePoint) {
                            offset += 2;
                            byte trail = bytes[pos2];
                            int nextPosition = position + 1;
                            if (lead < -62 || GeneralHelpers.isNotUtf8Continuation(trail)) {
                                throw MalformedInputException.create();
                            }
                            // Example: 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9, the char é.
                            chars[position] = (char) (((lead & 31) << 6) | (trail & 63));
                            position = nextPosition;
                        } else {
                            throw MalformedInputException.create();
                        }
                    } else if (lead < -16) {
                        if (pos2 < maxCodePoint - 1) {
                            int pos3 = offset + 2;
                            byte trail1 = bytes[pos2];
                            offset += 3;
                            byte trail2 = bytes[pos3];
                            int nextPosition = position + 1;
                            // Lead 0xE0 with a first trail below 0xA0 would be an overlong form of
                            // a code point under U+0800.
                            if (GeneralHelpers.isNotUtf8Continuation(trail1) || (lead == -32 && trail1 < -96)) {
                                throw MalformedInputException.create();
                            }
                            // Lead 0xED with a first trail of 0xA0 or more would encode a
                            // surrogate U+D800–U+DFFF, which UTF-8 forbids.
                            if (lead != -19 || trail1 < -96) {
                                if (GeneralHelpers.isNotUtf8Continuation(trail2)) {
                                    throw MalformedInputException.create();
                                }
                                // Example: 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 0x2C =
                                // 0x20AC, the euro sign.
                                chars[position] = (char) ((trail2 & 63) | ((trail1 & 63) << 6) | ((lead & 15) << 12));
                                position = nextPosition;
                            } else {
                                throw MalformedInputException.create();
                            }
                        } else {
                            throw MalformedInputException.create();
                        }
                    } else if (pos2 < maxCodePoint - 2) {
                        byte trail1 = bytes[pos2];
                        int pos4 = offset + 3;
                        byte trail2 = bytes[offset + 2];
                        offset += 4;
                        byte trail3 = bytes[pos4];
                        int lowPosition = position + 1;
                        // The shift test folds lead and first trail into one check that is zero
                        // only when the lead is at most 0xF4, an 0xF0 lead is not overlong and the
                        // result stays at or below U+10FFFF.
                        if (!GeneralHelpers.isNotUtf8Continuation(trail1) && (((trail1 + 112) + (lead << 28)) >> 30) == 0 && !GeneralHelpers.isNotUtf8Continuation(trail2) && !GeneralHelpers.isNotUtf8Continuation(trail3)) {
                            // Example: 0xF0 0x9F 0x98 0x80 gives 0x1F000 | 0x600 | 0 = 0x1F600;
                            // the lines below turn it into 0xD83D then 0xDE00, because 55232 is
                            // 0xD800 minus the 0x10000 offset shifted right by 10.
                            int codePoint = ((trail1 & 63) << 12) | ((lead & 7) << 18) | ((trail2 & 63) << 6) | (trail3 & 63);
                            // Split the supplementary code point into a surrogate pair
                            chars[position] = (char) ((codePoint >>> 10) + 55232);
                            chars[lowPosition] = (char) ((codePoint & 1023) + 56320);
                            position += 2;
                        } else {
                            throw MalformedInputException.create();
                        }
                    } else {
                        throw MalformedInputException.create();
                    }
                }
                // position can be below length when multi-byte sequences were read, so only the
                // filled part of chars becomes the string.
                return new String(chars, 0, position);
            }
            default: {
                Charset charset = Charsets2.UTF_8;
                // The String constructor never throws on malformed bytes; it substitutes
                // replacement characters, which the check below detects.
                String str = new String(bytes, offset, length, charset);
                // A replacement character is only accepted when the input really encoded it
                if (str.indexOf(65533) >= 0 && !Arrays.equals(str.getBytes(charset), Arrays.copyOfRange(bytes, offset, length + offset))) {
                    throw MalformedInputException.create();
                }
                return str;
            }
        }
    }

    @Override // unnamed.ClampUtils
    public final int encodeInto(String s, byte[] bytes, int pos, int amount) {
        switch (this.variant) {
            case 0: {
                int length = s.length();
                // limit is the exclusive end of the writable window; each write below is checked
                // against it.
                int limit = pos + amount;
                int charIndex = 0;
                int outIndex;
                char charAt;
                // Fast path for a leading run of ASCII characters
                while (charIndex < length && (outIndex = charIndex + pos) < limit && (charAt = s.charAt(charIndex)) < 128) {
                    bytes[outIndex] = (byte) charAt;
                    charIndex++;
                }
                // An all-ASCII string ends here with one byte per char, e.g. "abc" at pos 4
                // returns 7.
                if (charIndex == length) {
                    return pos + length;
                }
                int out = pos + charIndex;
                while (charIndex < length) {
                    char ch = s.charAt(charIndex);
                    // Each branch first checks there is room for its whole sequence, so no partial
                    // sequence is written before an exception.
                    if (ch < 128 && out < limit) {
                        bytes[out] = (byte) ch;
                        out++;
                    } else if (ch < 2048 && out <= limit - 2) {
                        int next = out + 1;
                        // 960 cast to a byte is 0xC0, so é (0xE9) becomes 0xC3 then 0xA9.
                        bytes[out] = (byte) ((ch >>> 6) | 960);
                        out = next + 1;
                        bytes[next] = (byte) ((ch & '?') | 128);
                    } else if ((ch < 55296 || 57343 < ch) && out <= limit - 3) {
                        int second = out + 1;
                        bytes[out] = (byte) ((ch >>> '\f') | 480);
                        int third = second + 1;
                        bytes[second] = (byte) (((ch >>> 6) & 63) | 128);
                        out = third + 1;
                        bytes[third] = (byte) ((ch & '?') | 128);
                    } else if (out <= limit - 4) {
                        int lowIndex = charIndex + 1;
                        if (lowIndex != s.length()) {
                            char low = s.charAt(lowIndex);
                            if (!Character.isSurrogatePair(ch, low)) {
                                throw new UnpairedSurrogateException(charIndex, length);
                            }
                            int codePoint = Character.toCodePoint(ch, low);
                            int second = out + 1;
                            bytes[out] = (byte) ((codePoint >>> 18) | 240);
                            int third = second + 1;
                            bytes[second] = (byte) (((codePoint >>> 12) & 63) | 128);
                            int fourth = third + 1;
                            bytes[third] = (byte) (((codePoint >>> 6) & 63) | 128);
                            out = fourth + 1;
                            bytes[fourth] = (byte) ((codePoint & 63) | 128);
                            // Moves to the low surrogate so the shared charIndex++ below steps
                            // past both halves.
                            charIndex = lowIndex;
                        } else {
                            throw new UnpairedSurrogateException(charIndex - 1, length);
                        }
                    } else {
                        // Out of room: an unpaired surrogate is reported as that first, otherwise
                        // the exception names the char and the output index.
                        if (55296 <= ch && ch <= 57343) {
                            int lowIndex = charIndex + 1;
                            if (lowIndex == s.length() || !Character.isSurrogatePair(ch, s.charAt(lowIndex))) {
                                throw new UnpairedSurrogateException(charIndex, length);
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + out);
                    }
                    charIndex++;
                }
                return out;
            }
            default: {
                // Indexes are long because UnsafeMemory.putByte takes a long position.
                long out = pos;
                long limit = out + amount;
                int length = s.length();
                // A string longer than amount can never fit because every char needs at least one
                // byte, and the second test rejects a window reaching past the array end.
                if (length > amount || bytes.length - amount < pos) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + s.charAt(length - 1) + " at index " + (pos + amount));
                }
                int charIndex = 0;
                // Fast path for a leading run of ASCII characters
                while (charIndex < length) {
                    // After the length check above, every ASCII char is sure to fit, so this loop
                    // needs no limit test.
                    char ascii = s.charAt(charIndex);
                    if (ascii >= 128) {
                        break;
                    }
                    UnsafeMemory.putByte(bytes, out, (byte) ascii);
                    charIndex++;
                    out++;
                }
                // The general loop runs only when a non-ASCII char stopped the fast path, and
                // follows the same byte layouts as variant 0.
                if (charIndex != length) {
                    while (charIndex < length) {
                        char ch = s.charAt(charIndex);
                        if (ch < 128 && out < limit) {
                            UnsafeMemory.putByte(bytes, out, (byte) ch);
                            out++;
                        } else if (ch < 2048 && out <= limit - 2) {
                            long next = out + 1;
                            UnsafeMemory.putByte(bytes, out, (byte) ((ch >>> 6) | 960));
                            out += 2;
                            UnsafeMemory.putByte(bytes, next, (byte) ((ch & '?') | 128));
                        } else if ((ch < 55296 || 57343 < ch) && out <= limit - 3) {
                            long second = out + 1;
                            UnsafeMemory.putByte(bytes, out, (byte) ((ch >>> '\f') | 480));
                            long third = second + 1;
                            UnsafeMemory.putByte(bytes, second, (byte) (((ch >>> 6) & 63) | 128));
                            out = third + 1;
                            UnsafeMemory.putByte(bytes, third, (byte) ((ch & '?') | 128));
                        } else if (out <= limit - 4) {
                            int lowIndex = charIndex + 1;
                            if (lowIndex != length) {
                                char low = s.charAt(lowIndex);
                                if (Character.isSurrogatePair(ch, low)) {
                                    int codePoint = Character.toCodePoint(ch, low);
                                    long second = out + 1;
                                    UnsafeMemory.putByte(bytes, out, (byte) ((codePoint >>> 18) | 240));
                                    long third = second + 1;
                                    UnsafeMemory.putByte(bytes, second, (byte) (((codePoint >>> 12) & 63) | 128));
                                    long fourth = third + 1;
                                    UnsafeMemory.putByte(bytes, third, (byte) (((codePoint >>> 6) & 63) | 128));
                                    out = fourth + 1;
                                    UnsafeMemory.putByte(bytes, fourth, (byte) ((codePoint & 63) | 128));
                                    charIndex = lowIndex;
                                } else {
                                    throw new UnpairedSurrogateException(lowIndex - 1, length);
                                }
                            } else {
                                throw new UnpairedSurrogateException(charIndex - 1, length);
                            }
                        } else {
                            if (55296 <= ch && ch <= 57343) {
                                int lowIndex = charIndex + 1;
                                if (lowIndex == length || !Character.isSurrogatePair(ch, s.charAt(lowIndex))) {
                                    throw new UnpairedSurrogateException(charIndex, length);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + out);
                        }
                        charIndex++;
                    }
                }
                // The long index is cast back to int; it never exceeds pos + amount, which the
                // entry check keeps within the array length.
                return (int) out;
            }
        }
    }
}
