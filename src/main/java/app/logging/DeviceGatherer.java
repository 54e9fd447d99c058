/*
 * Wraps one native helper object in a lazily built singleton and exposes its checks as plain Java
 * calls, covering hashing, encoding, URL and package checks, SELinux mode, fonts, network data,
 * debugger status and tamper codes. Each call into the helper is guarded by the initialized flag,
 * which only initialize sets to true. Without it the accessors return null, 0, -1 or an empty
 * string. Throwables from the helper are passed to MessageBuilder.report along with the tag
 * strings that initConstants fills during static initialization, and the caller gets the same
 * fallback value. Several accessors then test the thread's interrupt flag and turn it into an
 * InterruptedException. Guarded blocks read and write the public counters stateA and stateB, and
 * at the counters' starting values those blocks are skipped.
 */
package app.logging;

import com.tortazo.threatmetrix.NativeGathererHelper;
import com.tortazo.threatmetrix.PktVZm;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Wrapper around the native device gatherer library.
 */
class DeviceGatherer {

    /**
     * Message and tag strings shared by all instances, all assigned by initConstants during static
     * initialization. logTag goes with logClassName into every MessageBuilder.report call. The
     * other strings are log messages passed to AppLog.
     */
    static String activeStatus;
    static String securityErrorPrefix;
    static String logTag;
    static String unexpectedErrorMsg;
    static String interruptedMsg;
    /**
     * Copy of interruptedMsg, taken once in the static initializer right after initConstants has
     * assigned it.
     */
    private static String mirroredInterruptMsg;
    static String linkErrorMsg;
    static String inactiveStatus;
    static String loadOkMsg;
    static String loadFailMsg;

    /**
     * Tag from AppLog.tagFor for this class. It is the first argument of every AppLog and report
     * call below, so it must be set before any instance method logs.
     */
    private static String logClassName;
    /**
     * Copy of logTag, taken once in the static initializer after initConstants.
     */
    private static String logTagCopy;
    // Mutable state driven by the scrambling blocks throughout this class.
    public static int stateA = 9484;
    /**
     * stateA starts at 9484 (0x250c) and stateB at 6864 (0x1ad0). The guards below test stateA <=
     * 9483, stateB <= 6863, (stateA ^ 0x250c) != 0 and (stateB ^ 0x1ad0) != 0. All four are false
     * while the fields keep these starting values, so the guarded blocks are skipped and each
     * method goes straight to its return.
     */
    public static int stateB = 6864;

    static {
        // Has to run first, because the two copies below read interruptedMsg and logTag, which
        // stay null until initConstants assigns them.
        initConstants(false);
        mirroredInterruptMsg = interruptedMsg;
        String tag = logTag;
        // With stateB at its starting 6864, the test 6864 <= 6863 is false. Control therefore goes
        // straight to the logTagCopy and logClassName assignments.
        if (stateB <= 6863) {
            int snapB;
            while (true) {
                snapB = stateB;
                int probe = snapB + 13;
                if (probe == 52) {
                    break;
                }
                if (probe != 62) {
                    if (probe == 188) {
                        stateB = (snapB * 118 ^ 0x4a8) >> 71;
                        break;
                    }
                    if (probe != 312) {
                        continue;
                    }
                } else {
                    snapB = (snapB + snapB) * 19;
                    stateB = snapB;
                }
                stateB = snapB % 83 ^ 0x7e7;
            }
            while (true) {
                stateB = (stateB >> 20) + snapB;
            }
        }
        // The local tag was read before the guarded block, so logTagCopy gets logTag as
        // initConstants left it.
        logTagCopy = tag;
        // Assigned last in static initialization, after the string constants, so every later log
        // and report call in this class has its tag.
        logClassName = AppLog.tagFor(DeviceGatherer.class);
    }

    /**
     * Holder class whose only job is to create INSTANCE. The JVM initializes InstanceHolder once,
     * on the first getInstance call, so the singleton is built lazily and only once, even with
     * concurrent first callers.
     */
    public static class InstanceHolder {
        static final DeviceGatherer INSTANCE = new DeviceGatherer();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the holder's instance. The constructor is public, so other instances, each with its
     * own helper and flag, can also exist apart from this one.
     */
    public static DeviceGatherer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Held only on initialize's slow path. The other methods read initialized without taking it.
     */
    private final Lock initLock = new ReentrantLock();
    /**
     * Set to true by checkSuspiciousFiles when a file name in the native library directory
     * matches. Nothing shown resets it, so once true it stays true for this instance.
     */
    private boolean fileMatchFound = false;

    public boolean hasFileMatch() {
        return fileMatchFound;
    }

    /**
     * Written by initialize and release. Every call into the helper tests it first, so before a
     * successful initialize the accessors return their fallback values without touching native
     * code.
     */
    boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * One helper per DeviceGatherer, created with the object. initialize loads it through TRIBZb
     * and release shuts it down through finit.
     */
    private final NativeGathererHelper gatherer = new NativeGathererHelper();

    public NativeGathererHelper getGatherer() {
        return gatherer;
    }

    /**
     * Static shortcut that always goes through the singleton rather than a chosen instance. The
     * helper is asked to fill an array of AddressInfo, and the result is cast to AddressInfo[].
     * The result is null if the singleton is not initialized, if the helper returns null, or if
     * anything is thrown, since the catch covers Throwable and so also covers a failed cast.
     */
    public static WifiDetails.AddressInfo[] fetchAddresses() {
        try {
            WifiDetails.AddressInfo[] iPInfo = null;
            if (getInstance().isInitialized()) {
                iPInfo = (WifiDetails.AddressInfo[]) getInstance().getGatherer().getAddresses(WifiDetails.AddressInfo.class);
            }
            return iPInfo;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * The helper is called only when the instance is initialized and both strings pass
     * StringCodec.isNonEmpty. Otherwise null comes back at once. A helper throwable is reported
     * and also gives null, so a skipped call and a failed one look the same to the caller.
     */
    public String xorStrings(String prng, String key) {
        try {
            String encXOR = null;
            if (initialized && StringCodec.isNonEmpty(key) && StringCodec.isNonEmpty(prng)) {
                encXOR = gatherer.xor(prng, key);
            }
            return encXOR;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Returns the helper's code for kind when initialized. When not initialized, or when the
     * helper throws, the result is 0L, so callers cannot tell a fallback 0 from a returned 0.
     */
    public long tamperCodeFor(int kind) {
        try {
            if (initialized) {
                return gatherer.getTamperCode(kind);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return 0L;
        }
        // Reached only when the instance is not initialized. At stateA's starting 9484 the test
        // 9484 <= 9483 fails and the method returns 0L from its last line.
        if (stateA <= 9483) {
            int snapA;
            while (true) {
                snapA = stateA;
                int probe = snapA + 26;
                if (probe == 45) {
                    break;
                }
                if (probe != 87) {
                    if (probe != 208) {
                        continue;
                    }
                } else {
                    stateA = (snapA ^ 0xcee) * 112 >> 117;
                }
                while (true) {
                    stateA = (stateA ^ 0x1209) % 6 + snapA;
                    if (stateB <= 6863) {
                        while (true) {
                            int snapB = stateB;
                            int innerProbe = snapB + 78;
                            int next;
                            if (innerProbe != 45) {
                                if (innerProbe == 151) {
                                    next = snapB % 15 >> 15;
                                } else {
                                    if (innerProbe != 331) {
                                        if (innerProbe != 361) {
                                            continue;
                                        }
                                        stateB = (snapB ^ 0xbae) + snapB;
                                        break;
                                    }
                                    snapB = (snapB >> 56) * 69;
                                    stateB = snapB;
                                    next = snapB % 13 % 63;
                                }
                            } else {
                                next = snapB % 13 % 63;
                            }
                            stateB = next;
                            break;
                        }
                    }
                }
            }
            stateA = (snapA + snapA ^ 0xb82) >> 10;
            if ((stateB ^ 0x1ad0) != 0) {
                while (true) {
                    int snapB = stateB;
                    int probe = snapB + 26;
                    if (probe != 29) {
                        if (probe != 144) {
                            if (probe != 161) {
                                continue;
                            }
                            while (true) {
                                stateB = stateB + snapB ^ 0xcae;
                            }
                        }
                        while (true) {
                            stateB = stateB % 6 % 77;
                        }
                    }
                    stateB = snapB * 4187;
                }
            }
            return 0L;
        }
        return 0L;
    }

    /**
     * Null when not initialized or when the helper throws. Otherwise it returns whatever
     * getBinaryArch returns, including a null.
     */
    public String binaryArch() {
        try {
            String buildArch = null;
            if (initialized) {
                buildArch = gatherer.getBinaryArch();
            }
            return buildArch;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Double-checked start-up of the native helper. The first test returns true without locking
     * once any call has succeeded. The second test, made under initLock, stops a thread that
     * waited on the lock from loading again after another thread finished. The three arguments go
     * unchanged to TRIBZb, and its boolean becomes the flag. A failed load leaves the flag false,
     * so the next call tries again.
     */
    public boolean initialize(String hs, boolean modifier, boolean errorPayloadLog) {
        if (initialized) {
            return true;
        }
        try {
            // The finally below releases the lock on every path out of this block, including the
            // early return on the next lines.
            initLock.lock();
            if (initialized) {
                return initialized;
            }
            try {
                // The helper's answer is stored before logging, so the log message below matches
                // the flag that callers will see.
                initialized = gatherer.TRIBZb(hs, modifier, errorPayloadLog);
                // Example: TRIBZb returns true, so loadOkMsg is logged and the method later
                // returns true. With false, loadFailMsg is logged and false is returned.
                String logMsg = initialized ? loadOkMsg : loadFailMsg;
                AppLog.info(logClassName, logMsg.intern());
            } catch (UnsatisfiedLinkError | SecurityException | NullPointerException dS) {
                AppLog.error(logClassName, linkErrorMsg.intern(), dS);
                ErrorBuffer.getInstance().addThrowable(dS);
                initialized = false;
            } catch (Throwable e) {
                AppLog.error(logClassName, unexpectedErrorMsg.intern(), e);
                initialized = false;
                ErrorBuffer.getInstance().addThrowable(e);
            }
        } finally {
            initLock.unlock();
        }
        // Checked after the lock is released. At stateA's starting 9484 this is false, so the
        // method returns the flag.
        if (stateA <= 9483) {
            if ((stateB ^ 0x1ad0) != 0) {
                while (true) {
                    int snapB = stateB;
                    int probe = snapB + 91;
                    if (probe != 36) {
                        int next;
                        if (probe != 168) {
                            if (probe == 195) {
                                while (true) {
                                    stateB = MessageBuilder.mix(stateB, 41, 45, snapB);
                                }
                            }
                            if (probe != 202) {
                                continue;
                            }
                            next = snapB;
                        } else {
                            next = (stateB ^ 0xb4c) + snapB;
                            stateB = next;
                        }
                        while (true) {
                            stateB = next * 66 + snapB;
                            next = (stateB ^ 0xb4c) + snapB;
                            stateB = next;
                        }
                    }
                    stateB = snapB * 111 + snapB >> 92;
                }
            }
            int snapA;
            do {
                snapA = stateA;
            } while (snapA + 78 != 16);
            while (true) {
                stateA = stateA + snapA + snapA;
            }
        }
        // Returns the flag as left by this call or by an earlier one, so concurrent callers see
        // the outcome of whichever load won.
        return initialized;
    }

    /**
     * Calls finit only if the helper was loaded, then clears the flag in every case so that a
     * later initialize loads the helper again. It does not take initLock.
     */
    public void release() {
        if (initialized) {
            NativeGathererHelper helper = gatherer;
            // Both guards here are false at the counters' starting values, so an initialized
            // instance goes straight to finit.
            if (stateB <= 6863) {
                while (true) {
                    int snapB = stateB;
                    if (snapB + 26 != 16) {
                        continue;
                    }
                    stateB = snapB >> 61 >> 30;
                }
            }
            if (stateA <= 9483) {
                int snapA;
                do {
                    snapA = stateA;
                } while (snapA + 26 != 37);
                stateA = (snapA ^ 0x478) % 70;
            }
            // The local helper holds the same object as the gatherer field, read before the
            // guarded blocks.
            helper.finit();
        }
        initialized = false;
    }

    /**
     * When initialized, returns the int from the helper's waitUntilCancelled. The result is -1
     * when not initialized or when the helper throws.
     */
    public int awaitCancellation() {
        try {
            if (initialized) {
                return gatherer.waitUntilCancelled();
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return -1;
        }
        // (stateA ^ 0x250c) is zero exactly when stateA equals 9484, its starting value. The block
        // is then skipped and -1 is returned.
        if ((stateA ^ 0x250c) != 0) {
            if ((stateB ^ 0x1ad0) == 0) {
                while (true) {
                    int snapA = stateA;
                    int probe = snapA + 26;
                    if (probe != 6) {
                        advance:
                        {
                            if (probe != 197) {
                                if (probe != 262) {
                                    continue;
                                }
                                stateA = snapA % 48 + snapA;
                                if (stateB <= 6863) {
                                    break advance;
                                }
                            }
                            do {
                                stateA = stateA + snapA >> 21;
                            } while (stateB > 6863);
                        }
                        while (true) {
                            int snapB = stateB;
                            int innerProbe = snapB + 65;
                            if (innerProbe == 89) {
                                break;
                            }
                            if (innerProbe != 219) {
                                continue;
                            }
                            stateB = snapB * 5 % 96;
                        }
                        while (true) {
                            stateB = MessageBuilder2.churn(stateB, 72, 53, 115);
                        }
                    }
                    stateA = (snapA >> 40) % 33;
                    if ((stateB ^ 0x1ad0) != 0) {
                        break;
                    }
                }
            }
            while (stateB + 39 != 49) {

            }
            while (true) {
                stateB = (stateB >> 6) * 6 % 3;
            }
        }
        return -1;
    }

    /**
     * A null value or an uninitialized instance gives null without a helper call. A helper
     * throwable is reported and also gives null.
     */
    public String encodeUrl(String value) {
        try {
            String encoded = null;
            if (initialized && value != null) {
                encoded = gatherer.urlEncode(value);
            }
            return encoded;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Unlike most accessors here, this one passes packageName to the helper without a null check,
     * so null handling is up to the helper. Any throwable gives null.
     */
    public String validatePackageName(String packageName) {
        try {
            if (initialized) {
                return gatherer.validatePackage(packageName);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
        // Reached only when not initialized. With stateA at 9484 the XOR is zero, so null is
        // returned.
        if ((stateA ^ 0x250c) != 0) {
            while (true) {
                int snapA = stateA;
                int probe = snapA + 26;
                if (probe != 1) {
                    int next;
                    if (probe != 89) {
                        if (probe != 179) {
                            if (probe != 251) {
                                continue;
                            }
                            next = snapA;
                        } else {
                            next = (snapA * 36 ^ 0x5e7) * 109;
                            stateA = next;
                            if ((stateB ^ 0x1ad0) != 0) {
                                while (true) {
                                    int snapB = stateB;
                                    int innerProbe = snapB + 91;
                                    if (innerProbe == 1) {
                                        break;
                                    }
                                    if (innerProbe != 95) {
                                        continue;
                                    }
                                    stateB = snapB % 37 + snapB;
                                }
                                while (true) {
                                    stateB >>= 14;
                                }
                            }
                        }
                    } else {
                        next = (stateA >> 1) * 9 >> 124;
                        stateA = next;
                    }
                    while (true) {
                        stateA = next + snapA ^ 0xe0e;
                        if (stateB <= 6863) {
                            while (true) {
                                int snapB = stateB;
                                int innerProbe = snapB + 65;
                                int mixed;
                                if (innerProbe != 22) {
                                    if (innerProbe == 85) {
                                        while (true) {
                                            stateB >>= 21;
                                        }
                                    }
                                    if (innerProbe == 190) {
                                        stateB = (snapB + snapB >> 92) + snapB;
                                        continue;
                                    }
                                    if (innerProbe != 348) {
                                        continue;
                                    }
                                    mixed = snapB;
                                } else {
                                    mixed = (snapB ^ 0x11da) >> 113;
                                    stateB = mixed;
                                }
                                stateB = (mixed >> 39) + snapB ^ 0xa83;
                            }
                        }
                        next = (stateA >> 1) * 9 >> 124;
                        stateA = next;
                    }
                }
                stateA = snapA * 95 % 63 ^ 0x793;
                if ((stateB ^ 0x1ad0) != 0) {
                    while (true) {
                        int snapB = stateB;
                        int innerProbe = snapB + 39;
                        if (innerProbe != 10) {
                            if (innerProbe == 94) {
                                while (true) {
                                    stateB = (stateB + snapB) % 65 ^ 0xe7d;
                                }
                            }
                            if (innerProbe != 136) {
                                continue;
                            }
                        } else {
                            stateB = ((snapB ^ 0x46c) + snapB) % 89;
                        }
                        while (true) {
                            stateB = (stateB ^ 0x1046) * 108 + snapB;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks the helper for a String array for the given input when initialized and the input passes
     * StringCodec.isNonEmpty. A helper throwable is reported by the inner catch, which leaves
     * null, and the method continues to the interrupt check.
     */
    public String[] hashFileDigests(String sha256) {
        try {
            String[] hashPair = null;
            try {
                if (initialized && StringCodec.isNonEmpty(sha256)) {
                    hashPair = gatherer.hashFileBoth(sha256);
                }
            } catch (Throwable e) {
                MessageBuilder.report(logTag, logClassName, e, e);
            }
            // Thread.interrupted both tests and clears the flag. If the thread was interrupted,
            // even before a skipped or failed helper call, the method logs interruptedMsg and
            // throws InterruptedException.
            if (Thread.interrupted()) {
                AppLog.info(logClassName, interruptedMsg.intern());
                throw new InterruptedException();
            }
            return hashPair;
        } catch (Throwable h) {
            throw sneakyThrow(h);
        }
    }

    /**
     * Returns the helper's time for name and flag when initialized. It returns 0L when not
     * initialized or when the helper throws.
     */
    public long getAppTime(String name, boolean flag) {
        try {
            if (initialized) {
                return gatherer.getAppTime(name, flag);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return 0L;
        }
        // At stateB's starting 6864 the XOR with 0x1ad0 is zero, so the block is skipped and 0L is
        // returned.
        if ((stateB ^ 0x1ad0) != 0) {
            int snapB;
            while (true) {
                snapB = stateB;
                int probe = snapB + 26;
                int shifted;
                int next;
                if (probe != 4) {
                    if (probe == 97) {
                        break;
                    }
                    if (probe != 163) {
                        if (probe != 311) {
                            continue;
                        }
                        next = (snapB + snapB) % 65;
                    } else {
                        shifted = (snapB + snapB) % 23 >> 110;
                        stateB = shifted;
                        next = ((shifted ^ 0x1458) >> 54) * 4;
                    }
                } else {
                    shifted = snapB;
                    next = ((shifted ^ 0x1458) >> 54) * 4;
                }
                stateB = next;
                break;
            }
            while (true) {
                stateB = ((stateB = stateB % 7 + snapB) + snapB) % 65;
            }
        }
        return 0L;
    }

    /**
     * Returns the helper's cancel result when initialized, and -1 when not initialized or when the
     * helper throws.
     */
    public int cancel() {
        try {
            if (initialized) {
                return gatherer.cancel();
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return -1;
        }
        // Reached only when not initialized. At stateA's starting 9484 this is false, and -1 is
        // returned from the last line.
        if (stateA <= 9483) {
            if ((stateB ^ 0x1ad0) != 0) {
                int snapB;
                while (true) {
                    snapB = stateB;
                    int probe = snapB + 39;
                    if (probe != 68) {
                        if (probe == 212) {
                            break;
                        }
                        if (probe != 228) {
                            continue;
                        }
                        snapB = snapB >> 4 ^ 0xa00;
                        stateB = snapB;
                    }
                    snapB = snapB * 1128 % 3;
                    stateB = snapB;
                    break;
                }
                stateB = snapB >> 29 >> 5;
            }
            int snapA;
            while (true) {
                snapA = stateA;
                int probe = snapA + 26;
                if (probe == 50) {
                    break;
                }
                if (probe != 80) {
                    if (probe != 185) {
                        continue;
                    }
                    while (true) {
                        stateA = (stateA >> 4) + snapA;
                    }
                }
                snapA = MessageBuilder.mix(snapA, 29, 105, snapA);
                stateA = snapA;
                break;
            }
            stateA = (snapA >> 87) % 124 * 28;
            if ((stateB ^ 0x1ad0) != 0) {
                int snapB;
                int next;
                while (true) {
                    snapB = stateB;
                    int probe = snapB + 26;
                    if (probe == 44) {
                        next = (snapB >> 40) % 106;
                        stateB = next;
                        break;
                    }
                    if (probe == 139) {
                        next = snapB;
                        break;
                    }
                    if (probe != 186) {
                        continue;
                    }
                    stateB = MessageBuilder2.stir(snapB, 63, 88, snapB);
                }
                stateB = MessageBuilder2.twist(next, snapB, 73, 24);
                return -1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * The helper is called only for a positive length. A length of 0 or less, or an uninitialized
     * instance, gives null.
     */
    public String randomString(int length) {
        try {
            String level = null;
            if (initialized && length > 0) {
                level = gatherer.getRandomString(length);
            }
            return level;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * A null array gives null, but an empty array is still passed to the helper, which differs
     * from sha1Base32 below.
     */
    public String sha1Hex(byte[] context) {
        try {
            String hexString = null;
            if (initialized && context != null) {
                hexString = gatherer.sha1HexEncode(context);
            }
            return hexString;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Needs a non-null, non-empty array. For example, new byte[0] returns null without a helper
     * call.
     */
    public String sha1Base32(byte[] hash) {
        try {
            String base32 = null;
            if (initialized && hash != null && hash.length > 0) {
                base32 = gatherer.sha1Base32Encode(hash);
            }
            return base32;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Logs activeStatus or inactiveStatus on every call, even when the helper is then skipped.
     * Example: initialized with urls null logs activeStatus and returns null. This method declares
     * InterruptedException itself instead of using sneakyThrow.
     */
    public String[] checkUrls(String[] urls) throws InterruptedException {
        String[] urlInfos = null;
        try {
            String logMsg = initialized ? activeStatus : inactiveStatus;
            AppLog.info(logClassName, logMsg.intern());
            if (initialized && urls != null) {
                urlInfos = gatherer.checkURLs(urls);
            }
        } catch (Throwable io) {
            MessageBuilder.report(logTag, logClassName, io, io);
        }
        // Clears the interrupt flag while testing it. A pending interrupt turns an otherwise
        // normal return into InterruptedException.
        if (Thread.interrupted()) {
            AppLog.info(logClassName, interruptedMsg.intern());
            throw new InterruptedException();
        }
        return urlInfos;
    }

    /**
     * Calls the helper only while ReflectionProbe's sdkIntValue is below
     * ConfigStrings.codeTwentyTwo. At or above that value it returns null, or throws if
     * interrupted, without touching the helper.
     */
    public String[] fetchNetworkInfo() {
        try {
            String[] configs = null;
            try {
                if (initialized && ReflectionProbe.BuildInfo.AndroidVersionProbe.sdkIntValue < ReflectionProbe.BuildInfo.ConfigStrings.codeTwentyTwo) {
                    configs = gatherer.getNetworkInfo();
                }
            } catch (Throwable e) {
                MessageBuilder.report(logTag, logClassName, e, e);
            }
            // Same interrupt handling as hashFileDigests: the flag is tested and cleared, then the
            // InterruptedException is thrown and rethrown through sneakyThrow.
            if (Thread.interrupted()) {
                AppLog.info(logClassName, interruptedMsg.intern());
                throw new InterruptedException();
            }
            return configs;
        } catch (Throwable h) {
            throw sneakyThrow(h);
        }
    }

    /**
     * Turns the helper's int into a string. Not initialized or a helper throwable leaves -1, which
     * gives an empty string. Any positive value gives "true", and 0 or any other negative gives
     * "false". Examples: 3 gives "true", 0 gives "false", -5 gives "false" and -1 gives "".
     */
    public String debuggerStatus(String input) {
        int n = -1;
        try {
            if (initialized) {
                n = gatherer.jniDetectedDebugStatus(input);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            n = -1;
        }
        String status;
        if (n == -1) {
            status = "".intern();
            // Only on the -1 path. Both guards are false at the counters' starting values, so
            // status stays the empty string.
            if ((stateA ^ 0x250c) != 0) {
                if ((stateB ^ 0x1ad0) != 0) {
                    int snapB;
                    do {
                        snapB = stateB;
                    } while (snapB + 65 != 4);
                    while (true) {
                        stateB = MessageBuilder2.rotate(stateB, snapB, 27, 99);
                    }
                }
                while (true) {
                    int snapA = stateA;
                    if (snapA + 52 != 12) {
                        continue;
                    }
                    stateA = snapA + snapA >> 72;
                }
            }
        } else {
            // String.valueOf on a boolean yields the text "true" or "false".
            status = String.valueOf(n > 0);
        }
        return status;
    }

    /**
     * Defaults to an empty string rather than null, both when not initialized and after a helper
     * throwable. A value returned by the helper, even null, is passed through unchanged.
     */
    public String textSectionHash(String algo) {
        try {
            String fileDigestr = "".intern();
            if (initialized) {
                fileDigestr = gatherer.getTextSectionHash(algo);
            }
            return fileDigestr;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return "".intern();
        }
    }

    /**
     * A null argument, an uninitialized instance, a null array from the helper or a helper
     * throwable all give null. An interrupt pending afterwards is thrown as InterruptedException
     * through sneakyThrow.
     */
    public List<String> listFonts(String string) {
        try {
            List<String> sl = null;
            try {
                if (initialized && string != null) {
                    String[] fontArray = gatherer.getFontList(string);
                    if (fontArray != null) {
                        // Arrays.asList returns a fixed-size list backed by the helper's array, so
                        // callers cannot add to or remove from it.
                        sl = Arrays.asList(fontArray);
                    }
                }
            } catch (Throwable e) {
                MessageBuilder.report(logTag, logClassName, e, e);
            }
            if (Thread.interrupted()) {
                AppLog.info(logClassName, interruptedMsg.intern());
                throw new InterruptedException();
            }
            return sl;
        } catch (Throwable h) {
            throw sneakyThrow(h);
        }
    }

    /**
     * A null input or an uninitialized instance gives null. Otherwise it returns the helper's md5
     * result, and a helper throwable also gives null.
     */
    public String md5Hex(String input) {
        try {
            String hash = null;
            if (initialized && input != null) {
                hash = gatherer.md5(input);
            }
            return hash;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Maps the helper's int code to an IdentifierState by ordinal. Codes outside the range 0 to 4
     * give null, and so does any throwable caught by the inner catch.
     */
    public IdentifierState selinuxMode() {
        try {
            IdentifierState type = null;
            try {
                if (initialized) {
                    int tmpType = gatherer.getSelinuxMode();
                    // Example: code 2 selects values()[2], the third declared constant, so
                    // reordering IdentifierState changes the mapping. A code of 5 or -1 gives
                    // null.
                    if (tmpType >= 0 && tmpType <= 4) {
                        type = IdentifierState.values()[tmpType];
                    }
                }
            } catch (Throwable e) {
                MessageBuilder.report(logTag, logClassName, e, e);
            }
            // Same interrupt handling as hashFileDigests: test and clear the flag, log, and throw
            // InterruptedException through the outer catch.
            if (Thread.interrupted()) {
                AppLog.info(logClassName, interruptedMsg.intern());
                throw new InterruptedException();
            }
            return type;
        } catch (Throwable h) {
            throw sneakyThrow(h);
        }
    }

    /**
     * Returns the helper's core count when initialized, and 0 when not initialized or when the
     * helper throws.
     */
    public int cpuCoreCount() {
        try {
            if (initialized) {
                return gatherer.getCpuCores();
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return 0;
        }
        // At stateA's starting 9484 this is false, so 0 is returned from the last line.
        if (stateA <= 9483) {
            int snapA;
            while (true) {
                snapA = stateA;
                int probe = snapA + 26;
                if (probe != 98) {
                    if (probe != 138) {
                        if (probe != 195) {
                            continue;
                        }
                        while (true) {
                            stateA = (stateA % 4 ^ 0x84d) + snapA;
                            if ((stateB ^ 0x1ad0) != 0) {
                                while (true) {
                                    int snapB = stateB;
                                    int innerProbe = snapB + 78;
                                    if (innerProbe != 12) {
                                        if (innerProbe != 187) {
                                            continue;
                                        }
                                        while (true) {
                                            stateB = (stateB + snapB) % 55;
                                        }
                                    }
                                    stateB = snapB * 103 >> 8;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    stateA = snapA * 2075 % 53;
                    if ((stateB ^ 0x1ad0) != 0) {
                        break;
                    }
                }
                do {
                    stateA = (stateA + snapA) * 5800;
                } while (stateB > 6863);
                break;
            }
            while (true) {
                int snapB = stateB;
                int probe = snapB + 65;
                if (probe == 67) {
                    break;
                }
                if (probe != 79) {
                    if (probe != 114) {
                        continue;
                    }
                    while (true) {
                        stateB = stateB >> 60 >> 26;
                    }
                }
                stateB = snapB % 33 * 1232;
                do {
                    stateA = (stateA + snapA) * 5800;
                } while (stateB > 6863);
            }
            while (true) {
                stateB = stateB % 126 >> 121;
            }
        }
        return 0;
    }

    /**
     * Needs an initialized instance and a path that passes StringCodec.isNonEmpty. The helper
     * receives algorithm.algorithmId, so a null algorithm raises inside the try and is reported
     * like any helper failure, leaving null.
     */
    public String hashFile(String path, DigestAlgorithm algorithm) throws InterruptedException {
        String string = null;
        try {
            if (initialized && StringCodec.isNonEmpty(path)) {
                string = gatherer.hashFile(path, algorithm.algorithmId);
            }
        } catch (Throwable io) {
            MessageBuilder.report(logTag, logClassName, io, io);
        }
        // Runs whether or not the helper was called. A pending interrupt is cleared and rethrown
        // as the declared InterruptedException.
        if (Thread.interrupted()) {
            AppLog.info(logClassName, interruptedMsg.intern());
            throw new InterruptedException();
        }
        return string;
    }

    /**
     * A null input gives null. An empty array is still handed to the helper.
     */
    public String sha256Hex(byte[] input) {
        try {
            String hex = null;
            if (initialized && input != null) {
                hex = gatherer.sha256HexEncode(input);
            }
            return hex;
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
    }

    /**
     * Uses the same SDK gate as fetchNetworkInfo and passes storage.context to the helper. When
     * the gate passes, a null storage raises inside the try, is reported, and gives null.
     */
    public String connections(AppStorage storage) {
        try {
            if (initialized && ReflectionProbe.BuildInfo.AndroidVersionProbe.sdkIntValue < ReflectionProbe.BuildInfo.ConfigStrings.codeTwentyTwo) {
                return gatherer.getConnections(storage.context);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
            return null;
        }
        // Reached when not initialized or when the gate fails. At stateA's starting 9484 the block
        // is skipped and null is returned.
        if ((stateA ^ 0x250c) != 0) {
            if ((stateB ^ 0x1ad0) != 0) {
                while (true) {
                    int snapB = stateB;
                    int probe = snapB + 39;
                    if (probe != 19) {
                        if (probe != 178) {
                            if (probe != 376) {
                                continue;
                            }
                            stateB = snapB >> 51 ^ 0xd93;
                            continue;
                        }
                        while (true) {
                            stateB = stateB + snapB + snapB;
                        }
                    }
                    while (true) {
                        stateB = MessageBuilder.shuffle(stateB, 23, snapB, 27);
                    }
                }
            }
            int snapA;
            do {
                snapA = stateA;
            } while (snapA + 26 != 61);
            while (true) {
                stateA = (stateA >> 58) + snapA ^ 0x766;
                if (stateB <= 6863) {
                    while (true) {
                        int snapB = stateB;
                        int probe = snapB + 52;
                        int next;
                        if (probe != 81) {
                            if (probe != 271) {
                                int folded;
                                if (probe != 273) {
                                    if (probe != 410) {
                                        continue;
                                    }
                                    folded = snapB;
                                } else {
                                    folded = snapB % 51 ^ 0xa26;
                                    stateB = folded;
                                }
                                stateB = (folded + snapB >> 94) % 64;
                                continue;
                            }
                            next = (snapB >> 48) % 57 % 75;
                        } else {
                            next = MessageBuilder.mix(snapB, 23, 53, snapB);
                        }
                        stateB = next;
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Forwards the level only when initialized. Otherwise it does nothing, and a helper throwable
     * is reported and swallowed.
     */
    public void setInfoLogLevel(int level) {
        try {
            if (initialized) {
                gatherer.setInfoLogging(level);
            }
        } catch (Throwable e) {
            MessageBuilder.report(logTag, logClassName, e, e);
        }
    }

    /**
     * Uses fileSubstringToCheck both as initialize's first argument and as a file-name filter. If
     * initialize returns true, the directory is not scanned. Only after a failed load does it list
     * the app's native library directory and set fileMatchFound when any entry name contains the
     * substring. It returns the initialized flag, so the match result must be read through
     * hasFileMatch.
     */
    public boolean checkSuspiciousFiles(AppStorage context, final String fileSubstringToCheck,
            boolean enableFridaStrongMatchDetection, boolean enableLogging) {

        // The native library directory is read before initialize, outside the try, so this runs
        // even when the helper is already loaded.
        ReflectionProbe.AppInfoHolder info = new ReflectionProbe.AppInfoHolder(context);
        String nativeLibraryDir = info.getNativeLibraryDir();
        try {
            if (!initialize(fileSubstringToCheck,
                    enableFridaStrongMatchDetection, enableLogging)) {

                // The filter's instance initializer runs the guarded blocks below and then stores
                // the substring. accept then compares each entry name against it.
                FilenameFilter nativeFridaFilesFilter = new FilenameFilter() {

                    // stateC starts at 1824 (0x720) and stateD at 6933. The initializer's guards
                    // test <= 1823, <= 6932 and != 0x720, so with these starting values every
                    // guarded block is skipped.
                    public static int stateC = 1824;
                    public static int stateD = 6933;
                    String nameFilter;

                    {
                        // Both counters are read into locals before any guard, and the later
                        // guards test those snapshots.
                        int startD = stateD;
                        int startC = stateC;
                        // With startC at 1824, the test 1824 <= 1823 fails and this block is
                        // skipped.
                        if (startC <= 1823) {
                            while (true) {
                                int prevC = stateC;
                                int probe = prevC + 13;
                                if (probe != 25) {
                                    if (probe != 160) {
                                        if (probe != 325) {
                                            if (probe != 485) {
                                                continue;
                                            }
                                            while (true) {
                                                stateC = ((stateC >> 84) + prevC) * 96;
                                            }
                                        }
                                        while (true) {
                                            stateC = (stateC >> 70) % 39 * 42;
                                        }
                                    }
                                    while (true) {
                                        stateC = stateC * 91 + prevC >> 45;
                                    }
                                }
                                stateC = (prevC >> 58) * 3 + prevC;
                            }
                        }
                        // With startD at 6933 the test 6933 <= 6932 fails, so control goes
                        // straight to the nameFilter assignment.
                        if (startD <= 6932) {
                            if (startC <= 1823) {
                                while (true) {
                                    int prevC = stateC;
                                    int probe = prevC + 26;
                                    int next;
                                    if (probe != 14) {
                                        if (probe != 158) {
                                            continue;
                                        }
                                        next = prevC;
                                    } else {
                                        next = stateC * 6363 ^ 0xcec;
                                        stateC = next;
                                    }
                                    while (true) {
                                        stateC = MessageBuilder.scramble(next, prevC, 8, 78);
                                        next = stateC * 6363 ^ 0xcec;
                                        stateC = next;
                                    }
                                }
                            }
                            while (true) {
                                int prevD = stateD;
                                int probe = prevD + 13;
                                if (probe != 55) {
                                    if (probe != 130) {
                                        if (probe != 135) {
                                            if (probe != 180) {
                                                continue;
                                            }
                                            int shifted = prevD >> 124;
                                            if ((stateC ^ 0x720) != 0) {
                                                while (true) {
                                                    int prevC = stateC;
                                                    int innerProbe = prevC + 130;
                                                    if (innerProbe != 35) {
                                                        int next;
                                                        int scaled;
                                                        if (innerProbe != 223) {
                                                            if (innerProbe != 315) {
                                                                if (innerProbe != 397) {
                                                                    continue;
                                                                }
                                                                next = prevC;
                                                            } else {
                                                                scaled = ((prevC ^ 0x6dd) + prevC) * 111;
                                                                stateC = scaled;
                                                                next = scaled * 1612;
                                                                stateC = next;
                                                            }
                                                        } else {
                                                            scaled = prevC;
                                                            next = scaled * 1612;
                                                            stateC = next;
                                                        }
                                                        stateC = next % 42 % 88;
                                                    }
                                                    while (true) {
                                                        stateC = ((stateC ^ 0x1167) >> 44) + prevC;
                                                    }
                                                }
                                            }
                                            prevD = shifted + prevD >> 18;
                                            stateD = prevD;
                                        }
                                        int signBits = prevD >> 31;
                                        if (stateC <= 1823) {
                                            while (true) {
                                                int prevC = stateC;
                                                int innerProbe = prevC + 117;
                                                if (innerProbe != 54) {
                                                    int next;
                                                    if (innerProbe != 191) {
                                                        if (innerProbe != 377) {
                                                            continue;
                                                        }
                                                        next = prevC;
                                                    } else {
                                                        next = (stateC ^ 0xb99) + prevC ^ 0xc4c;
                                                        stateC = next;
                                                    }
                                                    while (true) {
                                                        stateC = (next >> 3) + prevC ^ 0x4e6;
                                                        next = (stateC ^ 0xb99) + prevC ^ 0xc4c;
                                                        stateC = next;
                                                    }
                                                }
                                                stateC = (prevC % 112 ^ 0x139e) * 49;
                                                break;
                                            }
                                        }
                                        stateD = (signBits ^ 0x135f) >> 108;
                                        break;
                                    }
                                } else {
                                    int lastC = stateC;
                                    if ((lastC ^ 0x720) != 0) {
                                        while (true) {
                                            int prevC = stateC;
                                            int innerProbe = prevC + 91;
                                            if (innerProbe != 87) {
                                                if (innerProbe != 160) {
                                                    if (innerProbe != 218) {
                                                        if (innerProbe != 228) {
                                                            continue;
                                                        }
                                                    } else {
                                                        stateC = (prevC >> 24) * 35;
                                                    }
                                                    while (true) {
                                                        stateC = (stateC ^ 0x997) >> 24;
                                                    }
                                                }
                                                lastC = MessageBuilder.fold(prevC, 23, 47, 125);
                                                stateC = lastC;
                                                break;
                                            }
                                            stateC = MessageBuilder.blend(prevC, 41, prevC, prevC);
                                        }
                                    }
                                    stateD = (prevD >> 5) % 72 + prevD;
                                    if ((lastC ^ 0x720) != 0) {
                                        while (true) {
                                            int prevC = stateC;
                                            int innerProbe = prevC + 52;
                                            int next;
                                            if (innerProbe != 43) {
                                                if (innerProbe != 210) {
                                                    continue;
                                                }
                                                next = prevC;
                                            } else {
                                                next = (prevC >> 44) * 73;
                                                stateC = next;
                                            }
                                            stateC = (next >> 115) + prevC;
                                        }
                                    }
                                }
                                while (true) {
                                    int mixedD = stateD ^ 0x115a;
                                    if (stateC <= 1823) {
                                        while (true) {
                                            int prevC = stateC;
                                            int innerProbe = prevC + 104;
                                            int next;
                                            if (innerProbe != 6) {
                                                if (innerProbe != 129) {
                                                    if (innerProbe != 278) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        stateC = stateC >> 53 >> 52 >> 62;
                                                    }
                                                }
                                                next = prevC + prevC + prevC;
                                                stateC = next;
                                            } else {
                                                next = prevC;
                                            }
                                            stateC = (next + prevC) % 83;
                                            break;
                                        }
                                    }
                                    stateD = mixedD >> 26;
                                }
                            }
                        }
                        // Copies the effectively final parameter into a field for accept. An empty
                        // substring would match every entry, since any string contains "".
                        nameFilter = fileSubstringToCheck;
                    }

                    @Override
                    public boolean accept(File dir, String filename) {
                        // A case-sensitive substring test on the bare entry name; the dir argument
                        // is not used.
                        return filename.contains(nameFilter);
                    }
                };

                // File.list returns null when the path is not a readable directory. A null result
                // and an empty array both leave fileMatchFound unchanged.
                String[] nativeFiles = new File(nativeLibraryDir).list(nativeFridaFilesFilter);
                if (nativeFiles != null && nativeFiles.length > 0) {
                    fileMatchFound = true;
                }
            }
        } catch (SecurityException e) {
            AppLog.info(logClassName, securityErrorPrefix.intern() + AppLog.toLogString(e));
            ErrorBuffer.getInstance().addThrowable(e);
        }

        return initialized;
    }

    /**
     * Assigns each shared message field from a PktVZm call. Each call gets an empty string and an
     * int built from a CellConstants seed: the seed's low or high 16 bits, XORed with a fixed
     * value. activeStatus and loadFailMsg go through locals first. The static initializer calls
     * this before anything reads the fields.
     */
    public static void initConstants(boolean supportsOnlineDisplay) {
        // Precedence: >>> binds tighter than &, and & binds tighter than ^. The expression is
        // therefore ((seedL >>> 16) & 0xffff) ^ 0xd5ab, the seed's upper 16 bits XORed with the
        // constant.
        String activeValue = PktVZm.PrezZG("",
                (CellConstants.seedL >>> 16) & 0xffff ^ 0xd5ab);
        // False at stateB's starting 6864, so activeStatus is assigned straight from the local.
        if (stateB <= 6863) {
            while (true) {
                int snapB = stateB;
                int probe = snapB + 52;
                int next;
                if (probe != 55) {
                    if (probe == 61) {
                        while (true) {
                            stateB = stateB + snapB >> 124 >> 52;
                        }
                    }
                    if (probe != 156) {
                        if (probe != 345) {
                            continue;
                        }
                        next = snapB + snapB >> 80 >> 26;
                    } else {
                        next = snapB % 83 >> 56;
                    }
                } else {
                    next = snapB % 99 * 54 >> 67;
                }
                stateB = next;
                break;
            }
        }
        activeStatus = activeValue;
        logTag = PktVZm.AUnmdQ("", 398);
        // seedN is read into a local and used below, masked to its low 16 bits, as the int for
        // unexpectedErrorMsg.
        int address = CellConstants.seedN;
        if (stateB <= 6863) {
            while (true) {
                int snapB = stateB;
                int probe = snapB + 13;
                if (probe != 26) {
                    if (probe != 127) {
                        continue;
                    }
                } else {
                    stateB = snapB * 37 >> 27 ^ 0x865;
                }
                while (true) {
                    stateB = stateB % 57 % 17;
                }
            }
        }
        unexpectedErrorMsg = PktVZm.ZUFfjx("",
                address & 0xffff ^ 0x24c2);
        // Unlike its neighbours, this call gets the literal 50 as its second argument instead of a
        // value derived from a seed.
        interruptedMsg = PktVZm.PTaTDm("",
                50);
        if (stateB <= 6863) {
            while (true) {
                int snapB = stateB;
                int probe = snapB + 78;
                if (probe != 14) {
                    if (probe != 108) {
                        if (probe != 233) {
                            if (probe != 280) {
                                continue;
                            }
                            stateB = (snapB * 65 >> 100) + snapB;
                            continue;
                        }
                        stateB = ((snapB >> 73) + snapB) % 80;
                        break;
                    }
                    while (true) {
                        stateB = (stateB ^ 0x10df) >> 63 ^ 0x503;
                    }
                }
                stateB = ((snapB ^ 0x9b3) >> 82) * 58;
            }
        }
        // Low 16 bits of seedT XORed with a fixed value. The mask is applied before the XOR, by
        // the same precedence rule as the first call.
        loadOkMsg = PktVZm.PrezZG("",
                CellConstants.seedT & 0xffff ^ 0x61be);
        if ((stateB ^ 0x1ad0) != 0) {
            while (true) {
                int snapB = stateB;
                int probe = snapB + 39;
                if (probe != 44) {
                    if (probe != 77) {
                        if (probe != 119) {
                            continue;
                        }
                        while (true) {
                            stateB ^= 0x233;
                        }
                    }
                    while (true) {
                        stateB *= 54;
                    }
                }
                stateB = MessageBuilder2.spin(snapB, snapB, snapB, snapB);
                break;
            }
        }
        // Feeds the prefix that checkSuspiciousFiles puts before the text of a SecurityException.
        securityErrorPrefix = PktVZm.AUnmdQ("",
                CellConstants.seedC & 0xffff ^ 0x7ce1);
        if (stateB <= 6863) {
            while (true) {
                int snapB = stateB;
                if (snapB + 65 != 89) {
                    continue;
                }
                stateB = snapB * 126 >> 123;
            }
        }
        // Kept in a local until after the guarded block, then stored as loadFailMsg, which
        // initialize logs when TRIBZb returns false.
        String loadFailValue = PktVZm.ZUFfjx("",
                (CellConstants.seedK >>> 16) & 0xffff ^ 0x8097);
        if (stateB <= 6863) {
            int snapB;
            while (true) {
                snapB = stateB;
                int probe = snapB + 26;
                if (probe == 49) {
                    break;
                }
                if (probe != 242) {
                    continue;
                }
                stateB = (snapB ^ 0x7e9) + snapB;
            }
            stateB = snapB + snapB + snapB;
        }
        loadFailMsg = loadFailValue;
        // linkErrorMsg is the text logged by initialize for link, security and null-pointer
        // failures.
        linkErrorMsg = PktVZm.PTaTDm("",
                CellConstants.seedJ & 0xffff ^ 0xf79e);
        // inactiveStatus is logged by checkUrls when the instance is not initialized.
        inactiveStatus = PktVZm.PrezZG("",
                CellConstants.seedR & 0xffff ^ 0x653d);
    }

    /**
     * Public, so instances beyond the singleton can be made. Each starts uninitialized, with its
     * own helper and lock.
     */
    public DeviceGatherer() {
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at run time this throws the given throwable
        // itself, checked or not. Callers write throw sneakyThrow(h) so the compiler sees their
        // catch block end in a throw.
        throw (T) thrown;
    }

}
