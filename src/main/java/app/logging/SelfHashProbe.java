/*
 * Gathers digests that identify the app file and three of its native libraries, then hands them
 * out as parameter entries. The static block decodes the path parts and the library names once.
 * Each collect call fills the app MD5 and SHA-256 from FileDigestProvider only while either is
 * missing, then rebuilds every library path from nativeLibraryDir and stores a DeviceGatherer
 * text-section hash for each non-empty path. putHashes copies only non-empty values into the
 * caller's map, so collect must run before any entry can appear.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

class SelfHashProbe extends Collector {
    // Seeds for the obfuscated control flow below
    public static int probeSeedA = 8897;
    /**
     * probeSeedA starts at 8897 (0x22c1) and probeSeedB at 5075. While both keep these values,
     * every (probeSeedA ^ 0x22c1) != 0 guard is false and the probeSeedB <= 5074 test fails, so
     * each seed block is passed over.
     */
    public static int probeSeedB = 5075;

    static {
        // Sets the static name parts before any instance can build a path from them.
        initHashLookups(false);
    }

    /**
     * Stays null until a collect call finds a non-empty nativeLibraryDir; a later call overwrites
     * it.
     */
    private String baseModuleHash;
    /**
     * Hash of the library whose file part is the ProfileData session for authModuleName; it keeps
     * its old value when buildModulePath returns empty.
     */
    private String authModuleHash;
    /**
     * Unlike the auth and dsh names, this one goes straight into the path without a session
     * lookup.
     */
    static String baseModuleName;
    private String dshModuleHash;
    static String authModuleName;
    static String dshModuleName;
    /**
     * Joined directly after nativeLibraryDir with no separator added, so this part has to supply
     * any path separator itself.
     */
    static String libraryPrefix;
    static String librarySuffix;
    /**
     * Cached across collect calls together with selfHashSha256; both are fetched again only while
     * either one is null.
     */
    private String selfHashMd5;
    private String selfHashSha256;

    /**
     * The timeout goes unchanged to Collector.
     */
    public SelfHashProbe(long timeout) {
        super(timeout);
    }

    /**
     * Decodes the prefix, the suffix and the three library names. Only authModuleName takes a
     * computed index: the high half of CryptoIndex.x, XORed with a constant.
     */
    public static void initHashLookups(boolean flag) {
        librarySuffix = PktVZm.PrezZG("", 514);
        libraryPrefix = PktVZm.AUnmdQ("", 104);
        if ((probeSeedA ^ 0x22c1) != 0) {
            while (true) {
                int seedA = probeSeedA;
                int selector = seedA + 104;
                if (selector != 29) {
                    if (selector != 99) {
                        continue;
                    }
                    probeSeedA = seedA % 53 * 15;
                    break;
                }
                probeSeedA = (seedA ^ 0x12ba) >> 69;
            }
        }
        // The unsigned shift leaves a value in 0..65535, and the & 0xffff applied later keeps it
        // in that range.
        int indexHigh = CryptoIndex.x >>> 16;
        // 5075 is not <= 5074, so with the initial seeds control jumps to the authModuleName
        // decode.
        if (probeSeedB <= 5074) {
            if (probeSeedA <= 8896) {
                int seedA;
                int next;
                while (true) {
                    seedA = probeSeedA;
                    int selector = seedA + 26;
                    if (selector != 50) {
                        int mixed;
                        if (selector != 241) {
                            if (selector == 379) {
                                next = seedA;
                                break;
                            }
                            if (selector != 506) {
                                continue;
                            }
                            mixed = (seedA >> 117) + seedA + seedA;
                        } else {
                            mixed = seedA * 123 + seedA >> 113;
                        }
                        probeSeedA = mixed;
                    }
                    next = probeSeedA + seedA >> 26;
                    probeSeedA = next;
                    break;
                }
                while (true) {
                    probeSeedA = ((probeSeedA = ((next ^ 0x511) + seedA) % 25) >> 117) + seedA + seedA;
                    next = probeSeedA + seedA >> 26;
                    probeSeedA = next;
                }
            }
            int seedB;
            while (true) {
                seedB = probeSeedB;
                int selector = seedB + 13;
                if (selector == 45) {
                    break;
                }
                if (selector == 161) {
                    while (true) {
                        probeSeedB = probeSeedB * 46 ^ 0x10c6;
                        if (probeSeedA <= 8896) {
                            while (true) {
                                int seedA = probeSeedA;
                                int selectorA = seedA + 65;
                                if (selectorA != 91) {
                                    if (selectorA != 200) {
                                        continue;
                                    }
                                    probeSeedA = (seedA >> 110) % 89;
                                    break;
                                }
                                while (true) {
                                    probeSeedA = probeSeedA >> 47 ^ 0xce8;
                                }
                            }
                        }
                    }
                }
                if (selector != 165) {
                    if (selector != 331) {
                        continue;
                    }
                    probeSeedB = (seedB ^ 0xa7b) * 64;
                    continue;
                }
                seedB = seedB % 44 % 108;
                probeSeedB = seedB;
                if ((probeSeedA ^ 0x22c1) != 0) {
                    while (true) {
                        int seedA = probeSeedA;
                        int selectorA = seedA + 52;
                        if (selectorA != 11) {
                            if (selectorA != 83) {
                                if (selectorA != 201) {
                                    if (selectorA != 303) {
                                        continue;
                                    }
                                    while (true) {
                                        probeSeedA = probeSeedA * 34 >> 113;
                                    }
                                }
                            } else {
                                probeSeedA = (seedA >> 74 ^ 0x533) >> 81;
                            }
                            while (true) {
                                probeSeedA = ((probeSeedA ^ 0x10ff) >> 65) % 84;
                            }
                        }
                        probeSeedA = seedA + seedA ^ 0x6d;
                    }
                }
                break;
            }
            probeSeedB = seedB * 4290;
            if (probeSeedA <= 8896) {
                while (probeSeedA + 13 != 59) {}
                while (true) {
                    probeSeedA = probeSeedA % 102 % 66;
                }
            }
        }
        authModuleName = PktVZm.ZUFfjx("", indexHigh & 0xffff ^ 0x7106);
        // False while probeSeedA is 8897, so the dsh and base names are decoded right after the
        // auth name.
        if ((probeSeedA ^ 0x22c1) != 0) {
            while (true) {
                int seedA = probeSeedA;
                int selector = seedA + 39;
                int mixed;
                if (selector != 87) {
                    if (selector == 279) {
                        probeSeedA = (seedA + seedA >> 101) + seedA;
                        continue;
                    }
                    if (selector != 388) {
                        if (selector != 520) {
                            continue;
                        }
                        break;
                    }
                    mixed = (seedA >> 87) * 124 % 82;
                } else {
                    mixed = seedA % 76 * 2050;
                }
                probeSeedA = mixed;
                break;
            }
            while (true) {
                probeSeedA = probeSeedA % 31 >> 88;
            }
        }
        dshModuleName = PktVZm.PTaTDm("", 505);
        baseModuleName = PktVZm.PrezZG("", 0);
    }

    /**
     * Builds nativeLibraryDir + libraryPrefix + session + librarySuffix, where the session comes
     * from profileData for the given module name; for example dir D, session S and parts P and X
     * give D+P+S+X.
     */
    private String buildModulePath(ProfileData profileData, String moduleName, AppStorage appStorage) {
        String nativeLibraryDir = appStorage.context.getApplicationInfo().nativeLibraryDir;
        // Skipped while probeSeedA equals 0x22c1; otherwise it spins until the seed plus 39
        // reaches 59 before going on.
        if ((probeSeedA ^ 0x22c1) != 0) {
            int seedA;
            do {
                seedA = probeSeedA;
            } while (seedA + 39 != 59);
            probeSeedA = seedA + seedA ^ 0xe1f;
        }
        String libSession = profileData.getModuleSession(moduleName);
        // An empty result tells collect to skip hashing this module and keep its previous value.
        String path = "".intern();
        // Both the directory and the session must pass StringCodec.isNonEmpty; if either fails,
        // the empty path is returned.
        if (StringCodec.isNonEmpty(nativeLibraryDir) && StringCodec.isNonEmpty(libSession)) {
            path = nativeLibraryDir
                    .concat(libraryPrefix.intern())
                    .concat(libSession)
                    .concat(librarySuffix.intern());
        }
        return path;
    }

    @Override
    public void collect(ClientSettings clientSettings, Map<String, String> data) {
        // With no config or no context nothing is touched, so hashes from earlier calls stay in
        // place.
        if (clientSettings.getConfig()!=null && clientSettings.getContext()!=null) {
            {
                // If either digest is missing, both are fetched again and the one that was present
                // is overwritten; a null result from the map causes another fetch on the next
                // call.
                if (selfHashMd5 == null || selfHashSha256 == null) {
                    Map<DigestAlgorithm, String> fileData = FileDigestProvider.lookupDigests(clientSettings.getConfig());
                    this.selfHashMd5 = fileData.get(DigestAlgorithm.MD5);
                    this.selfHashSha256 = fileData.get(DigestAlgorithm.SHA256);
                }
            }
            {
                //baseModuleHash
                String dir = clientSettings.getConfig().context.getApplicationInfo().nativeLibraryDir;
                // The base path is built here rather than through buildModulePath, because it uses
                // baseModuleName itself instead of a session.
                if (StringCodec.isNonEmpty(dir)) {
                    String path = dir.concat(libraryPrefix.intern())
                            .concat(baseModuleName.intern())
                            .concat(librarySuffix.intern());
                    {
                        // Recomputed and overwritten on every collect call that gets this far.
                        baseModuleHash = DeviceGatherer.getInstance().textSectionHash(path);
                    }
                }
            }
            {
                //authModuleHash
                String path = buildModulePath(clientSettings.getContext(), authModuleName.intern()
                        , clientSettings.getConfig());
                // getContext supplies the ProfileData and getConfig the AppStorage, matching
                // buildModulePath's parameter order; an empty path leaves authModuleHash as it
                // was.
                if (StringCodec.isNonEmpty(path)) {
                    authModuleHash = DeviceGatherer.getInstance().textSectionHash(path);
                }
            }
            {
                //dshModuleHash
                String path = buildModulePath(clientSettings.getContext(), dshModuleName.intern()
                        , clientSettings.getConfig());
                // Same rule as the auth module: an empty path keeps the previous dshModuleHash.
                if (StringCodec.isNonEmpty(path)) {
                    dshModuleHash = DeviceGatherer.getInstance().textSectionHash(path);
                }
            }
        }
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        // Fixed, so every instance reports the self-hash type.
        return Collector.CollectorType.COLLECTOR_TYPE_SELF_HASH;
    }

    @Override
    public void putHashes(Map<String, String> hashMap) {
        // A null map is ignored. Each key is written only for a non-empty value, so a hash that
        // was never collected leaves no entry rather than an empty one.
        if (hashMap != null) {
            if (StringCodec.isNonEmpty(this.selfHashMd5)) {
                hashMap.put(ParamKey.APP_SELF_HASH_MD5.value(), this.selfHashMd5);
            }
            // Computed before the seed block, so the SHA-256 decision does not depend on that
            // block.
            boolean isntEmpty = StringCodec.isNonEmpty(this.selfHashSha256);
            // False while probeSeedA is 8897, so the SHA-256 entry is written right after the MD5
            // entry.
            if ((probeSeedA ^ 0x22c1) != 0) {
                while (true) {
                    int selector = probeSeedA + 39;
                    if (selector != 75) {
                        if (selector != 195) {
                            if (selector != 209) {
                                if (selector != 367) {
                                    continue;
                                }
                                while (true) {
                                    probeSeedA = (probeSeedA * 48 ^ 0xc67) * 21;
                                }
                            }
                            while (true) {
                                probeSeedA = (probeSeedA * 50 ^ 0x1423) * 96;
                            }
                        }
                        while (true) {
                            probeSeedA = probeSeedA >> 34 ^ 0x887;
                        }
                    }
                    while (true) {
                        probeSeedA = probeSeedA * 79 ^ 0x6af;
                    }
                }
            }
            if (isntEmpty) {
                hashMap.put(ParamKey.APP_SELF_HASH_SHA256.value(), this.selfHashSha256);
            }
            // The three module entries go in after the two app digests, each under its own
            // ParamKey.
            if (StringCodec.isNonEmpty(this.baseModuleHash)) {
                hashMap.put(ParamKey.SELF_HASH_BASE_MODULE.value(), this.baseModuleHash);
            }
            if (StringCodec.isNonEmpty(this.authModuleHash)) {
                hashMap.put(ParamKey.SELF_HASH_AUTH_MODULE.value(), this.authModuleHash);
            }
            if (StringCodec.isNonEmpty(this.dshModuleHash)) {
                hashMap.put(ParamKey.SELF_HASH_DSH_MODULE.value(), this.dshModuleHash);
            }
        }
    }

}
