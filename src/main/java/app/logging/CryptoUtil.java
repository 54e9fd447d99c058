/*
 * Encrypts and decrypts text with a symmetric cipher, returning null instead of throwing when
 * input is bad or an operation fails. To encrypt, it hashes salt plus key with
 * StringCodec.tertiaryDigestBytes, splits the digest into a 16-byte key and an IV, and encrypts
 * through encryptBytes. It then interleaves the ciphertext with the salt bytes and Base64-encodes
 * the result. The two decrypt paths undo the interleave with splitInterleaved, rebuild a key from
 * the block they pull out and call decryptBytes. Cipher names, the key algorithm and log texts
 * come from static strings that the static initializer fills before any method can run.
 */
package app.logging;

import android.util.Base64;

import com.tortazo.threatmetrix.PktVZm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.Logger3;

class CryptoUtil {
    /**
     * Size of the block that decryptData pulls out of the interleaved payload and uses as the IV;
     * decoded input shorter than twice this size is rejected.
     */
    private static final int IV_LENGTH                   = 16;

    /**
     * Split point of the digest output: the bytes before it form the key and the bytes after it
     * form the IV.
     */
    private static final int AES_BLOCK_SIZE                  = 16;

    /**
     * Length of a UUID's canonical string form, which the random-salt methods use as the salt.
     */
    private static final int UUID_LENGTH = 36;

    /**
     * Tag used by every log call here; the static initializer sets it through AppLog.tagFor.
     */
    private static String logTag;

    /**
     * A fresh random UUID string is the salt, so encrypting the same message twice gives different
     * output; the salt travels inside the result through the interleave.
     */
    public static final String encryptTextWithRandomSalt(final String message, final String key) {

                final UUID uuid = UUID.randomUUID();



        return encryptTextWithDefault(message, key, uuid.toString());

    }

    /**
     * Same as encryptTextWithRandomSalt, but the caller picks the transformation; encryptBytes
     * accepts it only if it equals defaultTransform or cipherTransform.
     */
    public static final String encryptDataWithRandomSalt(final String message, final String key, final String cipher) {

        final UUID uuid = UUID.randomUUID();



        return encryptData(message, key, uuid.toString(), cipher);

    }

    /**
     * Uses the caller's salt with defaultTransform. The same salt and key derive the same key and
     * IV, so equal inputs give equal output.
     */
    public static final String encryptTextWithDefault(final String message, final String key, final String salt) {

        return encryptData(message, key, salt, defaultTransform.intern());

    }

    public static final String encryptData(final String message, final String key, final String salt, final String cipher) {

        // A null or empty message, key or salt returns null before any hashing.
        if ((StringCodec.isNullOrEmpty(message) || StringCodec.isNullOrEmpty(key) || StringCodec.isNullOrEmpty(salt))) {

            return (null);

        }



        try {

            byte[] ivSaltAndKey;
            final byte[] byteSalt;
            final byte[] ivBytes;
            final byte[] keyBytes;
            final byte[] messageBytes;
            final byte[] encryptedBody;
            final byte[] dataToEncode;
            final byte[] encodedData;
            final String encodedString;

            // The salt comes first in the hashed input: salt "ab" with key "cd" hashes the bytes
            // of "abcd". Swapping the order would derive a different key and IV.
            ivSaltAndKey = (salt + key).getBytes(StandardCharsets.UTF_8);

            if ((ivSaltAndKey = StringCodec.tertiaryDigestBytes(ivSaltAndKey)) == null) {

                return (null);

            }

            byteSalt = salt.getBytes(StandardCharsets.UTF_8);
            // The first 16 digest bytes are the key and the remaining bytes are the IV, so the
            // digest must be longer than 16 bytes for the IV to be non-empty.
            keyBytes = Arrays.copyOfRange(ivSaltAndKey, 0, AES_BLOCK_SIZE);
            ivBytes = Arrays.copyOfRange(ivSaltAndKey, AES_BLOCK_SIZE, ivSaltAndKey.length);
            messageBytes = message.getBytes(StandardCharsets.UTF_8);

            if ((encryptedBody = encryptBytes(messageBytes, keyBytes, ivBytes, cipher)) == null) {

                AppLog.logger.error(logTag, encryptNullMsg.intern());

                return (null);

            }



            // The salt bytes are interleaved with the ciphertext, not appended. Ciphertext C0..C3
            // with salt S0 S1 gives C0 S0 C1 S1 C2 C3.
            dataToEncode = interleaveBytes(encryptedBody, byteSalt);

            // NO_WRAP keeps the encoded output on one line with no line breaks.
            if ((encodedData = Base64.encode(dataToEncode, Base64.NO_WRAP)) == null) {

                AppLog.logger.error(logTag, encodeNullMsg.intern());

                return (null);

            }

            encodedString = new String(encodedData, StandardCharsets.UTF_8);


            return (encodedString);

        } catch (final IllegalArgumentException | BufferOverflowException | ReadOnlyBufferException | NullPointerException | ArrayIndexOutOfBoundsException e) {

            // Runtime failures from hashing, interleaving or encoding are logged and stored in
            // ErrorBuffer; the caller sees only null.
            AppLog.logger.error(logTag, encryptErrorMsg.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);

            return (null);

        }

    }

    /**
     * Returns the CRC32 of a followed by b, so the argument order matters. If either array is
     * null, it reports through Logger3 and returns 0, which can also be a real checksum.
     */
    public static final int crc32Checksum(final byte[] a, final byte[] b) throws IOException {

        if (a != null && b != null) {

            final ByteArrayOutputStream byteBuffer;
            final CRC32 checksum;

            byteBuffer = new ByteArrayOutputStream();
            byteBuffer.write(a);
            byteBuffer.write(b);
            checksum              = new CRC32();
            checksum.update(byteBuffer.toByteArray());


            // getValue holds an unsigned 32-bit value in a long. The cast keeps the low 32 bits,
            // so values above Integer.MAX_VALUE become negative.
            return ((int) checksum.getValue());

        } else {



            Logger3.report(checksumNullMsg.intern());

            return (0);

        }

    }

    // Alternates the bytes of both arrays, then appends the rest of the longer one.
    public static final byte[] interleaveBytes(final byte[] a, final byte[] b) {

        final boolean firstLonger;
        final int maxSize;
        final int longerLength;
        final int lengthA;
        final int lengthB;
        final ByteBuffer buffer;

        lengthA = a.length;
        lengthB = b.length;
        firstLonger = lengthA >= lengthB;
        // Twice the shorter length. The loop steps by two, so it runs once for each byte of the
        // shorter array.
        maxSize = firstLonger ? (lengthB * 2) : (lengthA * 2);
        longerLength = firstLonger ? lengthA : lengthB;
        // The output is exactly lengthA + lengthB bytes, so buffer.array() has no unused tail.
        buffer = ByteBuffer.allocate(lengthA + lengthB);

        int offset = 0;

        for (int i = 0; i < maxSize; i += 2) {

            buffer.put(a[offset]);
            buffer.put(b[offset]);
            offset++;

        }

        // With a of 5 bytes and b of 3, the output is a0 b0 a1 b1 a2 b2 a3 a4: offset is 3 here,
        // and a3 and a4 are appended. Equal lengths skip this loop.
        while (offset < longerLength) {

            if (firstLonger) {

                buffer.put(a[offset]);

            } else {

                buffer.put(b[offset]);

            }

            offset++;

        }

        return (buffer.array());

    }

    /**
     * Builds the 16-byte key that decryptData uses from four big-endian CRC32 ints. They are taken
     * over iv+salt, iv+key, salt+iv and key+iv, in that order, so reordering the puts changes the
     * key.
     */
    public static final byte[] buildChecksumHeader(final byte[] iv, final String encryptionKey, final String salt) throws IOException {

        final ByteBuffer headerBuffer = ByteBuffer.allocate(16);


        headerBuffer.putInt(crc32Checksum(iv, salt.getBytes(StandardCharsets.UTF_8)));
        headerBuffer.putInt(crc32Checksum(iv, encryptionKey.getBytes(StandardCharsets.UTF_8)));
        headerBuffer.putInt(crc32Checksum(salt.getBytes(StandardCharsets.UTF_8), iv));
        headerBuffer.putInt(crc32Checksum(encryptionKey.getBytes(StandardCharsets.UTF_8), iv));


        return (headerBuffer.array());

    }

    /**
     * Reverses interleaveBytes so that b receives exactly separatorLength bytes and a receives the
     * rest. Alternate bytes go to a, then b, and the leftover tail goes to whichever side was
     * longer. Returns false for a null or too-short body, or when a buffer overflows.
     */
    public static final boolean splitInterleaved(final byte[] body, final int separatorLength, final ByteBuffer a, final ByteBuffer b) {

        if(body != null && body.length >= separatorLength) {

            try {

                boolean evenSplit;
                int arrayPosition;
                int totalInterleavedSize;

                // If body holds two full separators, all of b's bytes were paired and the tail
                // belongs to a. Otherwise a was shorter, only length minus separatorLength bytes
                // were paired, and the tail belongs to b. Example: 20 bytes with separator 16
                // pairs 8 bytes, 4 for each side, then gives the last 12 to b.
                if (body.length >= (totalInterleavedSize = separatorLength * 2)) {

                    evenSplit = true;

                } else {

                    evenSplit = false;
                    totalInterleavedSize = (body.length - separatorLength) * 2;

                }

                for (arrayPosition = 0; arrayPosition < totalInterleavedSize; arrayPosition += 2) {

                    a.put(body[arrayPosition]);
                    // arrayPosition + 1 stays in range because totalInterleavedSize never exceeds
                    // body.length in either branch.
                    b.put(body[arrayPosition + 1]);

                }

                while (arrayPosition < body.length) {

                    if (evenSplit) {

                        a.put(body[arrayPosition++]);

                    } else {

                        b.put(body[arrayPosition++]);

                    }

                }

                return (true);

            } catch (final BufferOverflowException | ReadOnlyBufferException e) {

                // A buffer that is too small or read-only ends up here. The split returns false,
                // and any bytes already put stay in the buffers.
                AppLog.info(logTag, splitErrorPrefix.intern() + AppLog.toLogString(e));
                ErrorBuffer.getInstance().addThrowable(e);

            }

        }

        return (false);

    }

    /**
     * Encrypts with keyAlgorithm under the given IV, but only for the two known transformations.
     * Any other cipher name, or a null argument, returns null without calling Cipher.
     */
    public static final byte[] encryptBytes(final byte[] messageBytes, final byte[] keyBytes, final byte[] ivBytes, final String cipher) {

        if (messageBytes == null || keyBytes == null || ivBytes == null || cipher == null || (!cipher.equals(cipherTransform.intern()) && !cipher.equals(defaultTransform.intern()))) {

            return (null);

        }



        try {

            SecretKeySpec key;
            Cipher cipherInstance;

            key = new SecretKeySpec(keyBytes, keyAlgorithm.intern());
            cipherInstance = Cipher.getInstance(cipher);
            cipherInstance.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));


            return (cipherInstance.doFinal(messageBytes));

        } catch (final IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | IllegalStateException | UnsupportedOperationException e) {

            // Provider, key, IV and block-size failures all end here and return null.
            AppLog.logger.error(logTag, encryptErrorMsg.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);

            return (null);

        }

    }

    /**
     * Decodes the Base64 with default flags and pulls a 16-byte IV out of the interleave. It
     * decrypts the rest with defaultTransform, using a key built from CRC32 checksums of the IV,
     * key and salt instead of from the digest.
     */
    public static final String decryptData(final byte[] encryptedData, final String encryptionKey, final String salt) {

        if ((encryptedData == null || StringCodec.isNullOrEmpty(encryptionKey) || StringCodec.isNullOrEmpty(salt))) {

            return (null);

        }

        byte[] processedData;

        try {

            processedData = Base64.decode(encryptedData, 0);

            // At least 32 decoded bytes are required, so both the IV and a body of 16 or more
            // bytes exist. Shorter input returns null without logging.
            if (processedData == null || processedData.length < (IV_LENGTH * 2)) {

                return (null);

            } else {

                final byte[] iv;
                final byte[] body;
                final ByteBuffer bodyBuffer;
                final ByteBuffer ivBuffer;
                final byte[] headerData;
                final byte[] plainText;
                final String decryptedData;

                // The body buffer gets length minus 16 and the IV buffer exactly 16, matching what
                // splitInterleaved fills. For example, 48 decoded bytes give a 32-byte body and a
                // 16-byte IV.
                bodyBuffer = ByteBuffer.allocate(processedData.length - IV_LENGTH);
                ivBuffer = ByteBuffer.allocate(IV_LENGTH);

                // hasArray is checked because array() throws on a buffer that has no backing
                // array.
                if (splitInterleaved(processedData, IV_LENGTH, bodyBuffer, ivBuffer) && bodyBuffer.hasArray() && ivBuffer.hasArray()) {

                    iv = ivBuffer.array();
                    body = bodyBuffer.array();
                    headerData = buildChecksumHeader(iv, encryptionKey, salt);

                    // The checksum header acts as the key and the extracted block acts as the IV.
                    plainText = decryptBytes(body, headerData, iv, defaultTransform.intern());

                    if (plainText == null) {

                        AppLog.logger.error(logTag, decryptNullMsg.intern());

                        return (null);

                    }

                    decryptedData = new String(plainText, StandardCharsets.UTF_8);

                    AppLog.logger.debug(logTag, decryptSuccessPrefix.intern());

                    return (decryptedData);

                } else {

                    AppLog.logger.error(logTag, invalidBufferMsg.intern());

                }

            }

        } catch (final IllegalArgumentException | IOException e) {

            // The IOException comes from the checksum writes in buildChecksumHeader, and bad
            // Base64 raises IllegalArgumentException. Both are logged and give null.
            AppLog.logger.error(logTag, decryptFailureMsg.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);

        }

        return (null);

    }

    /**
     * Decrypts a Base64 string with the caller's transformation and no salt. It hashes part of the
     * extracted block followed by the key bytes, then splits the digest into a key and an IV as
     * encryptData does.
     */
    public static final String decryptTextWithCipher(final String encryptedData, final String encryptionKey, final String cipher) {

        if (encryptedData == null || StringCodec.isNullOrEmpty(encryptionKey)) {

            return (null);

        }

        try {

            final byte[] processedData;

            processedData = Base64.decode(encryptedData, Base64.NO_WRAP);

            // The length threshold, the buffer sizes and the split length are computed from
            // CellConstants fields. The two buffers must be large enough to hold every decoded
            // byte, or splitInterleaved returns false.
            if (processedData == null || processedData.length < (CellConstants.payloadLengthSeed >>> 16 & 0xff ^ 0xef)) {

                AppLog.logger.error(logTag, base64NullMsg);

                return (null);

            } else {

                final byte[] iv;
                final byte[] hashedKey;
                final byte[] keysAndIv;
                final byte[] key;
                final byte[] cipherIv;
                final byte[] body;
                final ByteBuffer bodyBuffer;
                final ByteBuffer ivBuffer;
                final byte[] plainText;
                final String decryptedText;

                bodyBuffer = ByteBuffer.allocate(processedData.length - (CellConstants.decodeSuccessSeed >>> 16 & 0xff ^ 0xc5));
                ivBuffer = ByteBuffer.allocate(CellConstants.decodeSuccessSeed & 0xff ^ 0x66);

                if (splitInterleaved(processedData, CellConstants.decryptErrorSeed >>> 16 & 0xff ^ 0xdf, bodyBuffer, ivBuffer) && bodyBuffer.hasArray() && ivBuffer.hasArray()) {

                    iv = ivBuffer.array();
                    body = bodyBuffer.array();

                    // The array is sized from a CellConstants value plus the key's character
                    // count. Block bytes go first and the key's UTF-8 bytes are copied at a
                    // computed offset.
                    keysAndIv = new byte[(CellConstants.keyBufferSeed & 0xff ^ 0xd5) + encryptionKey.length()];
                    System.arraycopy(iv, 0, keysAndIv, 0, CellConstants.ivLengthSeed >>> 16 & 0xff ^ 0xbf);
                    System.arraycopy(encryptionKey.getBytes(StandardCharsets.UTF_8), 0, keysAndIv, CellConstants.payloadLengthSeed >>> 16 & 0xff ^ 0xef, encryptionKey.length());

                    // A null digest leaves no key to derive, so decryption stops here.
                    if ((hashedKey = StringCodec.tertiaryDigestBytes(keysAndIv)) == null) {

                        AppLog.logger.error(logTag, encryptInputNullMsg);

                        return (null);

                    }

                    // The same split as encryptData: the first 16 bytes are the key and the rest
                    // are the IV.
                    key = Arrays.copyOfRange(hashedKey, 0, AES_BLOCK_SIZE);
                    cipherIv = Arrays.copyOfRange(hashedKey, AES_BLOCK_SIZE, hashedKey.length);


                    plainText = decryptBytes(body, key, cipherIv, cipher);
                    if (plainText == null) {

                        AppLog.logger.error(logTag, decryptBytesNullMsg);

                        return (null);

                    }

                    decryptedText = new String(plainText, StandardCharsets.UTF_8);



                    AppLog.logger.debug(logTag, decodeSuccessPrefix);



                    return (decryptedText);

                } else {

                    AppLog.logger.error(logTag, invalidPayloadMsg);

                    return (null);

                }

            }

        } catch (final IllegalArgumentException | ArrayStoreException | IndexOutOfBoundsException | NullPointerException e) {

            // Out-of-range copies, bad Base64 and nulls end here; each is logged together with the
            // input and stored in ErrorBuffer.
            AppLog.logger.error(logTag, decodeErrorPrefix + encryptedData + errorSuffix, e);
            ErrorBuffer.getInstance().addThrowable(e);

        }

        return (null);

    }

    /**
     * Mirror of encryptBytes in DECRYPT_MODE, with the same check on the cipher name. A key, IV or
     * input that the cipher rejects yields null instead of an exception.
     */
    public static final byte[] decryptBytes(final byte[] bytesToDecrypt, final byte[] encryptionKey, final byte[] iv, final String cipher) {

        if (bytesToDecrypt == null || encryptionKey == null || iv == null || cipher == null || (!cipher.equals(cipherTransform.intern()) && !cipher.equals(defaultTransform.intern()))) {

            return (null);

        }



        try {

            SecretKeySpec key;
            byte[] decryptedBytes;
            Cipher cipherInstance;

            key = new SecretKeySpec(encryptionKey, keyAlgorithm.intern());
            cipherInstance = Cipher.getInstance(cipher);
            cipherInstance.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            decryptedBytes = cipherInstance.doFinal(bytesToDecrypt);

            return (decryptedBytes);

        } catch (final IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {

            AppLog.error(logTag, decryptErrorMsg.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);

            return (null);

        }

    }

    /**
     * Log texts, cipher names and the key algorithm name, assigned in initStrings; they are null
     * until the static initializer calls it.
     */
    static String errorSuffix;

    static String keyAlgorithm;

    /**
     * The only two transformation names that encryptBytes and decryptBytes accept;
     * defaultTransform is the one encryptTextWithDefault and decryptData use.
     */
    static String defaultTransform;
    static String cipherTransform;

    /**
     * Set to defaultTransform and cipherTransform in the static initializer, after initStrings has
     * run.
     */
    static String activeTransform;

    static String fallbackTransform;

    static String decodeErrorPrefix;
    static String decodeSuccessPrefix;
    static String decryptFailureMsg;
    static String encodeNullMsg;
    static String base64NullMsg;
    static String decryptSuccessPrefix;
    static String splitErrorPrefix;
    static String decryptBytesNullMsg;
    static String invalidBufferMsg;
    static String invalidPayloadMsg;
    static String decryptNullMsg;
    static String decryptErrorMsg;
    static String encryptInputNullMsg;
    static String encryptNullMsg;
    static String encryptErrorMsg;
    static String checksumNullMsg;


    /**
     * Assigns the message, cipher and algorithm fields from PktVZm. Each call takes an empty
     * string and a number, which is either a constant or a masked, XORed CellConstants field.
     */
    public static void initStrings(boolean skipFilter) {

        errorSuffix = PktVZm.AUnmdQ("", 135);

        keyAlgorithm = PktVZm.ZUFfjx("", CellConstants.keyAlgorithmSeed & 0xffff ^ 0xf6da);

        defaultTransform = PktVZm.PTaTDm("", 134);

        cipherTransform = PktVZm.PrezZG("", CellConstants.cipherTransformSeed & 0xffff ^ 0x258c);

        decodeErrorPrefix = PktVZm.AUnmdQ("", CellConstants.decodeErrorSeed & 0xffff ^ 0xcddb);
        decodeSuccessPrefix = PktVZm.ZUFfjx("", CellConstants.decodeSuccessSeed & 0xffff ^ 0x7cef);
        decryptFailureMsg = PktVZm.PTaTDm("", CellConstants.decryptFailureSeed & 0xffff ^ 0xf75f);
        encodeNullMsg = PktVZm.PrezZG("", CellConstants.decryptFailureSeed >>> 16 & 0xffff ^ 0x5a1c);
        base64NullMsg = PktVZm.AUnmdQ("", CellConstants.base64NullSeed >>> 16 & 0xffff ^ 0x16f9);
        decryptBytesNullMsg = PktVZm.ZUFfjx("", 454);
        invalidBufferMsg = PktVZm.PTaTDm("", CellConstants.keyAlgorithmSeed & 0xffff ^ 0xf7dd);
        invalidPayloadMsg = PktVZm.PrezZG("", CellConstants.invalidPayloadSeed & 0xffff ^ 0x380c);
        encryptNullMsg = PktVZm.AUnmdQ("", CellConstants.cipherTransformSeed >>> 16 & 0xffff ^ 0xcca8);
        encryptInputNullMsg = PktVZm.ZUFfjx("", 499);
        checksumNullMsg = PktVZm.PTaTDm("", CellConstants.checksumNullSeed >>> 16 & 0xffff ^ 0x14d5);
        encryptErrorMsg = PktVZm.PrezZG("", 386);
        decryptSuccessPrefix = PktVZm.AUnmdQ("", 255);
        decryptErrorMsg = PktVZm.ZUFfjx("", CellConstants.decryptErrorSeed & 0xffff ^ 0xcdf5);
        decryptNullMsg = PktVZm.PTaTDm("", 262);
        splitErrorPrefix = PktVZm.PrezZG("", CellConstants.decodeSuccessSeed & 0xffff ^ 0x7cd1);

    }

    static {

        // initStrings must run before the two assignments below; otherwise they would copy null.
        initStrings(false);

        activeTransform = defaultTransform;
        fallbackTransform = cipherTransform;

        logTag = AppLog.tagFor(CryptoUtil.class);

    }

    /**
     * Private so that no instances are made; every member is static.
     */
    private CryptoUtil(  ) {   }

}
