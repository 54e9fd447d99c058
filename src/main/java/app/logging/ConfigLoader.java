/*
 * Reads a key=value properties asset through the Android context's asset manager and parses each
 * value into the type that keyTypes gives its key. It keeps the parsed values in a per-instance
 * settings map, and buildConfig later copies them onto a new TMXConfig. applySettings checks each
 * value against keyTypes and hands it to applySetting, which turns the key into a slot number and
 * calls the matching setter. All key strings are static fields that stay null until initConstants
 * runs, so the static initializer calls it before it builds keyTypes. A key that keyTypes does not
 * know stops loading with an exception, and it stops applying with a log line.
 */
package app.logging;

import android.content.Context;

import com.tortazo.threatmetrix.PktVZm;
import com.tortazo.threatmetrix.TMXConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import unnamed.DependencyChainMessage;
import unnamed.Logger2;
import unnamed.MessageFormat;

final class ConfigLoader {

    /**
     * Every field in this list is null until initConstants assigns it. The keys, the log prefixes
     * and the default asset name all come from there, so no code may read these fields before that
     * call.
     */
    static String classNameSuffix, keySuffix, valuePrefix, keyPrefixA, validResult, loadErrorPrefix, unknownKeyPrefix,
                  noValueResult, keyPrefixB, collectAccessibilityKey, registerLocationKey, landaLioFlagKey,
                  maskedFieldsKey, includedActivitiesKey, excludedActivitiesKey, packageScanTimeoutKey,
                  defaultAssetName, unknownSettingMessage, advertisingIdKey, apiKeyKey, disableAppHashingKey,
                  disableAuthModuleKey, disableInitPackageScanKey, disableLocSerKey, disableNonfatalLogsKey,
                  disableProfileScanKey, disableOptionKey, enableOptionKey, fpServerKey, highPowerUpdateTimeKey,
                  locationAccuracyKey, lowPowerUpdateTimeKey, orgIdKey, packageScanTimeLimitKey, profileTimeoutKey,
                  landaLioIdFromTagKey, screenOffTimeoutKey, webFieldIdentifierKey;

    /**
     * Log tag of this class
     */
    private static String TAG;

    /**
     * Classes of the configuration settings
     */
    static final Map<String,Class<?>> keyTypes;

    static {
        // This call must come before the puts below. Calling locationAccuracyKey.intern() on a
        // null field would throw NullPointerException, and the other keys would all fall onto the
        // single null HashMap key.
        initConstants(false);
        TAG = ErrorLog.tag(ConfigLoader.class);

        // keyTypes controls both parsing in loadProperties and the type check in applySettings. A
        // key missing here is rejected in both places, so adding a setting means adding its entry
        // here and a branch in applySetting.
        keyTypes = new HashMap<String,Class<?>>();

        keyTypes.put(locationAccuracyKey.intern(), Integer.class);
        keyTypes.put(packageScanTimeoutKey, Integer.class);
        keyTypes.put(packageScanTimeLimitKey, Integer.class);
        keyTypes.put(profileTimeoutKey, Integer.class);
        keyTypes.put(screenOffTimeoutKey, Integer.class);
        keyTypes.put(lowPowerUpdateTimeKey, Long.class);
        keyTypes.put(disableOptionKey, Long.class);
        keyTypes.put(enableOptionKey, Long.class);
        keyTypes.put(highPowerUpdateTimeKey, Long.class);
        keyTypes.put(advertisingIdKey, Boolean.class);
        keyTypes.put(disableAppHashingKey, Boolean.class);
        keyTypes.put(disableAuthModuleKey, Boolean.class);
        keyTypes.put(disableNonfatalLogsKey, Boolean.class);
        keyTypes.put(disableInitPackageScanKey, Boolean.class);
        keyTypes.put(disableLocSerKey, Boolean.class);
        keyTypes.put(disableProfileScanKey, Boolean.class);
        keyTypes.put(landaLioIdFromTagKey, Boolean.class);
        keyTypes.put(landaLioFlagKey, Boolean.class);
        keyTypes.put(registerLocationKey, Boolean.class);
        keyTypes.put(collectAccessibilityKey, Boolean.class);
        keyTypes.put(fpServerKey, String.class);
        keyTypes.put(orgIdKey, String.class);
        keyTypes.put(apiKeyKey, String.class);
        keyTypes.put(webFieldIdentifierKey, String.class);
        keyTypes.put(maskedFieldsKey, Set.class);
        keyTypes.put(includedActivitiesKey, Set.class);
        keyTypes.put(excludedActivitiesKey, Set.class);
    }

    /**
     * Configuration file represented as a Map.
     */
    private final Map<String,Object> settings = new HashMap<String,Object>();

    /**
     * Context that will be loaded with the configuration
     */
    private final Context context;


    /**
     * Constructor that takes the {@link Context} and loads the default asset.
     */
    public ConfigLoader(Context context) {
        // The context must be set before loading, because loadProperties reads its assets through
        // context.getAssets().
        this.context = context;
        loadDefaultProperties();
    }

    /**
     * Constructor that takes the {@link Context} and the asset name. Loads
     * the resource at the given asset name.
     */
    public ConfigLoader(Context context, String asset) {
        // The asset name is passed unchanged to AssetManager.open, so it is a path relative to the
        // assets folder.
        this.context = context;
        loadProperties(asset);
    }


    /**
     * Private constructor without a context.
     */
    private ConfigLoader() {
        this.context = null;
    }

    /**
     * Loads the default configuration asset from {@link Context#getAssets()}
     */
    public void loadDefaultProperties() {
        // defaultAssetName is one of the strings set by initConstants, so this relies on the
        // static initializer having already run.
        loadProperties(defaultAssetName.intern());
    }


    /**
     * Loads a supplied configuration file from {@link Context#getAssets()}
     */
    @SneakyThrows
    private void loadProperties(String asset){
        try {
            final Properties loadedProperties = new Properties();
            // Parsed values go into a separate map and reach settings only through the putAll
            // below. If a bad key or number throws partway through, settings keeps what it held
            // before.
            final Map<String,Object> parsedProperties = new HashMap<String,Object>();
            final InputStream is = context.getAssets().open(asset);
            // Properties.load reads ISO 8859-1 key=value lines. If a key appears more than once,
            // its last value wins.
            loadedProperties.load(is);
            for(String key: loadedProperties.stringPropertyNames()){
                if(keyTypes.containsKey(key)) {
                    if (keyTypes.get(key) == Integer.class) {
                            // Integer.parseInt throws NumberFormatException for text that is not a
                            // number or is out of range. For example "30" gives 30, but "30s"
                            // throws and ends the whole load.
                            parsedProperties.put(key, Integer.parseInt(loadedProperties.getProperty(key)));
                    } else if (keyTypes.get(key) == Boolean.class) {
                        // Boolean.parseBoolean never throws. Only "true", in any letter case,
                        // gives true, so values like "yes" or "1" quietly become false.
                        parsedProperties.put(key, Boolean.parseBoolean(loadedProperties.getProperty(key)));
                    } else if(keyTypes.get(key) == Long.class){
                        // Long.parseLong follows the same rules as the Integer case, but its range
                        // allows values past Integer.MAX_VALUE.
                        parsedProperties.put(key, Long.parseLong(loadedProperties.getProperty(key)));
                    } else if(keyTypes.get(key) == Set.class){
                        final String[] elements = loadedProperties.getProperty(key).split("".intern());
                        if(elements != null && elements.length > 0){
                            // The HashSet drops repeated elements and keeps no order, so any order
                            // in the property text is lost.
                            parsedProperties.put(key,new HashSet<String>(Arrays.asList(elements)));
                        }
                    } else {
                        // Keys typed as String keep their raw property text, with no trimming
                        // beyond what Properties.load already does.
                        parsedProperties.put(key, loadedProperties.getProperty(key));
                    }
                } else {
                    // One unknown key aborts the whole asset, and none of its other entries are
                    // merged into settings.
                    throw new IllegalArgumentException(unknownKeyPrefix.intern() + key);
                }
            }
            is.close();
            // putAll adds new keys and overwrites existing ones. Calling loadDefaultProperties
            // after loading a named asset therefore puts the default values on top of the earlier
            // ones.
            settings.putAll(parsedProperties);
        } catch(IOException ioe) {
            // Every IOException, including a read failure after the open succeeded, is reported as
            // a FileNotFoundException that names only the asset. The message of the first
            // exception is not kept.
            final FileNotFoundException fnfe = new FileNotFoundException(asset);
            ErrorLog.error(TAG, loadErrorPrefix.intern() + fnfe);
            // @SneakyThrows lets this checked exception leave the method without a throws clause,
            // so callers of the constructors get it even though it is not declared.
            throw(fnfe);
        }
    }

    /**
     * Method to set values on the {@link TMXConfig} from configuration properties.
     *
     * @param config  target {@link TMXConfig}
     * @param key configuration property key
     * @param value value of the item
     */
    private static void applySetting(TMXConfig config, String key, Object value){
        // Resolve the key to the number of its setter; some numbers are derived from CellConstants
        final int slot;
        // The first matching branch wins. If two key fields ever held equal strings, the later
        // branch could never be reached for that key.
        if (key.equals(locationAccuracyKey.intern())) {
            slot = 0;
        } else if (key.equals(advertisingIdKey)) {
            slot = 1;
        } else if (key.equals(apiKeyKey)) {
            slot = 2;
        } else if (key.equals(disableAppHashingKey)) {
            slot = 3;
        } else if (key.equals(disableAuthModuleKey)) {
            slot = 4;
        } else if (key.equals(disableInitPackageScanKey)) {
            slot = 5;
        } else if (key.equals(disableLocSerKey)) {
            slot = 6;
        } else if (key.equals(disableNonfatalLogsKey)) {
            slot = 7;
        } else if (key.equals(disableProfileScanKey)) {
            slot = 8;
        } else if (key.equals(highPowerUpdateTimeKey)) {
            slot = 12;
        } else if (key.equals(orgIdKey)) {
            slot = 15;
        } else if (key.equals(packageScanTimeLimitKey)) {
            slot = 16;
        } else if (key.equals(includedActivitiesKey)) {
            slot = 24;
        } else if (key.equals(profileTimeoutKey)) {
            // This branch and the ones that follow compute slot at run time from CellConstants
            // fields by shifting, masking and XOR. A setter runs only if the result lands on one
            // of the case labels below; any other number falls to the default branch.
            slot = CellConstants.lowPowerUpdateSeed >>> 24 & 0xff ^ 0x3d;
        } else if (key.equals(collectAccessibilityKey)) {
            slot = CellConstants.enableOptionSeed >>> 8 & 0xff ^ 0x51;
        } else if (key.equals(disableOptionKey)) {
            slot = CellConstants.disableOptionSeed >>> 16 & 0xff ^ 0x59;
        } else if (key.equals(registerLocationKey)) {
            slot = CellConstants.registerLocationSeed >>> 24 & 0xff ^ 0xf2;
        } else if (key.equals(webFieldIdentifierKey)) {
            slot = CellConstants.webFieldIdentifierSeed >>> 8 & 0xff ^ 0x1e;
        } else if (key.equals(screenOffTimeoutKey)) {
            slot = CellConstants.screenOffIndexSeed >>> 24 & 0xff ^ 0xa5;
        } else if (key.equals(landaLioIdFromTagKey)) {
            slot = CellConstants.landaLioIndexSeed & 0xff ^ 0xa0;
        } else if (key.equals(enableOptionKey)) {
            slot = CellConstants.enableOptionSeed >>> 24 & 0xff ^ 0x89;
        } else if (key.equals(maskedFieldsKey)) {
            slot = CellConstants.maskedFieldsSeed >>> 24 & 0xff ^ 0xf4;
        } else if (key.equals(packageScanTimeoutKey)) {
            slot = CellConstants.packageScanTimeoutSeed >>> 8 & 0xff ^ 0xc0;
        } else if (key.equals(fpServerKey)) {
            slot = CellConstants.fpServerIndexSeed >>> 24 & 0xff ^ 0xc7;
        } else if (key.equals(excludedActivitiesKey)) {
            slot = (CellConstants.landaLioIndexSeed >>> 8) & 0xff ^ 0x68;
        } else if (key.equals(lowPowerUpdateTimeKey)) {
            slot = CellConstants.lowPowerUpdateSeed & 0xff ^ 0xd;
        } else if (key.equals(landaLioFlagKey)) {
            slot = CellConstants.landaLioFlagSeed & 0xff ^ 0xfc;
        } else {
            // A key that matches no branch gets -1, which always reaches the default branch.
            slot = -1;
        }

        // Every setter below that takes a duration gets seconds. A property value of 30 for a time
        // key therefore means 30 seconds.
        final TimeUnit timeUnit = TimeUnit.SECONDS;
        switch (slot){
            case 0:
                config.setLocationAccuracy((Integer) value);
                break;
            case 1:
                config.setAdvertisingIdCollection((Boolean)value);
                break;
            case 2:
                config.setApiKey((String) value);
                break;
            case 3:
                config.setDisableAppHashing((Boolean)value);
                break;
            case 4:
                config.setDisableAuthenticationModule((Boolean)value);
                break;
            case 5:
                config.setDisableInitPackageScan((Boolean) value);
                break;
            case 6:
                config.setDisableLocSerOnBatteryLow((Boolean) value);
                break;
            case 7:
                // The value is not passed here. disableNonfatalLogs is called for whatever Boolean
                // this key carries, whether it is true or false.
                config.disableNonfatalLogs();
                break;
            case 8:
                config.setDisableProfilePackageScan((Boolean) value);
                break;
            case 9:
                config.disableOption((Long) value);
                break;
            case 10:
                config.enableOption((Long) value);
                break;
            case 11:
                config.setFPServer((String) value);
                break;
            case 12:
                config.setHighPowerUpdateTime((Long) value, timeUnit);
                break;
            case 13:
                config.setInitPackageScanTimeLimit((Integer)value, timeUnit);
                break;
            case 14:
                config.setLowPowerUpdateTime((Long)value, timeUnit);
                break;
            case 15:
                config.setOrgId((String) value);
                break;
            case 16:
                config.setPackageScanTimeLimit((Integer) value, timeUnit);
                break;
            case 17:
                config.setProfileTimeout((Integer) value, timeUnit);
                break;
            case 18:
                config.setRegisterForLocationServices((Boolean) value);
                break;
            case 19:
                config.setScreenOffTimeout((Integer) value, timeUnit);
                break;
            case 20:
                config.setTMXLandaLioInjectJavascriptCollector((Boolean)value);
                break;
            case 21:
                config.setTMXLandaLioWebFieldIdentifierAttribute((String)value);
                break;
            case 22:
                config.setTMXLandaLioIdFromTag((Boolean)value);
                break;
            case 23:
                config.setTMXLandaLioCollectAccessibilityStateChanges((Boolean)value);
                break;
            case 24:
                // The unchecked cast only relies on applySettings having confirmed the value is a
                // Set. The type of its elements is never checked.
                config.setTMXLandaLioIncludedActivities((Set<String>)value);
                break;
            case 25:
                config.setTMXLandaLioExcludedActivities((Set<String>)value);
                break;
            case 26:
                config.setTMXLandaLioMaskedFields((Set<String>)value);
                break;
            default:
                final StringBuilder sb = new StringBuilder();
                // An unmatched slot only logs a message with the key. Nothing is thrown, and the
                // caller goes on to the next entry.
                Logger2.info(MessageFormat.concat(unknownSettingMessage, key, sb));
        }
    }

    /**
     * @return true if the settings hold a non-empty org id and fingerprint server
     */
    private static boolean hasRequiredKeys(Map<String, Object> settings){
        // A null or empty map returns false at once.
        if(settings != null && !settings.isEmpty()){
            final Object org = settings.get(orgIdKey);
            final Object server = settings.get(fpServerKey);
            // instanceof is false for null, so a missing org id or server key also gives false.
            if((org instanceof String) && (server instanceof String)){
                // Both strings must be non-empty. For example, org "" with a non-empty server
                // gives false.
                return !((String)org).isEmpty() && !((String)server).isEmpty();
            }
        }
        return false;
    }

    /**
     * Uses the {@link ConfigLoader#keyTypes} to load resources and settings into the
     * configuration object.
     *
     * @param config target {@link TMXConfig}
     * @param settings resources and settings
     * @param keyTypes key classes
     */
    public static void applySettings(TMXConfig config, Map<String,Object> settings, Map<String,Class<?>> keyTypes){
        // If config is null or settings is null or empty, nothing is applied and nothing is
        // logged.
        if(config != null && settings != null && !settings.isEmpty()){
            for(Map.Entry<String, Object> entry: settings.entrySet()){
                final String key = entry.getKey();
                // The check uses the keyTypes argument, not the static field, so callers can pass
                // their own type map.
                if(keyTypes.containsKey(key)){
                    final Object value= entry.getValue();
                    final Class expectedType = keyTypes.get(key);
                    // isInstance is false for a null value, and it requires the exact class. For
                    // example, an Integer 30 stored under a key typed Long is rejected here.
                    if(expectedType != null && expectedType.isInstance(value)){
                        applySetting(config, key, value);
                    } else {
                        final String tag = TAG;
                        final StringBuilder sb = new StringBuilder();
                        DependencyChainMessage.appendPair(keyPrefixA, key, sb);
                        // The debug line records the key, the rejected value and the expected
                        // class. The Logger2 line below records only the key.
                        ErrorLog.Logger.debug(tag, sb.append(valuePrefix.intern()).append(value).append(classNameSuffix.intern()).append(expectedType).toString());
                        final StringBuilder result = new StringBuilder();
                        DependencyChainMessage.appendPair(keyPrefixB, key, result);
                        Logger2.log(DependencyChainMessage.appendAndBuild(result, keySuffix));
                        // This return stops at the first bad entry. Entries already visited in
                        // HashMap order stay applied, later ones are skipped, and the result
                        // message below is never logged.
                        return;
                    }
                } else {
                    Logger2.log(DependencyChainMessage.concat(unknownKeyPrefix, key, new StringBuilder()));
                    // An unknown key ends the loop the same way: earlier entries stay applied and
                    // the result message is skipped.
                    return;
                }
            }

            final String validity;
            if(hasRequiredKeys(settings)) {
                // Even when the settings hold both required keys, nothing is logged if either
                // value returned by idQmtP or JSlrIB on the config is empty.
                if (config.idQmtP().isEmpty() || config.JSlrIB().isEmpty()) {
                    return;
                }
                validity = validResult;
            } else {
                validity = noValueResult;
            }
            // validResult is logged only when the required keys are present and both config values
            // are non-empty. noValueResult is logged when the required keys are missing.
            Logger2.log(validity.intern());
        }
    }

    /**
     * Assigns every static string by calling PktVZm methods with an empty string and an int, and
     * some of those ints are computed from CellConstants fields. keyTypes is built only once, in
     * the static initializer, so calling this again later reassigns the fields but does not
     * rebuild keyTypes.
     */
    public static void initConstants(boolean flag){
        classNameSuffix = PktVZm.PTaTDm("",
                396);
        keySuffix = PktVZm.PrezZG("",
                0);
        valuePrefix = PktVZm.AUnmdQ("",
                CellConstants.valuePrefixSeed >>> 16 & 0xffff ^ 0xb301);
        keyPrefixA = PktVZm.ZUFfjx("", CellConstants.keyPrefixSeed >>> 16 & 0xffff ^ 0x1796);
        validResult = PktVZm.PTaTDm("",
                415);
        loadErrorPrefix = PktVZm.PrezZG("",
                31);
        unknownKeyPrefix = PktVZm.AUnmdQ("",
                CellConstants.unknownKeySeed & 0xffff ^ 0x99c3);
        keyPrefixB = PktVZm.ZUFfjx("",
                230);
        noValueResult = PktVZm.PTaTDm("",
                CellConstants.noValueSeed & 0xffff ^ 0xf514);
        collectAccessibilityKey = PktVZm.PrezZG("",
                60);
        excludedActivitiesKey = PktVZm.AUnmdQ("",
                484);
        registerLocationKey = PktVZm.ZUFfjx("",
                257);
        includedActivitiesKey = PktVZm.PTaTDm("",
                CellConstants.includedActivitiesSeed >>> 16 & 0xffff ^ 0x356);
        landaLioFlagKey = PktVZm.PrezZG("",
                111);
        maskedFieldsKey = PktVZm.AUnmdQ("",
                515);
        webFieldIdentifierKey = PktVZm.ZUFfjx("",
                287);
        defaultAssetName = PktVZm.PTaTDm("",
                0);
        unknownSettingMessage = PktVZm.PrezZG("",
                156);
        advertisingIdKey = PktVZm.AUnmdQ("",
                0);
        apiKeyKey = PktVZm.ZUFfjx("", CellConstants.includedActivitiesSeed >>> 16 & 0xffff ^ 0x86);
        disableAppHashingKey = PktVZm.PTaTDm("", 27);
        disableAuthModuleKey = PktVZm.PrezZG("",
                176);
        disableInitPackageScanKey = PktVZm.AUnmdQ("", 31);
        disableLocSerKey = PktVZm.ZUFfjx("",
                CellConstants.disableLocSerSeed >>> 16 & 0xffff ^ 0x7d7f);
        disableNonfatalLogsKey = PktVZm.PTaTDm("", 46);
        enableOptionKey = PktVZm.PrezZG("",
                CellConstants.keyPrefixSeed & 0xffff ^ 0xf30b);
        disableProfileScanKey = PktVZm.AUnmdQ("",
                55);
        disableOptionKey = PktVZm.ZUFfjx("", 376);
        fpServerKey = PktVZm.PTaTDm("", CellConstants.fpServerSeed & 0xffff ^ 0x65a3);
        highPowerUpdateTimeKey = PktVZm.PrezZG("",
                232);
        packageScanTimeoutKey = PktVZm.AUnmdQ("",
                CellConstants.valuePrefixSeed >>> 16 & 0xffff ^ 0xb2ce);
        locationAccuracyKey = PktVZm.ZUFfjx("",
                CellConstants.locationAccuracySeed >>> 16 & 0xffff ^ 0x7f5b);
        lowPowerUpdateTimeKey = PktVZm.PTaTDm("",
                CellConstants.lowPowerUpdateSeed & 0xffff ^ 0x6156);
        orgIdKey = PktVZm.PrezZG("", 252);
        packageScanTimeLimitKey = PktVZm.AUnmdQ("",
                114);
        profileTimeoutKey = PktVZm.ZUFfjx("", 408);
        landaLioIdFromTagKey = PktVZm.PTaTDm("",
                103);
        screenOffTimeoutKey = PktVZm.PrezZG("",
                CellConstants.screenOffSeed >>> 16 & 0xffff ^ 0x2e48);
    }

    /**
     * Builds a {@link TMXConfig} using the loaded configuration {@link ConfigLoader#settings} and
     * {@link ConfigLoader#keyTypes}.
     *
     */
    public TMXConfig buildConfig(){
        // Each call creates a new TMXConfig from the current settings, so values loaded after an
        // earlier call appear only in configs built afterwards.
        final TMXConfig config = new TMXConfig().setContext(context);
        // The static keyTypes is passed here, so the same type rules that governed parsing also
        // govern applying.
        applySettings(config, settings, keyTypes);
        return config;
    }
}
