package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.Logger3;

/**
 * Utility methods for string operations and data transformations.
 */
class StringUtil {
    private static final Pattern matchPattern;
    private static final Pattern secondaryPattern;
    private static String defaultValue;
    private static final MessageDigest primaryDigest;
    private static final int maxLength = 262144;
    private static final MessageDigest secondaryDigest;
    private static final Pattern exclusionPattern;
    private static final int base32GroupSize = 5;
    public static int controlStateB = 1192;
    public static int controlStateA = 4031;
    private static final Pattern invalidCharPattern;
    static final int byteMask = 255;
    static final int unlimitedLength = -1;
    private static final char[] hexChars;
    private static final int defaultCapacity = 128;
    private static final int hashByteLength = 8;
    private static final SecureRandom secureRandom;
    private static final MessageDigest tertiaryDigest;
    final static int bitsPerByte = 8;
    private static final char[] base32Chars;
    private static String logTag;

    static String hexDigitString;
    static String invalidPattern;
    static String primaryPatternSource;
    static String secondaryPatternSource;
    static String exclusionPatternSource;
    static String primaryDigestAlgorithm;
    static String secondaryDigestAlgorithm;
    static String tertiaryDigestAlgorithm;
    static String sentinelValue;
    static String keyValueSuffix;
    static String querySuffix;
    static String pairDelimiter;
    static String keyPrefix;
    static String valueSeparator;
    static String queryPrefix;
    static String hexOddLengthMessage;
    static String invalidCharMessage;
    static String skippedUriMessage;
    static String uriErrorMessage;
    static String logKeyInit;
    static String logKeyDigest;
    static String logKeyTertiary;
    static String tertiaryDigestErrorMessage;
    static String primaryDigestErrorMessage;
    static String secondaryDigestErrorMessage;
    static String encodingName;
    static String encodeErrorMessage;
    static String excludedValue;
    static String escapePrefix;
    static String escapeFormat;
    static String randomLogMessage;
    static String randomLogMessageLength;

    /* ------------------------------------------------------------------ */
    /*  Simple Utility Methods                                            */
    /* ------------------------------------------------------------------ */

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean containsOnlyAllowedChars(String str) {
        if (isNullOrEmpty(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (c == ' ' || c == (CellConstants.seedD >>> 16 & 0xff ^ 0xe8)
                    || c == (CellConstants.seedW >>> 16 & 0xff ^ 0x9c)
                    || c == (CellConstants.seedX >>> 24 & 0xff ^ 0xb4)) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static String filterAllowedChars(String str) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        int count = 0;
        while (n < str.length() && count < defaultCapacity) {
            char c = str.charAt(n);
            if ((c < '0' || c > (CellConstants.dbmKeyMask >>> 24 & 0xff ^ 0x2d))
                    && (c < (CellConstants.seedW >>> 24 & 0xff ^ 0xf2) || c > (CellConstants.levelKeyMask >>> 16 & 0xff ^ 0x5d))
                    && (c < (CellConstants.seedW >>> 8 & 0xff ^ 0x4a) || c > (CellConstants.seedV >>> 16 & 0xff ^ 0x91))) {
                int mask = CellConstants.asuKeyMask;
                if (c == (mask & 0xff ^ 0x1a) || c == (mask >>> 24 & 0xff ^ 0xb1)
                        || c == (CellConstants.seedO >>> 24 & 0xff ^ 0xad)) {
                    sb.append(c);
                    count++;
                }
            } else {
                sb.append(c);
                count++;
            }
            n++;
        }
        return sb.toString();
    }

    public static void putIfNonEmpty(String v, String k, Map<String, String> m) {
        if (isNonEmpty(v)) {
            m.put(k, v);
        }
    }

    public static boolean isAcceptableValue(String v) {
        if (!isNonEmpty(v)) {
            return false;
        }
        if (!v.equals(sentinelValue)) {
            if (!invalidCharPattern.matcher(v).find()) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesPrimaryPattern(String value) {
        return isNonEmpty(value) && matchPattern.matcher(value).find();
    }

    public static boolean matchesSecondaryPattern(String value) {
        return isNonEmpty(value) && !excludedValue.equals(value) && !exclusionPattern.matcher(value).find() && secondaryPattern.matcher(value).find();
    }

    private static byte hexValue(char c) {
        switch (c) {
            case '0':  return 0;
            case '1':  return 1;
            case '2':  return 2;
            case '3':  return 3;
            case '4':  return 4;
            case '5':  return 5;
            case '6':  return 6;
            case '7':  return 7;
            case '8':  return 8;
            case '9':  return (byte) (CellConstants.seedR >>> 8 & 0xff ^ 0xb7);
            case 'a':
            case 'A':  return (byte) (CellConstants.seedT >>> 8 & 0xff ^ 0x60);
            case 'b':
            case 'B':  return (byte) (CellConstants.seedO >>> 8 & 0xff ^ 0x4d);
            case 'c':
            case 'C':  return 12;
            case 'd':
            case 'D':  return (byte) (CellConstants.seedP >>> 16 & 0xff ^ 0xf6);
            case 'e':
            case 'E':  return (byte) (CellConstants.seedU >>> 16 & 0xff ^ 0xd0);
            case 'f':
            case 'F':  return 15;
            default:
                Logger3.l(MessageBuilder.j(new StringBuilder().append("").append(c), invalidCharMessage));
                return 0;
        }
    }

    public static boolean containsContent(String str) {
        return isNonEmpty(str);
    }

    public static boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static String stringXorHex(String v, String k) {
        if (v == null || v.length() > maxLength || k == null) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().xorStrings(v, k);
        }
        byte[] bv = v.getBytes(StandardCharsets.UTF_8);
        byte[] bk = k.getBytes(StandardCharsets.UTF_8);
        byte[] bl = (bv.length + "").getBytes(StandardCharsets.UTF_8);
        byte[] bx = new byte[bv.length + bl.length];
        int j = 0;
        int k1 = 0;
        // the value's length comes first, then the value, both XOR-ed with the repeating key
        for (byte b : bl) {
            bx[j++] = (byte) (bk[k1++] & (CellConstants.seedI >>> 16 & 0xff ^ 0x76) ^ b);
            if (k1 >= bk.length) {
                k1 = 0;
            }
        }
        for (byte b : bv) {
            bx[j++] = (byte) (b ^ bk[k1++] & (CellConstants.seedL & 0xff ^ 0x50));
            if (k1 >= bk.length) {
                k1 = 0;
            }
        }
        return toHex(bx);
    }

    // CRC-8 (polynomial 0x07) over the eight bytes of the value, lowest byte first
    public static int computeCrc8(long bd) {
        int crc = 0;
        int i = 0;
        while (i < 8) {
            long bdi = (bd >> bitsPerByte * i) & byteMask;
            int crci = (int) (crc ^ bdi);
            int j = 0;
            while (j < bitsPerByte) {
                int bit = crci & 0x80;
                crci <<= 1;
                if (bit != 0) {
                    crci ^= 0x7;
                }
                j++;
            }
            crc = crci & byteMask;
            i++;
        }
        return crc;
    }

    public static int byteSum(String s) {
        if (s == null) {
            return 0;
        }
        int sum = 0;
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            sum += b;
        }
        return sum;
    }

    public static byte[] tertiaryDigestBytes(byte[] input) {
        if (!(input == null || input.length == 0)) {
            if (tertiaryDigest != null) {
                synchronized (tertiaryDigest) {
                    tertiaryDigest.update(input);
                    byte[] digest = tertiaryDigest.digest();
                    tertiaryDigest.reset();
                    return digest;
                }
            }
        }
        return null;
    }

    public static String escapeControlChars(String v) {
        if (isNullOrEmpty(v)) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        for (byte byte1 : bytes) {
            if (byte1 < 32) {
                s.append(escapePrefix.intern());
                s.append(String.format(escapeFormat.intern(), byte1));
            } else {
                s.append((char) byte1);
            }
        }
        return s.toString();
    }

    /* ------------------------------------------------------------------ */
    /*  Hashing / Encoding Methods                                        */
    /* ------------------------------------------------------------------ */

    public static byte[] secondaryDigestBytes(String s) {
        if (isNullOrEmpty(s)) {
            return null;
        }
        if (secondaryDigest != null) {
            synchronized (secondaryDigest) {
                secondaryDigest.update(s.getBytes());
                byte[] digest = secondaryDigest.digest();
                secondaryDigest.reset();
                return digest;
            }
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        char[] ret = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int u = bytes[i] & byteMask;
            ret[i * 2] = hexChars[u >>> 4];
            ret[i * 2 + 1] = hexChars[bytes[i] & 0xf];
        }
        return new String(ret);
    }

    public static String digestToHex(String input) {
        if (isNullOrEmpty(input)) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().md5Hex(input);
        }
        byte[] bytes = secondaryDigestBytes(input);
        if (bytes == null) {
            return null;
        }
        return toHex(bytes);
    }

    public static String tertiaryDigestHex(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().tertiaryDigestHex(b);
        }
        if (tertiaryDigest == null) {
            return null;
        }
        synchronized (tertiaryDigest) {
            tertiaryDigest.update(b);
            byte[] bc = tertiaryDigest.digest();
            tertiaryDigest.reset();
            return toHex(bc);
        }
    }

    /**
     * Base32-encodes byte data; an incomplete last group is padded.
     *
     * @param data byte array.
     * @return Base32 encoded String, or null for null or empty input.
     */
    public static String toBase32(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        int byteLength = data.length;
        StringBuilder sb = new StringBuilder(8 * ((byteLength + 4) / 5) + 1);
        int offset = 0;
        while (byteLength >= 1) {
            int numBytesGroup = Math.min(base32GroupSize, byteLength);
            // extract 5 bits at a time to map into base32 character set
            int d1 = 0, d2 = 0, d3 = 0, d4 = 0, d5 = 0, d6 = 0, d7 = 0, d8 = 0;
            switch (numBytesGroup) {
                case 5:
                    d8 = data[offset + 4] & 0x1f;
                    d7 = (data[offset + 4] & 0xe0) >> 5;
                case 4:
                    d7 |= (data[offset + 3] & 0x3) << 3;
                    d6 = ((CellConstants.asuKeyMask >>> 16 & 0xff ^ 0xad) & data[offset + 3]) >> 2;
                    d5 = (data[offset + 3] & 0x80) >> 7;
                case 3:
                    d5 |= (data[offset + 2] & 0xf) << 1;
                    d4 = (data[offset + 2] & 0xf0) >> 4;
                case 2:
                    d4 |= (data[offset + 1] & 0x1) << 4;
                    d3 = ((CellConstants.seedA >>> 8 & 0xff ^ 0xa6) & data[offset + 1]) >> 1;
                    d2 = (data[offset + 1] & 0xc0) >> 6;
                case 1:
                    d2 |= (data[offset] & 0x7) << 2;
                    d1 = (data[offset] & 0xf8) >> 3;
            }
            offset += numBytesGroup;
            byteLength -= numBytesGroup;
            // pad
            switch (numBytesGroup) {
                case 1:
                    d3 = 32;
                    d4 = 32;
                case 2:
                    d5 = 32;
                case 3:
                    d6 = 32;
                    d7 = 32;
                case 4:
                    d8 = 32;
            }
            sb.append(base32Chars[d1]).append(base32Chars[d2]).append(base32Chars[d3]).append(base32Chars[d4]).append(base32Chars[d5]).append(base32Chars[d6]).append(base32Chars[d7]).append(base32Chars[d8]);
        }
        return sb.toString();
    }

    public static String toSpacedHex(byte[] byteArray) {
        char[] chars = new char[byteArray.length * 3 - 1];
        int byteArrayIndex = 0;
        for (byte byteValue : byteArray) {
            chars[byteArrayIndex * 3] = hexChars[(byteValue & 255) >>> 4];
            chars[byteArrayIndex * 3 + 1] = hexChars[byteValue & 15];
            if (byteArrayIndex < byteArray.length - 1) {
                chars[byteArrayIndex * 3 + 2] = (char) (CellConstants.levelKeyMask >>> 16 & 0xff ^ 0x1d);
            }

            ++byteArrayIndex;
        }

        return new String(chars);
    }

    /* ------------------------------------------------------------------ */
    /*  String Transformation Methods                                     */
    /* ------------------------------------------------------------------ */

    public static String join(List<String> l, String j, boolean t) {
        StringBuilder sb = new StringBuilder();
        for (String o : l) {
            if (!o.isEmpty()) {
                if (sb.length() > 0) sb.append(j);
                sb.append(o);
            }
        }
        if (t && sb.length() > 0) sb.append(j);
        return sb.toString();
    }

    public static String join(List<String> l, String j) {
        return join(l, j, false);
    }

    public static String buildQueryString(Map<String, Object> m) {
        return buildQueryString(m, false);
    }

    public static String buildQueryString(Map<String, Object> m, boolean a) {
        return buildQueryString(m, a, 255);
    }

    public static String buildQueryString(Map<String, Object> m, boolean a, int l) {
        if (m == null) {
            return null;
        }
        if (m.isEmpty()) return "";
        if (l > 262144) {
            l = 262144;
        }
        StringBuilder sb = new StringBuilder(l > 0 ? l : 128);
        int l0 = 1;
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (l != -1 && l0 >= l) break;
            String p = keyPrefix + e.getKey() + keyValueSuffix;
            Object v = e.getValue();
            if (a) v = primaryDigestHex(String.valueOf(v).getBytes());
            if (!(v instanceof Number)) {
                v = "" + v + "";
            }
            p += String.valueOf(v);
            if (l == -1 || l0 + p.length() <= l) {
                sb.append(p);
                l0 += p.length();
                continue;
            }
            break;
        }
        sb.replace(0, 1, "").append("");
        return sb.toString();
    }

    public static String buildQuery(String... p) {
        if (!(p == null || (p.length % 2) != 0)) {
            StringBuilder s = new StringBuilder(StringUtil.queryPrefix);
            int i = 0;
            while (i < p.length - 1) {
                if (isNonEmpty(p[i + 1])) {
                    if (i > 0) s.append(StringUtil.valueSeparator);
                    s.append(p[i]);
                    s.append(StringUtil.pairDelimiter);
                    s.append(p[i + 1]);
                }
                i += 2;
            }
            return s.append(StringUtil.querySuffix).toString();
        }
        return null;
    }

    public static String urlEncode(String v) {
        if (isNullOrEmpty(v)) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().encodeUrl(v);
        }
        try {
            return URLEncoder.encode(v, encodingName.intern());
        } catch (UnsupportedEncodingException e) {
            AppLog.NoOpLog.error(logTag, encodeErrorMessage.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);
            return null;
        }
    }

    /**
     * Truncates a String to a maximum length.
     *
     * @param s the String to truncate.
     * @param maxChars the maximum length.
     * @return the String with the maximum length,
     * or the original String if it is null
     * or maxChars is negative
     */
    public static String truncate(String s, int maxChars) {
        if (s != null && maxChars >= 0) {
            int l = s.length();
            if (l > maxChars) s = s.substring(0, maxChars);
        }
        return s;
    }

    public static String substringBetween(String s, String b, String e, boolean l) {
        if (!(isNullOrEmpty(s) || isNullOrEmpty(e))) {
            if (isNullOrEmpty(b)) return s;
            String src = s;
            if (l) {
                s = s.toLowerCase();
                b = b.toLowerCase();
                e = e.toLowerCase();
            }
            int x = s.indexOf(b);
            if (x == -1) return null;
            int y = s.indexOf(e, x + 1);
            return (y != -1) ? src.substring(x, y) : src.substring(x);
        }
        return null;
    }

    public static List<String> splitString(String str, String s) {
        List<String> list = new ArrayList<>();
        while (true) {
            int idx = str.indexOf(s);
            if (idx == -1) {
                if (!str.isEmpty()) {
                    list.add(str);
                }
                return list;
            }
            if (idx >= 1) {
                list.add(str.substring(0, idx));
            }
            str = str.substring(idx + s.length());
        }
    }

    public static List<URI> toUris(List<String> list) {
        List<URI> uris = new ArrayList<>();
        for (String s : list) {
            try {
                URI uri = new URI(s);
                if (uri.getScheme() != null) {
                    uris.add(uri);
                } else {
                    AppLog.NoOpLog.debug(logTag, skippedUriMessage + uri);
                }
            } catch (URISyntaxException e) {
                AppLog.NoOpLog.error(logTag, uriErrorMessage, e);
                ErrorBuffer.getInstance().addThrowable(e);
            }
        }
        return uris;
    }

    public static String toLowerLocale(String s) {
        return (s != null) ? s.toLowerCase(Locale.US) : s;
    }

    public static String primaryDigestBase32(byte[] input) {
        if (input == null || input.length == 0) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().sha1Base32(input);
        }
        if (primaryDigest == null) return null;
        synchronized (primaryDigest) {
            primaryDigest.update(input);
            byte[] bx = primaryDigest.digest();
            primaryDigest.reset();
            return toBase32(bx);
        }
    }

    public static String primaryDigestHex(byte[] input) {
        if (input == null || input.length == 0) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            return DeviceGatherer.getInstance().primaryDigestHex(input);
        }
        if (primaryDigest != null) {
            synchronized (primaryDigest) {
                primaryDigest.update(input);
                byte[] hex = primaryDigest.digest();
                primaryDigest.reset();
                return toHex(hex);
            }
        }
        return null;
    }

    public static String normalizeLowerAlnum(String v) {
        StringBuilder sb = new StringBuilder();
        int nc = 0;

        for (int i = 0; i < v.length() && nc < defaultCapacity; i++) {
            char c = v.charAt(i);
            if ((c < '0' || c > (CellConstants.seedA >>> 8 & 0xff ^ 0xa1))
                    && (c < (CellConstants.seedW & 0xff ^ 0x90) || c > (CellConstants.seedG & 0xff ^ 0x1a))
                    && c != (CellConstants.seedP >>> 16 & 0xff ^ 0xa4)
                    && c != (CellConstants.seedJ >>> 8 & 0xff ^ 0xd8)
                    && c != (CellConstants.seedR >>> 16 & 0xff ^ 0xc9)) {
                if (c >= (CellConstants.seedW >>> 8 & 0xff ^ 0x4a) && c <= (CellConstants.seedH & 0xff ^ 0x4e)) {
                    c = Character.toLowerCase(c);
                    sb.append(c);
                    nc++;
                }
                continue;
            }

            sb.append(c);
            nc++;
        }

        return sb.toString();
    }

    /* ------------------------------------------------------------------ */
    /*  Random Methods                                                    */
    /* ------------------------------------------------------------------ */

    public static String randomHex(int n) {
        AppLog.NoOpLog.debug(logTag, randomLogMessageLength.intern(), n);
        if (DeviceGatherer.getInstance().isInitialized()) {
            String h = DeviceGatherer.getInstance().randomString(n);
            if (h != null) {
                return h;
            }
        }
        byte[] bytes = new byte[(n + 1) / 2];
        secureRandom.nextBytes(bytes);
        String s = toHex(bytes);
        return (s.length() > n) ? s.substring(0, n) : s;
    }

    public static String generateRandomId() {
        AppLog.NoOpLog.debug(logTag, randomLogMessage.intern());
        return randomHex(32);
    }

    /* ------------------------------------------------------------------ */
    /*  Conversion Methods                                                */
    /* ------------------------------------------------------------------ */

    public static byte[] digestBytes(String v) {
        if (isNullOrEmpty(v)) {
            return null;
        }
        if (DeviceGatherer.getInstance().isInitialized()) {
            String y = DeviceGatherer.getInstance().md5Hex(v);
            return isNullOrEmpty(y) ? null : y.getBytes(StandardCharsets.UTF_8);
        }
        return secondaryDigestBytes(v);
    }

    // clears byte b of the value and stores the CRC-8 of the result in its place
    public static long setByteWithCrc(long l, int b) {
        if (b < 0 || b > 7) {
            return l;
        }
        int h = b * 8;
        l &= ~(255L << h);
        int bt;
        try {
            bt = computeCrc8(l);
        } catch (Exception e) {
            ErrorBuffer.getInstance().addThrowable(e);
            return l;
        }
        return l | (bt & 0xffL) << h;
    }

    public static void initConstants(boolean i) {
        hexOddLengthMessage = PktVZm.PrezZG("", 460);
        invalidCharMessage = PktVZm.AUnmdQ("", 247);
        valueSeparator = PktVZm.ZUFfjx("", 774);
        keyValueSuffix = PktVZm.PTaTDm("", CellConstants.seedS & 0xffff ^ 0x4d5d);
        pairDelimiter = PktVZm.PrezZG("", 498);
        querySuffix = PktVZm.AUnmdQ("", CellConstants.seedA & 0xffff ^ 0x9954);
        escapeFormat = PktVZm.ZUFfjx("", 780);
        keyPrefix = PktVZm.PTaTDm("", CellConstants.seedS >>> 16 & 0xffff ^ 0xcbcd);
        hexDigitString = PktVZm.PrezZG("", 0);
        excludedValue = PktVZm.AUnmdQ("", CellConstants.seedA >>> 16 & 0xffff ^ 0xc50e);
        skippedUriMessage = PktVZm.ZUFfjx("", 784);
        encodeErrorMessage = PktVZm.PTaTDm("", CellConstants.seedD & 0xffff ^ 0x7f35);
        logKeyDigest = PktVZm.PrezZG("", 25);
        logKeyInit = PktVZm.AUnmdQ("", 319);
        logKeyTertiary = PktVZm.ZUFfjx("", 0);
        secondaryDigestAlgorithm = PktVZm.PTaTDm("", CellConstants.seedU >>> 16 & 0xffff ^ 0x7c55);
        secondaryDigestErrorMessage = PktVZm.PrezZG("", 44);
        tertiaryDigestAlgorithm = PktVZm.AUnmdQ("", CellConstants.seedE & 0xffff ^ 0xf62b);
        primaryDigestAlgorithm = PktVZm.ZUFfjx("", 28);
        primaryDigestErrorMessage = PktVZm.PTaTDm("", CellConstants.dbmKeyMask & 0xffff ^ 0x6769);
        tertiaryDigestErrorMessage = PktVZm.PrezZG("", 70);
        encodingName = PktVZm.AUnmdQ("", CellConstants.levelKeyMask & 0xffff ^ 0x8bba);
        escapePrefix = PktVZm.ZUFfjx("", 39);
        exclusionPatternSource = PktVZm.PTaTDm("", 0);
        secondaryPatternSource = PktVZm.PrezZG("", 95);
        invalidPattern = PktVZm.AUnmdQ("", CellConstants.seedS >>> 16 & 0xffff ^ 0xc8cb);
        primaryPatternSource = PktVZm.ZUFfjx("", 44);
        randomLogMessage = PktVZm.PTaTDm("", 30);
        randomLogMessageLength = PktVZm.PrezZG("", CellConstants.seedD & 0xffff ^ 0x7dc8);
        uriErrorMessage = PktVZm.AUnmdQ("", CellConstants.seedP >>> 16 & 0xffff ^ 0xb38f);
        sentinelValue = PktVZm.ZUFfjx("", 63);
        queryPrefix = PktVZm.PTaTDm("", 46);
    }

    static {
        initConstants(false);
        defaultValue = sentinelValue;
        logTag = AppLog.tagFor(StringUtil.class);
        hexChars = hexDigitString.toCharArray();
        MessageDigest md;
        MessageDigest md1;
        MessageDigest md2;
        char[] arr;
        matchPattern = Pattern.compile(primaryPatternSource);
        secondaryPattern = Pattern.compile(secondaryPatternSource);
        exclusionPattern = Pattern.compile(exclusionPatternSource);
        invalidCharPattern = Pattern.compile(invalidPattern);
        secureRandom = new SecureRandom();
        AppLog.info(logTag, logKeyInit);
        try {
            md = MessageDigest.getInstance(primaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException nsae) {
            AppLog.NoOpLog.error(logTag, primaryDigestErrorMessage, nsae);
            ErrorBuffer.getInstance().addThrowable(nsae);
            md = null;
        }
        primaryDigest = md;
        AppLog.info(logTag, logKeyDigest);
        try {
            md1 = MessageDigest.getInstance(secondaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException nsae) {
            AppLog.NoOpLog.error(logTag, secondaryDigestErrorMessage, nsae);
            ErrorBuffer.getInstance().addThrowable(nsae);
            md1 = null;
        }
        secondaryDigest = md1;
        AppLog.info(logTag, logKeyTertiary);
        try {
            md2 = MessageDigest.getInstance(tertiaryDigestAlgorithm);
        } catch (NoSuchAlgorithmException nsae1) {
            AppLog.NoOpLog.error(logTag, tertiaryDigestErrorMessage, nsae1);
            ErrorBuffer.getInstance().addThrowable(nsae1);
            md2 = null;
        }
        tertiaryDigest = md2;

        arr = new char[CellConstants.seedU >>> 16 & 0xff ^ 0xff];
        arr[0] = (char) (CellConstants.seedA >>> 16 & 0xff ^ 0x47);
        arr[1] = (char) (CellConstants.seedN >>> 8 & 0xff ^ 0x3);
        arr[2] = (char) (CellConstants.seedN >>> 8 & 0xff ^ 0x2);
        arr[3] = (char) (CellConstants.seedW >>> 16 & 0xff ^ 0xf2);
        arr[4] = (char) (CellConstants.seedK & 0xff ^ 0xbc);
        arr[5] = (char) (CellConstants.seedL & 0xff ^ 0x3c);
        arr[6] = (char) (CellConstants.seedV & 0xff ^ 0x82);
        arr[7] = (char) (CellConstants.seedE & 0xff ^ 0x18);
        arr[8] = (char) (CellConstants.seedR >>> 8 & 0xff ^ 0xd7);
        arr[CellConstants.asuKeyMask >>> 24 & 0xff ^ 0x97] = (char) (CellConstants.seedH & 0xff ^ 0x7e);
        arr[CellConstants.seedM >>> 24 & 0xff ^ 0x7a] = (char) (CellConstants.seedU >>> 24 & 0xff ^ 0x15);
        arr[CellConstants.seedI >>> 16 & 0xff ^ 0x77] = (char) (CellConstants.seedV >>> 16 & 0xff ^ 0xa7);
        arr[12] = (char) (CellConstants.asuKeyMask >>> 8 & 0xff ^ 0x54);
        arr[CellConstants.seedL >>> 24 & 0xff ^ 0xd8] = (char) (CellConstants.seedL >>> 16 & 0xff ^ 0x70);
        arr[CellConstants.seedK & 0xff ^ 0xd7] = (char) (CellConstants.seedS & 0xff ^ 0x54);
        arr[15] = (char) (CellConstants.levelKeyMask >>> 24 & 0xff ^ 0xc);
        arr[16] = (char) (CellConstants.seedK >>> 8 & 0xff ^ 0x82);
        arr[CellConstants.seedE >>> 24 & 0xff ^ 0x61] = (char) (CellConstants.seedV >>> 24 & 0xff ^ 0x73);
        arr[CellConstants.seedQ & 0xff ^ 0x11] = (char) (CellConstants.seedT >>> 24 & 0xff ^ 0xc1);
        arr[CellConstants.asuKeyMask & 0xff ^ 0x56] = (char) (CellConstants.seedS >>> 24 & 0xff ^ 0xbd);
        arr[CellConstants.seedR & 0xff ^ 0x3a] = (char) (CellConstants.seedG & 0xff ^ 0x15);
        arr[CellConstants.seedH >>> 8 & 0xff ^ 0x8b] = (char) (CellConstants.seedT >>> 24 & 0xff ^ 0xc4);
        arr[CellConstants.levelKeyMask & 0xff ^ 0xc9] = (char) (CellConstants.dbmKeyMask >>> 8 & 0xff ^ 0x12);
        arr[CellConstants.seedT >>> 24 & 0xff ^ 0xa5] = (char) (CellConstants.seedQ >>> 8 & 0xff ^ 0x19);
        arr[24] = (char) (CellConstants.seedE >>> 16 & 0xff ^ 0x93);
        arr[CellConstants.seedS & 0xff ^ 0x22] = (char) (CellConstants.seedV >>> 16 & 0xff ^ 0xb1);
        arr[CellConstants.seedR & 0xff ^ 0x34] = (char) (CellConstants.levelKeyMask >>> 16 & 0xff ^ 0x15);
        arr[CellConstants.seedJ >>> 8 & 0xff ^ 0xec] = (char) (CellConstants.seedJ & 0xff ^ 0xf6);
        arr[CellConstants.seedI & 0xff ^ 0x89] = (char) (CellConstants.seedL & 0xff ^ 0x6e);
        arr[CellConstants.seedK & 0xff ^ 0xc4] = (char) (CellConstants.seedM >>> 24 & 0xff ^ 0x45);
        arr[CellConstants.seedJ >>> 16 & 0xff ^ 0x33] = (char) (CellConstants.seedO >>> 16 & 0xff ^ 0xc8);
        arr[31] = (char) (CellConstants.seedU & 0xff ^ 0xbf);
        arr[32] = (char) (CellConstants.seedI >>> 16 & 0xff ^ 0x41);
        base32Chars = arr;
    }

    public static byte[] hexToBytes(String hexString) {
        int l = hexString.length() / 2;
        if (l * 2 != hexString.length()) {
            StringBuilder sb = new StringBuilder();
            MessageBuilder.p("", hexString, sb);
            Logger3.l(MessageBuilder.j(sb, hexOddLengthMessage));
            return null;
        } else {
            byte[] r = new byte[l];
            for (int k = 0; k < l; k++) {
                r[k] = (byte) (((hexValue(hexString.charAt(k * 2)) & 0xf) << 4) | hexValue(hexString.charAt(k * 2 + 1)) & 0xf);
            }
            return r;
        }
    }

    private StringUtil() {
    }
}
