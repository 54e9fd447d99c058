/*
 * Reads Android Keystore metadata for a private key and creates new key pairs inside a keystore
 * provider. The static initializer fills every message and algorithm string through initStrings
 * before any method runs. getKeyInfo is the single lookup shared by isGeneratedKey and
 * isInsideSecureHardware, and each of those turns a missing KeyInfo into its own default answer.
 * Failures in getKeyInfo and generateKeyPair are logged under tag, recorded in ErrorBuffer, and
 * reported as a null result rather than thrown. The public static fields flowCounter and userID
 * are shared state read by guard tests in every method.
 */
package app.logging;

import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import com.tortazo.threatmetrix.PktVZm;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Static-only helper. The private constructor blocks instances, so all access goes through the
 * static methods and fields.
 */
class HardwareKeyHelper {

    // Control-flow state; the guarded blocks below only run once these values have been altered.
    public static int flowCounter = 5860;
    /**
     * Starts at 4767, which equals 0x129f. While it is unchanged, (userID ^ 0x129f) is 0, so tests
     * written as "!= 0" fail and tests such as userID <= 4766 are false.
     */
    public static int userID = 4767;
    private static String tag;
    /**
     * These string fields stay null until initStrings assigns them. Every use calls intern() on
     * them, so calling a method before initialization would throw NullPointerException.
     */
    static String noKeyInfoMessage;
    static String noKeyInfoHardwareMessage;
    static String unexpectedErrorMessage;
    static String keyErrorMessage;
    static String keystoreUnavailableMessage;
    static String algorithmErrorMessage;
    static String secureHardwareMessage;
    /**
     * The last three fields configure generateKeyPair: digest is always applied, and
     * signaturePadding is added only when the requested algorithm equals signatureAlgorithm.
     */
    static String signaturePadding;
    static String signatureAlgorithm;
    static String digest;

    static {
        // Runs once, when the class is initialized, so the strings are in place before any static
        // method or getKeyInfo can read them.
        initStrings(false);
        tag = AppLog.tagFor(HardwareKeyHelper.class);
    }

    private HardwareKeyHelper() {
    }

    /**
     * Returns the keystore's KeyInfo for the key under the named provider, or null. A null result
     * means one of three things: the probe is disabled, the SDK level is below the computed
     * threshold, or the key is null. It also means the lookup threw, because every exception is
     * caught here. Callers cannot tell these cases apart.
     */
    private static KeyInfo getKeyInfo(PrivateKey privateKey, String provider) {
        // The conditions short-circuit from left to right. The null check on privateKey comes
        // before getAlgorithm is called, and the SDK threshold is derived from
        // StringKeys.sdkLevelSeed by shift, mask and XOR.
        if (ReflectionProbe.Defaults.isEnabled()
                && ReflectionProbe.BuildProbes.AndroidVersionProbe.sdkIntValue >= (StringKeys.sdkLevelSeed >>> 16 & 0xff ^ 0xf6)
                && privateKey != null) {
            try {
                // KeyFactory.getKeySpec with KeyInfo.class is how Android Keystore exposes key
                // metadata. A key the provider does not hold raises InvalidKeySpecException, which
                // is handled below.
                return KeyFactory.getInstance(privateKey.getAlgorithm(), provider).getKeySpec(privateKey, KeyInfo.class);
            } catch (NoSuchAlgorithmException e) {
                // Unlike the other two handlers, this one logs through NoOpLog. In all three
                // handlers the exception is also added to ErrorBuffer before returning null.
                AppLog.NoOpLog.info(tag, algorithmErrorMessage.intern(), e.toString());
                ErrorBuffer.getInstance().addThrowable(e);
                return null;
            } catch (NoSuchProviderException | InvalidKeySpecException e2) {
                AppLog.info(tag, keyErrorMessage.intern(), e2.toString());
                ErrorBuffer.getInstance().addThrowable(e2);
                // flowCounter starts at 5860, so this test is false with the initial values. The
                // handler then goes straight to the return null below.
                if (flowCounter <= 5859) {
                    if ((userID ^ 0x129f) == 0) {
                        while (true) {
                            int counter = flowCounter;
                            int probe = counter + 39;
                            int scaled;
                            if (probe != 34) {
                                if (probe != 117) {
                                    if (probe != 170) {
                                        if (probe != 334) {
                                            continue;
                                        }
                                        while (true) {
                                            flowCounter = flowCounter * 123 % 78;
                                        }
                                    }
                                    scaled = (counter ^ 0xb7e) * 97;
                                    flowCounter = scaled;
                                    if ((userID ^ 0x129f) != 0) {
                                        int guard;
                                        while (true) {
                                            guard = userID;
                                            int guardProbe = guard + 65;
                                            if (guardProbe == 98) {
                                                break;
                                            }
                                            if (guardProbe != 295) {
                                                if (guardProbe != 386) {
                                                    if (guardProbe != 461) {
                                                        continue;
                                                    }
                                                    userID = (guard + guard ^ 0xfab) * 2;
                                                }
                                                while (true) {
                                                    userID = (userID >> 117) * 84 % 54;
                                                }
                                            }
                                            userID = (guard + guard) % 120;
                                        }
                                        while (true) {
                                            userID = MessageBuilder2.mix(userID, 59, 20, guard);
                                        }
                                    }
                                    counter = (scaled >> 107) + counter ^ 0xeda;
                                    flowCounter = counter;
                                }
                            } else {
                                scaled = counter;
                                counter = (scaled >> 107) + counter ^ 0xeda;
                                flowCounter = counter;
                            }
                            flowCounter = counter >> 61 ^ 0x7fd;
                            if (userID <= 4766) {
                                break;
                            }
                        }
                    }
                    while (userID + 52 != 63) {
                    }
                    while (true) {
                        userID = (userID ^ 0x568) * 85 >> 49;
                    }
                }
                return null;
            } catch (Throwable th) {
                AppLog.error(tag, unexpectedErrorMessage.intern(), new String[]{th.toString()});
                ErrorBuffer.getInstance().addThrowable(th);
                return null;
            }
        }
        return null;
    }

    /**
     * Assigns each string field by passing a PktVZm decoder a key. Some keys are literals; others
     * are derived from a StringKeys seed as (seed >>> 16 & 0xffff) ^ constant. The order matters:
     * keyErrorMessage is set from the local decoded only after the guard block between them.
     */
    public static void initStrings(boolean ignored) {
        noKeyInfoMessage = PktVZm.AUnmdQ("",
                476);
        noKeyInfoHardwareMessage = PktVZm.ZUFfjx("",
                StringKeys.noInfoSeed >>> 16 & 0xffff ^ 0xcb3b);
        unexpectedErrorMessage = PktVZm.PTaTDm("",
                204);
        String decoded = PktVZm.PrezZG("",
                StringKeys.keyErrorSeed >>> 16 & 0xffff ^ 0x17ed);
        // With userID at 4767 the XOR is 0, so this block is skipped and decoded goes directly
        // into keyErrorMessage.
        if ((userID ^ 0x129f) != 0) {
            while (true) {
                int guard = userID;
                int probe = guard + 130;
                if (probe != 7) {
                    if (probe != 180) {
                        if (probe != 235) {
                            if (probe != 362) {
                                continue;
                            }
                            while (true) {
                                userID *= 54944;
                            }
                        }
                        while (true) {
                            userID = userID % 29 ^ 0x13dc;
                        }
                    }
                    while (true) {
                        userID = userID >> 63 ^ 0x47d;
                    }
                }
                userID = (guard ^ 0x8ea) % 107 % 20;
                break;
            }
        }
        keyErrorMessage = decoded;
        keystoreUnavailableMessage = PktVZm.AUnmdQ("",
                0);
        // 0x16e4 is 5860, the initial flowCounter. With that value this block is skipped, and
        // execution continues with algorithmErrorMessage right after keystoreUnavailableMessage.
        if ((flowCounter ^ 0x16e4) != 0) {
            if (userID <= 4766) {
                int guard;
                while (true) {
                    guard = userID;
                    int probe = guard + 26;
                    if (probe != 35) {
                        if (probe != 160) {
                            if (probe != 196) {
                                continue;
                            }
                            break;
                        }
                        guard += (guard >> 79) + guard;
                        userID = guard;
                    }
                    guard = guard * 18 ^ 0x156e;
                    userID = guard;
                    break;
                }
                userID = (guard >> 13 ^ 0x891) % 72;
            }
            while (true) {
                int counter = flowCounter;
                int guard = userID;
                if (guard <= 4766) {
                    while (true) {
                        int innerGuard = userID;
                        int innerProbe = innerGuard + 104;
                        if (innerProbe != 13) {
                            if (innerProbe != 170) {
                                continue;
                            }
                        } else {
                            userID = innerGuard % 89 >> 101;
                        }
                        while (true) {
                            userID = (userID * 65 ^ 0xd10) >> 65;
                        }
                    }
                }
                int probe = counter + 13;
                settle: {
                    if (probe != 22) {
                        if (probe == 127) {
                            flowCounter = (counter * 124 ^ 0x1169) >> 22;
                            break;
                        }
                        if (probe != 215) {
                            continue;
                        }
                        flowCounter = MessageBuilder.blend(counter, counter, 91, counter);
                        if ((guard ^ 0x129f) != 0) {
                            break settle;
                        }
                    }
                    int nextGuard;
                    do {
                        int nextCounter = flowCounter;
                        nextGuard = userID;
                        if (nextGuard <= 4766) {
                            while (true) {
                                int innerGuard = userID;
                                int innerProbe = innerGuard + 78;
                                if (innerProbe != 68) {
                                    if (innerProbe != 106) {
                                        if (innerProbe != 197) {
                                            continue;
                                        }
                                        userID = (innerGuard >> 73 ^ 0x893) >> 39;
                                    }
                                    while (true) {
                                        userID = (userID ^ 0x5ff) + innerGuard ^ 0xd33;
                                    }
                                }
                                while (true) {
                                    userID = userID % 111 % 18;
                                }
                            }
                        }
                        int mixed = nextCounter * 81 + counter;
                        if ((nextGuard ^ 0x129f) != 0) {
                            while (true) {
                                int innerGuard = userID;
                                int innerProbe = innerGuard + 143;
                                int combined;
                                if (innerProbe != 31) {
                                    if (innerProbe == 197) {
                                        nextGuard = innerGuard ^ 0xe6a;
                                        break;
                                    }
                                    if (innerProbe != 383) {
                                        if (innerProbe != 545) {
                                            continue;
                                        }
                                    } else {
                                        combined = MessageBuilder.combine(innerGuard, 18, innerGuard, innerGuard);
                                        userID = combined;
                                        innerGuard = combined + innerGuard >> 1;
                                        userID = innerGuard;
                                    }
                                } else {
                                    combined = innerGuard;
                                    innerGuard = combined + innerGuard >> 1;
                                    userID = innerGuard;
                                }
                                nextGuard = innerGuard % 31 >> 4 ^ 0xb8e;
                                break;
                            }
                            userID = nextGuard;
                        }
                        flowCounter = mixed ^ 0xb0d;
                    } while ((nextGuard ^ 0x129f) == 0);
                }
                while (userID + 39 != 43) {
                }
                while (true) {
                    userID = MessageBuilder.shuffle(userID, 65, 82, 99);
                }
            }
        }
        // These last four fields are read later: secureHardwareMessage by isInsideSecureHardware,
        // and the other three by generateKeyPair.
        algorithmErrorMessage = PktVZm.ZUFfjx("",
                StringKeys.algorithmErrorSeed >>> 16 & 0xffff ^ 0x7211);
        secureHardwareMessage = PktVZm.PTaTDm("", 249);
        signaturePadding = PktVZm.PrezZG("", 204);
        signatureAlgorithm = PktVZm.AUnmdQ("", 58);
        digest = PktVZm.ZUFfjx("", StringKeys.digestSeed >>> 16 & 0xffff ^ 0xd7e9);
    }

    /**
     * Returns true when no KeyInfo is available or the key's origin is exactly 1, and false
     * otherwise. Treating "unknown" as generated means a null key, a disabled probe or a lookup
     * failure all report true.
     */
    public static boolean isGeneratedKey(PrivateKey privateKey, String provider) {
        KeyInfo keyInfo = getKeyInfo(privateKey, provider);
        if (keyInfo == null) {
            // Skipped while userID is 4767. In that case a missing KeyInfo goes straight to the
            // debug log and returns true.
            if ((userID ^ 0x129f) != 0) {
                int guard;
                do {
                    guard = userID;
                } while (guard + 26 != 39);
                while (true) {
                    userID = MessageBuilder.combine(userID, 114, guard, guard);
                }
            }
            AppLog.NoOpLog.debug(tag, noKeyInfoMessage.intern());
            return true;
        }
        // Origin 1 is KeyProperties.ORIGIN_GENERATED. The test is equality, not a bit check, so
        // imported keys (2), unknown origin (4) and securely imported keys (8) all fall through to
        // false.
        if (keyInfo.getOrigin() == 1) {
            // Skipped while flowCounter is 5860, so a generated key returns true directly.
            if ((flowCounter ^ 0x16e4) != 0) {
                int counter;
                do {
                    counter = flowCounter;
                } while (counter + 39 != 20);
                while (true) {
                    int currentCounter = flowCounter;
                    int guard = userID;
                    if (guard <= 4766) {
                        while (true) {
                            int innerGuard = userID;
                            int innerProbe = innerGuard + 91;
                            if (innerProbe != 95) {
                                if (innerProbe != 134) {
                                    continue;
                                }
                                guard = innerGuard + (innerGuard % 26 >> 63);
                                userID = guard;
                                break;
                            }
                            userID = innerGuard + innerGuard ^ 0x1139;
                        }
                    }
                    int mixed = currentCounter ^ 0x11bc;
                    if ((guard ^ 0x129f) != 0) {
                        while (true) {
                            int innerGuard = userID;
                            int innerProbe = innerGuard + 130;
                            if (innerProbe != 68) {
                                if (innerProbe != 192) {
                                    if (innerProbe == 278) {
                                        while (true) {
                                            userID = MessageBuilder.shuffle(userID, 93, 31, 25);
                                        }
                                    }
                                    if (innerProbe != 283) {
                                        continue;
                                    }
                                    innerGuard = innerGuard * 46 ^ 0x1360;
                                    userID = innerGuard;
                                }
                                userID = (innerGuard ^ 0x1330) % 92;
                                break;
                            }
                            userID = (innerGuard >> 109) * 4;
                        }
                    }
                    flowCounter = mixed + counter;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reports whether the keystore holds the key in secure hardware. Its default is the opposite
     * of isGeneratedKey: when getKeyInfo returns null, the answer is false.
     */
    public static boolean isInsideSecureHardware(PrivateKey privateKey, String provider) {
        KeyInfo keyInfo = getKeyInfo(privateKey, provider);
        if (keyInfo == null) {
            AppLog.NoOpLog.debug(tag, noKeyInfoHardwareMessage.intern());
            return false;
        }
        boolean isInsideSecureHardware = keyInfo.isInsideSecureHardware();
        // The boolean is appended to the message with string concatenation, giving text that ends
        // in "true" or "false".
        AppLog.NoOpLog.debug(tag, secureHardwareMessage.intern() + isInsideSecureHardware);
        return isInsideSecureHardware;
    }

    /**
     * Creates a key pair in the named provider under alias, or returns null. That happens when the
     * probe is disabled, when KeyChain reports the algorithm as unsupported, or when generation
     * throws. The spec requests the digest from the digest field for every algorithm.
     */
    public static KeyPair generateKeyPair(String algorithm, String provider, String alias) {
        if (!ReflectionProbe.Defaults.isEnabled()) {
            AppLog.NoOpLog.debug(tag, keystoreUnavailableMessage.intern());
            return null;
        }
        // This check returns null before any keystore provider is contacted, and it logs nothing,
        // unlike the disabled-probe path above.
        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }
        try {
            // Naming a provider makes getInstance throw NoSuchProviderException if that provider
            // is not registered. That exception is caught by the first handler below.
            KeyPairGenerator instance = KeyPairGenerator.getInstance(algorithm, provider);
            // Purposes 5 = sign | encrypt
            KeyGenParameterSpec.Builder digests = new KeyGenParameterSpec.Builder(alias, 5).setDigests(digest.intern());
            // The comparison calls equals on the interned field, not on the argument. Only an
            // algorithm equal to signatureAlgorithm gets signature padding; any other algorithm is
            // built with the digest alone.
            if (signatureAlgorithm.intern().equals(algorithm)) {
                digests = digests.setSignaturePaddings(signaturePadding.intern());
            }
            // The spec's alias names the keystore entry that generateKeyPair creates. Initializing
            // with the built spec must happen before generation.
            instance.initialize(digests.build());
            return instance.generateKeyPair();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            AppLog.info(tag, keyErrorMessage.intern(), e.toString());
            ErrorBuffer.getInstance().addThrowable(e);
            if ((userID ^ 0x129f) == 0) {
                return null;
            }
        } catch (NoSuchAlgorithmException e2) {
            AppLog.NoOpLog.info(tag, keyErrorMessage.intern(), e2.toString());
            ErrorBuffer.getInstance().addThrowable(e2);
            if ((userID ^ 0x129f) == 0) {
                return null;
            }
        } catch (Throwable th) {
            AppLog.error(tag, unexpectedErrorMessage.intern(), new String[]{th.toString()});
            ErrorBuffer.getInstance().addThrowable(th);
            return null;
        }
        // Reached only when one of the first two handlers finds userID changed from its initial
        // 4767. No other path gets past the try statement.
        while (true) {
            int guard = userID;
            if (guard + 52 != 91) {
                continue;
            }
            userID = (guard + guard) * 89 ^ 0x7e1;
        }
    }
}
