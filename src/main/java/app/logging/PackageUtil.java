/*
 * Builds one device-profile string from build properties, the default locale and a package version
 * name, joined with decoded text pieces used as labels and separators. The static initializer
 * calls initConstants to decode every string field, then fills propertyByKey, a sorted map from
 * Platform.BuildInfo.ConfigStrings codes to some of those decoded labels. buildDeviceProfile looks
 * up the current sdkInt in that map, chooses locale and platform pieces, asks readPreferenceValue
 * for a version name and concatenates all parts in a fixed order. scrambleStateA and
 * scrambleStateB are counters shared by all methods of the class.
 */
package app.logging;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class PackageUtil {
    // Scrambler state; the branches guarded by it only run once it leaves its initial value
    public static int scrambleStateA = 8461;
    /**
     * 9291 equals 0x244b, so (scrambleStateB ^ 0x244b) != 0 is false until it changes;
     * scrambleStateA starts at 8461, one above the 8460 bound its checks use.
     */
    public static int scrambleStateB = 9291;
    /**
     * Decoded in initConstants; several also serve as labels in propertyByKey, so they must be set
     * before the static initializer builds the map.
     */
    static String brandSuffix;
    static String countryLabel;
    static String deviceSeparator;
    static String fallbackLanguage;
    static String fallbackPlatform;
    static String keyPrefix;
    static String keySuffix;
    static String aliasSeparator;
    static String manufacturerName;
    static String modelPrefix;
    static String osPrefix;
    static String platformSuffix;
    static String primaryPlatform;
    static String primaryStorePath;
    static String secondaryStorePath;
    static String storePathPrefix;
    /**
     * Sorted by code, so lastEntry yields the label for the highest mapped code, which
     * buildDeviceProfile uses when the current sdkInt has no entry of its own.
     */
    private static final TreeMap<Integer, String> propertyByKey;
    /**
     * Snapshots of decoded labels taken in the static initializer right after initConstants.
     */
    private static String cachedBrand;
    private static String cachedManufacturer;
    private static String cachedOsPrefix;
    private static String cachedPrefix;

    static {
        boolean flag = false;
        // initConstants must run first: every put below calls intern() on a decoded field, which
        // would throw NullPointerException if that field were still null.
        initConstants(flag);
        String obsStringA = modelPrefix;
        String obsStringB = osPrefix;
        cachedPrefix = obsStringA;
        cachedOsPrefix = obsStringB;
        cachedBrand = brandSuffix;
        cachedManufacturer = manufacturerName;

        // Several codes share one label; put replaces an existing key, so if two ConfigStrings
        // codes had equal values only the later label would remain.
        propertyByKey = new TreeMap<Integer, String>();
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwo, osPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeThree, osPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeFour, osPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeFive, osPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeSix, brandSuffix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeSeven, manufacturerName.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeEight, manufacturerName.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeNine, manufacturerName.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTen, manufacturerName.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeEleven, manufacturerName.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwelve, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeThirteen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeFourteen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeFifteen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeSixteen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeSeventeen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeEighteen, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyOne, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyTwo, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyThree, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyFour, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyFive, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentySix, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyEight, modelPrefix.intern());
        propertyByKey.put(Platform.BuildInfo.ConfigStrings.codeTwentyNine, modelPrefix.intern());
    }

    /**
     * Concatenates, in order: platform prefix, release, countryLabel, lowercased language tag,
     * model, deviceSeparator, build id, platform suffix, major alias, keyPrefix, store path,
     * aliasSeparator, major alias again, a space and keySuffix. A null storage, or one whose
     * context is null, leaves the store-path part empty.
     */
    public static String buildDeviceProfile(AppStorage storage) {
        // Label for the current version code, or the last known label if the code is not mapped
        int sdkInt = Platform.BuildInfo.Version.sdkInt;
        String majorAlias;
        // Exact match on sdkInt; the guarded blocks inside are skipped at the start values, since
        // 9291 <= 9290 and 8461 <= 8460 are both false.
        if (propertyByKey.containsKey(sdkInt)) {
            if (scrambleStateB <= 9290) {
                int current;
                do {
                    current = scrambleStateB;
                } while (current + 221 != 87);
                while (true) {
                    scrambleStateB = (scrambleStateB + current ^ 0x1464) + current;
                }
            }
            if (scrambleStateA <= 8460) {
                while (scrambleStateA + 130 != 23) {
                }
                while (true) {
                    scrambleStateA = MessageBuilder2.mix(scrambleStateA, 34, 109, 95);
                    if ((scrambleStateB ^ 0x244b) != 0) {
                        int current;
                        while (true) {
                            current = scrambleStateB;
                            int probe = current + 208;
                            if (probe == 82) {
                                break;
                            }
                            if (probe != 123) {
                                continue;
                            }
                            scrambleStateB = (current >> 21) * 6;
                        }
                        scrambleStateB = (current >> 63) * 118 >> 58;
                    }
                }
            }
            majorAlias = propertyByKey.get(sdkInt);
        } else {
            // Falls back to the label of the highest mapped code; lastEntry is null only when the
            // map is empty, and concatenating the empty string leaves the label unchanged.
            final Map.Entry<Integer, String> last = propertyByKey.lastEntry();
            if (last != null) {
                if ((scrambleStateB ^ 0x244b) != 0) {
                    while (true) {
                        int current = scrambleStateB;
                        int probe = current + 65;
                        if (probe != 14) {
                            if (probe != 205) {
                                continue;
                            }
                            scrambleStateB = current >> 72 ^ 0x763;
                            break;
                        }
                        while (true) {
                            scrambleStateB = (scrambleStateB + current ^ 0x14f8) + current;
                        }
                    }
                }
                majorAlias = last.getValue().concat("".intern());
            } else {
                // An empty map gives an empty alias, which then appears twice as nothing in the
                // result.
                majorAlias = "".intern();
            }
        }

        // Locale
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // With language "en" and country "US" this gives "enUS" before countryLabel is appended;
        // an empty country leaves the language code alone.
        lang = !country.isEmpty() ? (lang + "" + country) : lang;
        lang = lang + countryLabel;

        String osPrefixLocal = primaryPlatform.intern();
        String platformLocal = platformSuffix.intern();
        // From codeFourteen upward the primary platform and platform suffix are replaced by
        // fallback values and the language part is emptied, so the locale no longer appears in the
        // result.
        if (Platform.BuildInfo.Version.sdkInt >= Platform.BuildInfo.ConfigStrings.codeFourteen) {
            osPrefixLocal = fallbackLanguage.intern();
            lang = "".intern();
            platformLocal = fallbackPlatform.intern();
        }

        String storePath;
        Context context;
        // Assigning context inside the condition means readPreferenceValue only runs with a
        // non-null context.
        if (storage != null && (context = storage.context) != null) {
            storePath = readPreferenceValue(context);
            // Skipped at scrambleStateA's start value 8461, so storePath keeps whatever
            // readPreferenceValue returned.
            if (scrambleStateA <= 8460) {
                while (true) {
                    int current = scrambleStateA;
                    int probe = current + 117;
                    if (probe == 42) {
                        break;
                    }
                    if (probe != 109) {
                        continue;
                    }
                    while (true) {
                        scrambleStateA = MessageBuilder.scramble(scrambleStateA, current, 112, current);
                        if (scrambleStateB <= 9290) {
                            while (true) {
                                int inner = scrambleStateB;
                                int check = inner + 195;
                                if (check != 19) {
                                    if (check != 39) {
                                        if (check != 198) {
                                            if (check != 302) {
                                                continue;
                                            }
                                            scrambleStateB = inner % 106 * 105 >> 1;
                                            continue;
                                        }
                                        scrambleStateB = (inner * 92 >> 120) + inner;
                                        break;
                                    }
                                } else {
                                    scrambleStateB = inner % 7 * 13;
                                }
                                while (true) {
                                    scrambleStateB = (scrambleStateB >> 84) % 66 + inner;
                                }
                            }
                        }
                    }
                }
                do {
                    scrambleStateA = scrambleStateA % 106 >> 122;
                } while ((scrambleStateB ^ 0x244b) == 0);
                int current;
                do {
                    current = scrambleStateB;
                } while (current + 182 != 53);
                while (true) {
                    scrambleStateB = (scrambleStateB + current) % 115 ^ 0xb80;
                }
            }
        } else {
            storePath = "".intern();
        }

        // lang.toLowerCase(Locale.US) lowers both the language tag and the countryLabel appended
        // to it earlier, while the separate countryLabel placed before it keeps its case; a null
        // BuildInfo field would appear as the text "null" by string concatenation rules.
        String ctx =
                osPrefixLocal +
                        Platform.BuildInfo.Version.release +
                        countryLabel.intern() +
                        lang.toLowerCase(Locale.US) +
                        Platform.BuildInfo.model +
                        deviceSeparator.intern() +
                        Platform.BuildInfo.id +
                        platformLocal +
                        majorAlias
                        +
                        keyPrefix +
                        storePath
                        + aliasSeparator.intern()
                        +
                        majorAlias
                        + " ".intern();

        ctx = ctx + keySuffix;

        return ctx;
    }

    private PackageUtil() {
    }

    /**
     * Tries primaryStorePath first and secondaryStorePath only when the first gives no non-empty
     * version name. A hit returns storePathPrefix followed by that name, e.g. the prefix plus
     * "1.2"; no hit returns the empty string.
     */
    private static String readPreferenceValue(Context context) {
        Platform.PackageInfoHolder baseContext =
                new Platform.PackageInfoHolder(
                        context, primaryStorePath.intern(), PackageManager.GET_META_DATA);
        String releaseVer = baseContext.getVersionName();
        if (StringCodec.isNonEmpty(releaseVer)) {
            return storePathPrefix.intern().concat(releaseVer);
        }

        Platform.PackageInfoHolder baseVerContext =
                new Platform.PackageInfoHolder(
                        context, secondaryStorePath.intern(), PackageManager.GET_META_DATA);
        releaseVer = baseVerContext.getVersionName();
        if (StringCodec.isNonEmpty(releaseVer)) {
            return storePathPrefix.intern().concat(releaseVer);
        }
        return "".intern();
    }

    /**
     * Decodes every string field through four PktVZm methods. Most keys take one 16-bit half of a
     * CellConstants seed XORed with a constant, a few use fixed numbers, and this must finish
     * before the static initializer reads any field.
     */
    public static void initConstants(boolean sysProperty) {
        keyPrefix = PktVZm.PrezZG("",
                (CellConstants.seedS & 0xFFFF) ^ 0x4E17 );
        deviceSeparator = PktVZm.AUnmdQ("",
                ((CellConstants.seedU >>> 16) & 0xFFFF) ^ 0x7EAB);
        storePathPrefix = PktVZm.ZUFfjx("",
                ((CellConstants.seedJ >>> 16) & 0xFFFF) ^ 0x2DC0);
        aliasSeparator = PktVZm.PTaTDm("",
                (CellConstants.seedS & 0xFFFF) ^ 0x4EEF);
        platformSuffix = PktVZm.PrezZG("",
                ((CellConstants.seedQ >>> 16) & 0xFFFF) ^ 0x2D08);
        osPrefix = PktVZm.AUnmdQ("", 125);
        brandSuffix = PktVZm.ZUFfjx("",
                ((CellConstants.seedS >>> 16) & 0xFFFF) ^ 0xCB37);
        // manufacturerSeed is taken before the guarded block so that block cannot affect the key;
        // with scrambleStateB at 0x244b the XOR is zero and the block is skipped.
        int manufacturerSeed = (CellConstants.seedP >>> 16) & 0xFFFF;
        if ((scrambleStateB ^ 0x244b) != 0) {
            while (true) {
                int current = scrambleStateB;
                int probe = current + 13;
                if (probe != 34) {
                    if (probe != 206) {
                        continue;
                    }
                } else {
                    scrambleStateB = current + current >> 39;
                }
                while (true) {
                    scrambleStateB = scrambleStateB * 101 % 121;
                }
            }
        }
        manufacturerName = PktVZm.PTaTDm("",
                manufacturerSeed ^ 0x5AC4);
        modelPrefix = PktVZm.PrezZG("",
                ((CellConstants.seedV >>> 16) & 0xFFFF) ^ 0x94);
        keySuffix = PktVZm.AUnmdQ("", 136);
        // Uses the same upper half of seedP as manufacturerName but a different XOR constant, so
        // the two keys differ.
        countryLabel = PktVZm.ZUFfjx("",
                ((CellConstants.seedP >>> 16) & 0xFFFF) ^ 0x598E);
        fallbackPlatform = PktVZm.PTaTDm("", 497);
        fallbackLanguage = PktVZm.PrezZG("",
                (CellConstants.seedG & 0xFFFF) ^ 0xF618);
        primaryPlatform = PktVZm.AUnmdQ("",
                ((CellConstants.seedM >>> 16) & 0xFFFF) ^ 0x705B);
        // Because ^ binds tighter than &, this key is (seedB >>> 16) & (0xFFFF ^ 0xa451), that is,
        // the upper half of seedB masked with 0x5bae.
        secondaryStorePath = PktVZm.ZUFfjx("",
                (CellConstants.seedB >>> 16) & 0xFFFF ^ 0xa451);
        primaryStorePath = PktVZm.PTaTDm("",
                (CellConstants.seedM & 0xFFFF) ^ 0x73B9);
    }
}
