package app.logging;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import com.tortazo.threatmetrix.PktVZm;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import unnamed.MessageBuilder;

/**
 * Manages the keystore-backed key pair used to sign request payloads.
 */
class KeyManager {

    private KeyManager() {

    }

    private static final long cutoffMillis = 1656633600000L;

    private static String logTag = AppLog.tagFor(KeyManager.class);
    private static String tag;
    private static String alias;
    private static String keyStoreTypeCopy;
    private static boolean keyRevoked = false, unavailable = false;

    private static PublicKey publicKey = null;
    private static String keyId = null;
    static long creationTime = 0;

    static PrivateKey privateKey = null;


    static {
        initStrings(false);
        alias = KeyManager.keyAlias;
        tag = KeyManager.contextTag;
        keyStoreTypeCopy = KeyManager.keyStoreType;
    }

    static String signTagPrefix;
    static String keyReadyMessage;
    static String keyPairMessage;
    public static int guardValue = 7358;
    static String unsupportedMessage;
    static String keyStoreType;
    static String subjectName;
    static String boundKeyTag;
    static String unavailableTag;
    static String generateErrorTag;
    static String keyRevokedMessage;
    static String generateFailureTag;
    static String retryAlgorithmMessage;
    static String deleteTag;
    static String throwableTag;
    static String ioErrorTag;
    public static int controlState = 9230;
    static String keyStoreErrorTag;
    static String signTag;
    static String signErrorTag;
    static String keystoreUnavailableMessage;
    static String generateKeyLogTag;
    static String ecAlgorithmName;
    static String notSupportedMessage;
    static String revocationMessage;
    static String unrecoverableEntryTag;
    static String failureMessage;
    static String fallbackKeyAlgorithm;
    static String ecdsaSignatureAlgorithm;
    static String rsaSignatureAlgorithm;
    static String hmacKeyLabel;
    static String keyNotBoundMessage;
    static String keyAlias;
    static String rsaSuffix;
    static String contextTag;
    static String signUnavailableMessage;
    static String unavailableMessage;
    static String noKeyMessage;
    static String signFailureMessage;
    static String aliasPrefix;

    /**
     * Builds the request parameters carrying the signed payload and public key.
     */
    public static RequestParams BuildSignedParams(String setupId, AppStorage storage, String text) {

        RequestParams result = new RequestParams();
        String gate=null;
        if (storage == null || StringCodec.isNullOrEmpty(setupId)) {
            gate=noKeyMessage;
        } else if (unavailable || !ensureKeyReady(storage.context)) {
            AppLog.NoOpLog.debug(logTag, unavailableTag.intern());
            gate=signUnavailableMessage;
        } else if (privateKey == null || publicKey == null || keyId == null) {

            AppLog.NoOpLog.debug(logTag, failureMessage.intern());
            gate=unavailableMessage;
        } else {
            String setNonce = StringCodec.NonceRndm(CellConstants.seedW >>> 24 & 0xff ^ 0x99);

            String importData = setNonce.concat(setupId).concat(String.valueOf(creationTime)).concat(keyId).concat(text);

            byte[] popByte = signWithPrivateKey(importData);
            if (popByte != null) {

                String PoP = StringCodec.toHex(popByte);
                StringBuilder builder = new StringBuilder();
                MessageBuilder.appendField(hmacKeyLabel, importData, builder);
                AppLog.NoOpLog.debug(logTag, MessageBuilder.buildMessage(signTagPrefix, PoP, builder));
                result.firstValue = PoP;
                result.secondValue= StringCodec.urlEncode(setNonce);
                result.fourthValue = StringCodec.urlEncode(String.valueOf(creationTime));
                result.thirdValue = StringCodec.urlEncode(keyId);
                result.fifthValue=StringCodec.toHex(publicKey.getEncoded());
                result.sixthValue= (keyRevoked ? revokedMarker : "").intern();
                result.gateValue = null;
                return result;
            } else {
                gate=signFailureMessage;
            }
        }

        result.gateValue = gate.intern();
        return result;
    }

    /**
     * Checks the key through the hardware helper when that backend is in use; otherwise accepts it.
     */
    public static boolean isKeyValid(PrivateKey privateKey, String algorithm) {

        if (ReflectionProbe.Defaults.isHardwareBackend()) {
            return HardwareKeyHelper.isDeviceGenerated(privateKey, algorithm);
        }

        return true;
    }

    private static void deleteKeyAlias(KeyStore keyStore) {
        if (keyStore == null) {
            return;
        }
        try {
            keyStore.deleteEntry(keyAlias.intern());

        } catch (KeyStoreException exception) {
            AppLog.NoOpLog.error(logTag, deleteTag, AppLog.toLogString(exception));

            ErrorBuffer.getInstance().addThrowable(exception);
        }

    }

    /**
     * Initializes any static strings that are used within the class
     */


    public static void initStrings(boolean primaryFlag) {

        signTagPrefix = PktVZm.PrezZG("", CellConstants.seedN >>> 16 & 0xffff ^ 0xe51d);
        keyReadyMessage = PktVZm.AUnmdQ("", CellConstants.seedP & 0xffff ^ 0xf6c8);
        keyPairMessage = PktVZm.ZUFfjx("", 0);
        unsupportedMessage = PktVZm.PTaTDm("", 242);
        keyStoreType = PktVZm.PrezZG("", CellConstants.seedR & 0xffff ^ 0xbf8f);
        subjectName = PktVZm.AUnmdQ("", 312);
        boundKeyTag = PktVZm.ZUFfjx("", CellConstants.seedL & 0xffff ^ 0x6c70);
        unavailableTag = PktVZm.PTaTDm("", CellConstants.seedR >>> 16 & 0xffff ^ 0x15c9);
        generateErrorTag = PktVZm.PrezZG("", 432);
        keyRevokedMessage = PktVZm.AUnmdQ("", CellConstants.seedF & 0xffff ^ 0xceb4);
        generateFailureTag = PktVZm.ZUFfjx("", 97);
        retryAlgorithmMessage = PktVZm.PTaTDm("", (CellConstants.seedL >>> 16 & 0xffff ^ 0xd445));
        deleteTag = PktVZm.PrezZG("", 0);
        throwableTag = PktVZm.AUnmdQ("", CellConstants.seedE >>> 16 & 0xffff ^ 0x7143);
        ioErrorTag = PktVZm.ZUFfjx("", 127);
        keyStoreErrorTag = PktVZm.PTaTDm("", CellConstants.seedK >>> 16 & 0xffff ^ 0x16fb);
        signTag = PktVZm.PrezZG("", 47);
        signErrorTag = PktVZm.AUnmdQ("", 472);
        keystoreUnavailableMessage = PktVZm.ZUFfjx("", CellConstants.seedM >>> 16 & 0xffff ^ 0x7057);
        generateKeyLogTag = PktVZm.PTaTDm("", 479);
        ecAlgorithmName = PktVZm.PrezZG("", 99);
        notSupportedMessage = PktVZm.AUnmdQ("", 498);
        revocationMessage = PktVZm.ZUFfjx("", 207);
        unrecoverableEntryTag = PktVZm.PTaTDm("", 507);
        failureMessage = PktVZm.PrezZG("", CellConstants.seedE >>> 16 & 0xffff ^ 0x7087);
        fallbackKeyAlgorithm = PktVZm.AUnmdQ("", CellConstants.seedH >>> 16 & 0xffff ^ 0x1444);
        ecdsaSignatureAlgorithm = PktVZm.ZUFfjx("", 271);
        rsaSignatureAlgorithm = PktVZm.PTaTDm("", (CellConstants.seedC >>> 16 & 0xffff ^ 0xecfa));
        hmacKeyLabel = PktVZm.PrezZG("", 142);
        keyNotBoundMessage = PktVZm.AUnmdQ("", 0);
        keyAlias = PktVZm.ZUFfjx("", CellConstants.seedR & 0xffff ^ 0xbf0d);
        rsaSuffix = PktVZm.PTaTDm("", 560);
        contextTag = PktVZm.PrezZG("", CellConstants.seedE >>> 16 & 0xffff ^ 0x707f);
        signUnavailableMessage = PktVZm.AUnmdQ("", 49);
        unavailableMessage = PktVZm.ZUFfjx("", (CellConstants.levelKeyMask >>> 16 & 0xffff ^ 0x7d10));
        noKeyMessage = PktVZm.PTaTDm("", CellConstants.seedS & 0xffff ^ 0x4d00);
        signFailureMessage = PktVZm.PrezZG("", CellConstants.seedU & 0xffff ^ 0xd52c);
        aliasPrefix = PktVZm.AUnmdQ("", CellConstants.seedS >>> 16 & 0xffff ^ 0xc9fc);
        revokedMarker = PktVZm.ZUFfjx("", CellConstants.asuKeyMask & 0xffff ^ 0x3814);
    }


    private static boolean ensureKeyReady(Context context) {
        String gate=null;
        boolean result = false;

        if (!ReflectionProbe.Defaults.verifyState()) {
            gate=notSupportedMessage;
            AppLog.NoOpLog.debug(logTag, gate.intern());
            return result;
        } else if (unavailable) {
            gate=unsupportedMessage;
            AppLog.NoOpLog.debug(logTag, gate.intern());
            return result;
        } else if (privateKey != null && publicKey != null) {
            AppLog.NoOpLog.debug(logTag, keyReadyMessage.intern());
            return true;
        } else{
            try{
                KeyStore KS  = KeyStore.getInstance(keyStoreType.intern());
                KS.load(null);
                Key key = KS.getKey(keyAlias.intern(), null);
                // A stored key that fails validation is revoked and removed
                if (key instanceof PrivateKey && !isKeyValid((PrivateKey)key, keyStoreType.intern())) {
                    AppLog.NoOpLog.error(logTag, revocationMessage.intern());
                    keyRevoked = true;
                    deleteKeyAlias(KS);
                    key = null;
                }

                if (key instanceof PrivateKey) {
                    AppLog.NoOpLog.debug(logTag, keyPairMessage.intern());
                    PrivateKey loadedKey = (PrivateKey) key;

                    if (!isBoundKey(loadedKey, keyStoreType.intern())) {
                        AppLog.NoOpLog.debug(logTag, keyNotBoundMessage.intern());
                        unavailable = true;
                        return result;
                    }
                    publicKey = KS.getCertificate(keyAlias.intern()).getPublicKey();
                    privateKey = loadedKey;
                } else {
                    AppLog.NoOpLog.debug(logTag, generateKeyLogTag.intern());

                    KeyPair pair = generateKeyPair(ecAlgorithmName.intern(), context, keyStoreType.intern(), keyAlias.intern());
                    // Retry with the fallback algorithm when the first pair is missing or not hardware-bound
                    if (pair == null || !isBoundKey(pair.getPrivate(), keyStoreType.intern())) {

                        AppLog.NoOpLog.debug(logTag, retryAlgorithmMessage.intern());

                        pair = generateKeyPair(fallbackKeyAlgorithm.intern(), context, keyStoreType.intern(), keyAlias.intern());
                        if (pair == null || !isBoundKey(pair.getPrivate(), keyStoreType.intern())) {

                            AppLog.NoOpLog.debug(logTag, keyRevokedMessage.intern());

                            unavailable = true;
                            return result;
                        }
                    }

                    privateKey = pair.getPrivate();
                    publicKey = pair.getPublic();
                }

                if (privateKey == null) {
                    return result;
                }
                creationTime = Math.min(KS.getCreationDate(keyAlias.intern()).getTime(), cutoffMillis);
                keyId = aliasPrefix.intern().concat((ecAlgorithmName.intern().equalsIgnoreCase(privateKey.getAlgorithm())) ? rsaSuffix.intern() : privateKey.getAlgorithm()).toLowerCase(Locale.US);
                result = true;

            } catch (IOException | CertificateException exception) {
                AppLog.info(logTag, ioErrorTag, AppLog.toLogString(exception));

                ErrorBuffer.getInstance().addThrowable(exception);
            } catch (NoSuchAlgorithmException | KeyStoreException exception) {
                AppLog.info(logTag, keyStoreErrorTag, AppLog.toLogString(exception));

                ErrorBuffer.getInstance().addThrowable(exception);
            } catch (UnrecoverableEntryException exception) {
                AppLog.info(logTag, unrecoverableEntryTag, AppLog.toLogString(exception));
                ErrorBuffer.getInstance().addThrowable(exception);


            } catch (Throwable throwable) {
                AppLog.error(logTag, throwableTag, AppLog.toLogString(throwable));

                ErrorBuffer.getInstance().addThrowable(throwable);
            }
        }
        return result;
    }

    /**
     * Returns whether a usable signing key is available, creating one if needed.
     */


    public static boolean isAvailable(Context context) {
        if (unavailable) {
            return false;
        }
        return ensureKeyReady(context);
    }

    public static KeyPair generateKeyPair(String algName, Context context, String algType, String seedd) {

        if (!KeyChain.isKeyAlgorithmSupported(algName)) {

            return null;
        }

        try {

            if (ReflectionProbe.Defaults.isHardwareBackend()) {
                return HardwareKeyHelper.generateKeyPair(algName, algType, seedd);
            } else if (ReflectionProbe.BuildProbes.AndroidVersionProbe.sdkIntValue < ReflectionProbe.BuildProbes.ConfigStrings.codeSixteen && ReflectionProbe.Defaults.getFlagSecondary()) {

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, CellConstants.seedI >>> 16 & 0xff ^ 0x1f);
                KeyPairGeneratorSpec.Builder generatorBuilder = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(seedd)
                        .setSubject(new X500Principal(subjectName))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .setKeyType(algName);

                KeyPairGenerator Generator = KeyPairGenerator.getInstance(algName, algType);

                Generator.initialize(generatorBuilder.build());
                return Generator.generateKeyPair();
            }
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException exception) {
            AppLog.info(logTag, generateFailureTag, AppLog.toLogString(exception));

            ErrorBuffer.getInstance().addThrowable(exception);
        } catch (NoSuchAlgorithmException exception) {
            AppLog.NoOpLog.info(logTag, generateFailureTag, AppLog.toLogString(exception));
            ErrorBuffer.getInstance().addThrowable(exception);

        } catch (Throwable throwable) {
            AppLog.error(logTag, generateErrorTag, AppLog.toLogString(throwable));

            ErrorBuffer.getInstance().addThrowable(throwable);
        }

        return null;

    }

    /**
     * Checks whether the private key is bound to secure hardware.
     */


    public static boolean isBoundKey(PrivateKey privateKey, String type) {
        if (privateKey == null) {
            return false;
        }

        try {

            if (ReflectionProbe.Defaults.isHardwareBackend()) {
                return HardwareKeyHelper.isInsideSecureHardware(privateKey, type);
            } else if (ReflectionProbe.BuildProbes.AndroidVersionProbe.sdkIntValue < ReflectionProbe.BuildProbes.ConfigStrings.codeSixteen && ReflectionProbe.Defaults.getFlagSecondary()) {

                return KeyChain.isBoundKeyAlgorithm(privateKey.getAlgorithm());
            }

        } catch (Throwable throwable) {
            AppLog.error(logTag, boundKeyTag, AppLog.toLogString(throwable));
            ErrorBuffer.getInstance().addThrowable(throwable);

        }

        return false;
    }

    private static byte[] signWithPrivateKey(String algName) {

        try {

            if (!ReflectionProbe.Defaults.getFlagPrimary()) {
                AppLog.NoOpLog.debug(logTag, keystoreUnavailableMessage);
                return null;
            }
            if (privateKey == null) {
                KeyStore keyStore = KeyStore.getInstance(keyStoreType.intern());
                keyStore.load(null);
                KeyStore.Entry keyEntry = keyStore.getEntry(keyAlias.intern(), null);
                if (!(keyEntry instanceof KeyStore.PrivateKeyEntry)) {
                    return null;
                }
                privateKey = ((KeyStore.PrivateKeyEntry) keyEntry).getPrivateKey();
            }
            Signature signatureBox = Signature.getInstance(ecAlgorithmName.intern().equalsIgnoreCase(privateKey.getAlgorithm()) ? ecdsaSignatureAlgorithm : rsaSignatureAlgorithm);
            signatureBox.initSign(privateKey);
            signatureBox.update(algName.getBytes());
            return signatureBox.sign();
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException | CertificateException | KeyStoreException | IOException | UnrecoverableEntryException exception) {
            AppLog.info(logTag, signErrorTag, AppLog.toLogString(exception));

            ErrorBuffer.getInstance().addThrowable(exception);
        } catch (Throwable throwable) {
            AppLog.error(logTag, signTag, AppLog.toLogString(throwable));
            ErrorBuffer.getInstance().addThrowable(throwable);
        }
        return null;
    }


    static String revokedMarker;

}
