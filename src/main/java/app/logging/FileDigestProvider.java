/*
 * Hashes one file, whose path comes from the settings, into MD5 and SHA-256 hex strings keyed by
 * algorithm. lookupDigests reads and logs the path, then passes a non-empty path to
 * computeDigests. computeDigests streams the file once through both digests and formats each
 * result with formatDigest. Failures are logged and added to the shared error buffer instead of
 * being thrown. If nothing was produced and the device gatherer is initialized, its native hashing
 * is asked instead.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;

import unnamed.MessageBuilder;

/**
 * Computes MD5 and SHA-256 digests of a file on the device.
 */
class FileDigestProvider {

    private static String logTag;

    static String md5Format;

    static {
        // Strings are set before the tag and before any method runs; until then every format and
        // message field is null.
        initStrings(false);
        logTag = AppLog.tagFor(FileDigestProvider.class);
    }

    /**
     * Performs file digest calculations.
     * <p/>
     * If one or more of the hashes cannot be calculated, then it will not be present in the EnumMap.
     * When no hash could be calculated, the native gatherer is asked for them if it is initialized.
     *
     * @param collectSettings source of the path of the file to hash
     * @return EnumMap instance of map with DigestAlgorithm key and hash value
     */
    public static Map<DigestAlgorithm, String> lookupDigests(AppStorage collectSettings) {
        String filepath = DeviceInfoReader.getFilePath(collectSettings);
        AppLog.logger.info(logTag, MessageBuilder.build(lookupLogFormat, filepath, new StringBuilder()));
        // An empty path returns an empty map without trying the native fallback.
        if (StringCodec.isNonEmpty(filepath)) {
            return computeDigests(filepath);
        }
        return new EnumMap<DigestAlgorithm, String>(DigestAlgorithm.class);
    }

    private static String formatDigest(byte[] messageDigest, String format) {
        // Signum 1 reads the bytes as an unsigned magnitude. toString(16) drops leading zeros, so
        // an MD5 digest whose first byte is 0x0a gives 31 hex characters instead of 32. Any space
        // padding the format adds is turned into zeros by the replace.
        BigInteger bigInt = new BigInteger(1, messageDigest);
        String hexStr = String.format(format, bigInt.toString(16)).replace(' ', '0');
        AppLog.logger.debug(logTag, MessageBuilder.build(digestLogFormat, hexStr, new StringBuilder()));
        return hexStr;
    }

    private static Map<DigestAlgorithm, String> computeDigests(String path) {
        Map<DigestAlgorithm, String> digests = new EnumMap<DigestAlgorithm, String>(DigestAlgorithm.class);
        // try-with-resources closes the stream on both success and failure.
        try (InputStream is = new FileInputStream(path)) {
            MessageDigest digestMd5 = MessageDigest.getInstance(DigestAlgorithm.MD5.algorithmName);
            MessageDigest digestSha256 = MessageDigest.getInstance(DigestAlgorithm.SHA256.algorithmName);
            byte[] buffer = new byte[8192];
            int read = 0;
            // read returns -1 at end of file, which ends the loop; both digests receive exactly
            // the same bytes in a single pass.
            while ((read = is.read(buffer)) > 0) {
                digestMd5.update(buffer, 0, read);
                digestSha256.update(buffer, 0, read);
            }
            // Entries are stored only after the whole file is read, so any caught exception leaves
            // the map empty.
            digests.put(DigestAlgorithm.MD5, formatDigest(digestMd5.digest(), md5Format));
            digests.put(DigestAlgorithm.SHA256, formatDigest(digestSha256.digest(), sha256Format));
            AppLog.logger.debug(logTag, completedMessage);
        } catch (FileNotFoundException fe) {
            AppLog.logger.error(logTag, ioErrorMessage, fe);
            ErrorBuffer.getInstance().addThrowable(fe);
        } catch (IOException ie) {
            AppLog.logger.error(logTag, readErrorMessage, ie);
            ErrorBuffer.getInstance().addThrowable(ie);
        } catch (NoSuchAlgorithmException ae) {
            AppLog.logger.error(logTag, algorithmErrorMessage, ae);
            ErrorBuffer.getInstance().addThrowable(ae);
        }
        if (digests.isEmpty() && DeviceGatherer.getInstance().isInitialized()) {
            AppLog.logger.debug(logTag, fallbackMessage);
            String[] nativeDigests = DeviceGatherer.getInstance().hashFileDigests(path);
            // The native result is used only when it has exactly two entries: index 0 is MD5 and
            // index 1 is SHA-256. A null entry is skipped, so the map may hold just one digest.
            if (nativeDigests != null && nativeDigests.length == 2) {
                if (nativeDigests[0] != null) digests.put(DigestAlgorithm.MD5, nativeDigests[0]);
                if (nativeDigests[1] != null) digests.put(DigestAlgorithm.SHA256, nativeDigests[1]);
            }
        }
        return digests;
    }

    static String sha256Format;

    static String algorithmErrorMessage;

    static String ioErrorMessage;

    static String fallbackMessage;

    static String digestLogFormat;

    static String readErrorMessage;

    static String completedMessage;

    static String lookupLogFormat;

    public static int flowLimit = 1462;

    public static int flowGate = 5150;

    /**
     * Decodes this class's string constants.
     */
    public static void initStrings(boolean override) {
        // Every call overwrites all the string fields, including values set by an earlier call.
        md5Format = PktVZm.PrezZG("", CellConstants.highKeySeed >>> 16 & 0xffff ^ 0x7df4);
        sha256Format = PktVZm.AUnmdQ("", CellConstants.levelKeyMask >>> 16 & 0xffff ^ 0xb7da);
        algorithmErrorMessage = PktVZm.ZUFfjx("", 450);
        ioErrorMessage = PktVZm.PTaTDm("", 27);
        fallbackMessage = PktVZm.PrezZG("", CellConstants.seedO & 0xffff ^ 0xcc85);
        digestLogFormat = PktVZm.AUnmdQ("", CellConstants.lowKeySeed & 0xffff ^ 0x25e1);
        readErrorMessage = PktVZm.ZUFfjx("", CellConstants.seedA & 0xffff ^ 0x9997);
        completedMessage = PktVZm.PTaTDm("", 72);
        lookupLogFormat = PktVZm.PrezZG("", 0);
    }

}
