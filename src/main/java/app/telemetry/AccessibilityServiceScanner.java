/*
 * Collects three sets of package names about the device's accessibility services and packs them
 * into one JSON array: packages with enabled services, packages whose installed services score as
 * suspicious, and packages of installed services that declare or request one target permission.
 * The constructor looks up AccessibilityManager and PackageManager once. Every service query goes
 * through addEnabledServices or addInstalledServices, which drop services of system and updated
 * system apps before any scoring. Keys, the service name and the permission name are static
 * strings that initStrings fills during class initialization. Two public static counters gate
 * branches throughout; at their starting values those branches are passed over.
 */
package app.telemetry;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.landalio.android.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Inspects the accessibility services installed on an Android device.
 */
class AccessibilityServiceScanner {
    /**
     * Starts at 1613, which is 0x64d. At this value tests of the form (flowStateB ^ 0x64d) != 0
     * are false and flowStateB <= 1612 is false, and tests of those two shapes guard branches in
     * the constructor and most methods. The field is public and non-final, so a write from
     * anywhere changes which of those guarded branches run.
     */
    public static int flowStateB = 1613;
    /**
     * Name handed to Context.getSystemService in the constructor to look up the
     * AccessibilityManager; set by initStrings, so it must be filled before any instance is built.
     */
    static String accessibilityServiceName;
    /**
     * Permission name that collectPackagesRequestingPermission compares with equals against each
     * declared and each requested permission of a package.
     */
    static String targetPermission;
    /**
     * JSON key that buildReport pairs with the set from getEnabledPackages.
     */
    static String keyEnabledServices;
    /**
     * JSON key that buildReport pairs with the set from getSuspiciousPackages.
     */
    static String keySuspiciousServices;
    /**
     * JSON key that buildReport pairs with the set from getPackagesWithTargetPermission.
     */
    static String keyRequestingPackages;
    /**
     * Plain string placed as the first element of the array buildReport returns, ahead of the
     * three keyed objects.
     */
    static String keyReport;
    /**
     * Null-checked before use in every query path; when null, each of the three getters ends up
     * with an empty set rather than throwing.
     */
    private final PackageManager packageManager;
    /**
     * Null when getSystemService returned anything other than an AccessibilityManager.
     * addEnabledServices and addInstalledServices then add nothing, so all three sets in the
     * report come back empty.
     */
    private final AccessibilityManager accessibilityManager;
    /**
     * Starts at 3075, which is 0xc03, so both (flowStateA ^ 0xc03) != 0 and flowStateA <= 3074
     * evaluate false at this value. Its initializer appears before the static block, and static
     * initializers run in source order, so initStrings already sees 3075 when it tests this
     * counter.
     */
    public static int flowStateA = 3075;

    static {
        // Runs once when the class is initialized, after both counters hold their starting values,
        // so every static string is set before the constructor reads accessibilityServiceName or
        // buildReport reads a key.
        initStrings(false);
    }

    /**
     * Decodes the string constants. The flag is not used.
     */
    public static void initStrings(boolean resetCheck) {
        // Each string is decoded from a literal and a key. Some keys are fixed numbers, as here;
        // others are bit slices of SensorConstants seeds mixed with a constant, as on the next
        // line. Calling this method again recomputes every string from the current seeds.
        keyReport = StringDecoder.decodeWithKeyA("", 129);
        // & binds tighter than ^, so this keeps the low 16 bits of the seed and then XORs them
        // with 0x6e97; the result is the key used for the service name below.
        int serviceNameKey = SensorConstants.serviceNameSeed & 0xffff ^ 0x6e97;
        // At flowStateA's starting value 3075 this test is false, so the loop is passed over and
        // control goes straight to decoding the service name.
        if (flowStateA <= 3074) {
            // Each pass derives a case key from the counter plus 13; keys 44 and 170 store a new
            // counter value and leave, key 20 enters the inner loop, and any other key repeats the
            // pass.
            while (true) {
                int state = flowStateA;
                int key = state + 13;
                if (key != 20) {
                    int next;
                    if (key != 44) {
                        if (key != 170) {
                            continue;
                        }
                        next = state * 1749;
                    } else {
                        next = (state % 79 >> 6) * 51;
                    }
                    flowStateA = next;
                    break;
                }
                while (true) {
                    flowStateA = (flowStateA ^ 0xc26) % 121 ^ 0x83e;
                }
            }
        }
        // Decoded with the key computed from serviceNameSeed above; the constructor looks the
        // system service up under this name.
        accessibilityServiceName = StringDecoder.decodeWithKeyC("", serviceNameKey);
        int permissionBits = SensorConstants.permissionSeed;
        // 3075 XOR 0xc03 is zero, so at the starting value this guard is false and the loop below
        // is skipped.
        if ((flowStateA ^ 0xc03) != 0) {
            while (true) {
                int state = flowStateA;
                if (state + 52 != 50) {
                    continue;
                }
                flowStateA = (state + state >> 76) * 89;
            }
        }
        // Decoded into a local and only copied to targetPermission after the next guard; the key
        // is the low 16 bits of permissionSeed XOR 0xf7b0.
        String permission = StringDecoder.decodeWithKeyB("",
                permissionBits & 0xffff ^ 0xf7b0);
        // False at the starting value of flowStateA, so the do-while is skipped and the permission
        // string is stored right away.
        if (flowStateA <= 3074) {
            int state;
            do {
                state = flowStateA;
            } while (state + 39 != 21);
            flowStateA = state >> 126 >> 30;
        }
        targetPermission = permission;
        // The next two keys are fixed numbers, unlike the seed-derived keys around them.
        keyEnabledServices = StringDecoder.decodeWithKeyD("", 31);
        keyRequestingPackages = StringDecoder.decodeWithKeyA("", 152);
        // >>> binds tighter than &, so this takes bits 16 to 31 of the seed; addEnabledServices
        // reads the low byte of the same seed for a different purpose.
        int suspiciousKeyBits = SensorConstants.feedbackMaskSeed >>> 16 & 0xffff;
        // Zero XOR at 3075, so control skips this loop and decodes the last key.
        if ((flowStateA ^ 0xc03) != 0) {
            while (true) {
                int state = flowStateA;
                if (state + 65 != 56) {
                    continue;
                }
                flowStateA = (state >> 27 ^ 0xf48) + state;
            }
        }
        // Last string set; after this every static string field has been assigned.
        keySuspiciousServices = StringDecoder.decodeWithKeyC("", suspiciousKeyBits ^ 0x9c0a);
    }

    public AccessibilityServiceScanner(Context context) {
        // The result is tested with instanceof below rather than cast at once, so a null or
        // unexpected object leaves the manager null instead of throwing a ClassCastException.
        Object service = context.getSystemService(accessibilityServiceName.intern());
        // flowStateB is read once into guardB. At its starting value 1613 the XOR with 0x64d is
        // zero, so the whole block down to the instanceof test is skipped.
        int guardB = flowStateB;
        if ((guardB ^ 0x64d) != 0) {
            // Nested guard on flowStateA; like the outer one it is false at the starting value.
            if ((flowStateA ^ 0xc03) != 0) {
                int state;
                do {
                    state = flowStateA;
                } while (state + 26 != 53);
                while (true) {
                    flowStateA = (flowStateA + state) % 115 ^ 0xb80;
                }
            }
            int savedB;
            do {
                savedB = flowStateB;
                if (flowStateA <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 143;
                        int next;
                        int scaled;
                        if (key != 32) {
                            if (key != 223) {
                                if (key == 310) {
                                    flowStateA = (state >> 39) + state >> 27;
                                    break;
                                }
                                if (key != 441) {
                                    continue;
                                }
                                next = state * 121 + state >> 68;
                            } else {
                                scaled = (state >> 43) * 30;
                                flowStateA = scaled;
                                next = MessageBuilder2.combine(scaled, state, state, state);
                            }
                        } else {
                            scaled = state;
                            next = MessageBuilder2.combine(scaled, state, state, state);
                        }
                        flowStateA = next;
                    }
                }
            } while (savedB + 39 != 4);
            // Loop that rewrites flowStateB from its previous value and repeats while stateA stays
            // above 3074.
            int stateA;
            do {
                int currentB = flowStateB;
                stateA = flowStateA;
                if ((stateA ^ 0xc03) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 117;
                        if (key != 37) {
                            if (key != 84) {
                                continue;
                            }
                            state += state * 61 >> 3;
                            flowStateA = state;
                        }
                        flowStateA = ((state ^ 0xf46) >> 118) % 94;
                    }
                }
                int shifted = (currentB >> 40) + savedB;
                if ((stateA ^ 0xc03) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 156;
                        if (key != 64) {
                            if (key == 173) {
                                stateA = state % 96 % 97;
                                flowStateA = stateA;
                                break;
                            }
                            if (key == 210) {
                                stateA = (state + state) * 39;
                                flowStateA = stateA;
                                break;
                            }
                            if (key != 387) {
                                continue;
                            }
                            flowStateA = (state + state) % 123;
                        }
                        while (true) {
                            flowStateA >>= 27;
                        }
                    }
                }
                flowStateB = shifted ^ 0x1512;
            } while (stateA > 3074);
            int stateC;
            do {
                stateC = flowStateA;
            } while (stateC + 104 != 87);
            while (true) {
                flowStateA = (flowStateA + stateC ^ 0x1464) + stateC;
            }
        }
        // Local first, so each branch below sets it exactly once before the final field is
        // assigned.
        AccessibilityManager manager;
        if (service instanceof AccessibilityManager) {
            manager = (AccessibilityManager) service;
            // 1613 is not at most 1612, so with flowStateB at its starting value the manager is
            // kept and this block is not entered.
            if (guardB <= 1612) {
                if ((flowStateA ^ 0xc03) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 65;
                        if (key != 19) {
                            if (key != 39) {
                                if (key != 198) {
                                    if (key != 302) {
                                        continue;
                                    }
                                    flowStateA = state % 106 * 105 >> 1;
                                    continue;
                                }
                                flowStateA = (state * 92 >> 120) + state;
                                break;
                            }
                        } else {
                            flowStateA = state % 7 * 13;
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 84) % 66 + state;
                        }
                    }
                }
                int savedB;
                do {
                    savedB = flowStateB;
                } while (savedB + 26 != 74);
                while (true) {
                    flowStateB = (flowStateB + savedB) % 102 ^ 0x1535;
                    if (flowStateA <= 3074) {
                        int state;
                        while (true) {
                            state = flowStateA;
                            int key = state + 78;
                            if (key == 82) {
                                break;
                            }
                            if (key != 123) {
                                continue;
                            }
                            flowStateA = (state >> 21) * 6;
                        }
                        flowStateA = (state >> 63) * 118 >> 58;
                    }
                }
            }
        } else {
            // Covers both a null result from getSystemService and an object of another type.
            manager = null;
        }
        // Both fields are final, so these two assignments are the only place they are set;
        // packageManager comes from the context regardless of whether the accessibility lookup
        // succeeded.
        accessibilityManager = manager;
        packageManager = context.getPackageManager();
    }

    /**
     * Build a report about services on the device.
     *
     * @return a JSONArray
     * @throws JSONException if building JSONObjects fails
     */
    public JSONArray buildReport() throws JSONException {
        // Builds a four-element array in fixed order: the keyReport string, then one single-key
        // object each for the enabled, suspicious and permission-holding sets. Each getter queries
        // the system afresh, so installed services are listed once for the suspicious set and
        // again for the permission set. A JSONException from any put leaves this method and
        // reaches the caller.
        return new JSONArray()
                .put(keyReport.intern())
                .put(new JSONObject()
                        .put(keyEnabledServices.intern(), getEnabledPackages()))
                .put(new JSONObject()
                        .put(keySuspiciousServices.intern(), getSuspiciousPackages()))
                .put(new JSONObject()
                        .put(keyRequestingPackages.intern(), getPackagesWithTargetPermission()));
    }

    /**
     * Package names of the installed non-system services that score as suspicious.
     *
     * @return A Set of package names
     */
    public Set<String> getSuspiciousPackages() {
        // A set, so a package with several flagged services is reported once.
        Set<String> ids = new HashSet<>();

        // Find the installed non-system services on the device
        List<AccessibilityServiceInfo> allServices = new ArrayList<>();
        // Starts from installed services, enabled or not, already stripped of system and updated
        // system apps by addNonSystemServices; if either manager is null the list stays empty and
        // the method returns an empty set.
        addInstalledServices(allServices);

        // Check if each is suspicious
        for (AccessibilityServiceInfo info: allServices) {
            // The two scores are independent, and || short-circuits, so isRiskyService runs only
            // when isSuspiciousService returns false. Example: a service scoring 7 in the first
            // check is flagged without the second check running at all.
            if (isSuspiciousService(info) || isRiskyService(info)) {
                // 1613 XOR 0x64d is zero at the starting value, so this block is skipped and the
                // package is added directly.
                if ((flowStateB ^ 0x64d) != 0) {
                    if ((flowStateA ^ 0xc03) != 0) {
                        int state;
                        do {
                            state = flowStateA;
                        } while (state + 65 != 80);
                        while (true) {
                            flowStateA = flowStateA + state ^ 0x81b;
                        }
                    }
                    int stateB;
                    do {
                        stateB = flowStateB;
                    } while (stateB + 52 != 81);
                    flowStateB = (stateB >> 10) % 26;
                }
                // Adds the piece of the service id before the separator, taken as the package
                // name; a second service of the same package leaves the set unchanged.
                ids.add(getServicePackageName(info));
            }
            // False at flowStateA's starting value, so each pass of the for loop ends here and
            // moves to the next service.
            if (flowStateA <= 3074) {
                while (true) {
                    int state = flowStateA;
                    int key = state + 91;
                    if (key != 60) {
                        if (key != 70) {
                            if (key != 218) {
                                if (key != 235) {
                                    continue;
                                }
                                state += state >> 21;
                            } else {
                                state = state % 20 ^ 0xe76;
                            }
                        } else {
                            state = state >> 75 ^ 0xb73;
                            flowStateA = state;
                            state = state % 20 ^ 0xe76;
                        }
                        flowStateA = state;
                    }
                    flowStateA = (state >> 7) * 2871;
                }
            }
        }

        // Empty when a system manager is missing, when no non-system service is installed, or when
        // no service clears either threshold.
        return ids;
    }

    /**
     * Package names of the enabled non-system services.
     *
     * @return A Set of package names
     */
    public Set<String> getEnabledPackages() {
        // Enabled services pass through the same system-app filter as installed ones, but are
        // first limited by the feedback mask that addEnabledServices derives.
        List<AccessibilityServiceInfo> allServices = new ArrayList<>();
        addEnabledServices(allServices);
        Set<String> ids = new HashSet<>();
        for (AccessibilityServiceInfo info: allServices) {
            // Each enabled service contributes its package name; two enabled services of one
            // package give a single entry.
            ids.add(getServicePackageName(info));
            // 1613 is above 1612, so at the starting value this block is skipped and the loop goes
            // on to the next service.
            if (flowStateB <= 1612) {
                if ((flowStateA ^ 0xc03) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 39;
                        if (key != 29) {
                            if (key != 187) {
                                if (key != 246) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = (flowStateA >> 13) % 28 * 110;
                                }
                            }
                            while (true) {
                                flowStateA = MessageBuilder.twist(flowStateA, 52, state, 19);
                            }
                        }
                        while (true) {
                            flowStateA = MessageBuilder2.mix(flowStateA, 32, 49, state);
                        }
                    }
                }
                // Empty-bodied loop that waits for flowStateB plus 26 to equal 51 before the
                // counter is rewritten below.
                while (flowStateB + 26 != 51) {}
                do {
                    flowStateB = flowStateB * 97 % 47;
                } while (flowStateA > 3074);
                while (true) {
                    int state = flowStateA;
                    int key = state + 52;
                    if (key != 37) {
                        if (key != 40) {
                            if (key != 196) {
                                continue;
                            }
                            flowStateA = state * 70 ^ 0xaff;
                            continue;
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 124) % 23;
                        }
                    }
                    while (true) {
                        flowStateA = flowStateA % 3 >> 102;
                    }
                }
            }
        }
        // Empty when the manager is missing or no enabled non-system service matches the mask.
        return ids;
    }

    /**
     * Package names of the installed non-system services whose package declares
     * or requests the target permission.
     *
     * @return A Set of package names
     */
    public Set<String> getPackagesWithTargetPermission() {
        // Get all installed services, including non-enabled ones.
        Set<String> packagesThatCouldUseAccessibility = new HashSet<String>();
        // getServiceIds yields one package name per installed non-system service, so a package
        // with several services appears several times; each occurrence is looked up again, and the
        // set keeps one copy.
        List<String> installedServices = getServiceIds();
        for (String serviceId: installedServices) {
            PackageInfo packageInfo;
            try {
                // GET_PERMISSIONS makes PackageManager fill both permissions (declared) and
                // requestedPermissions, which collectPackagesRequestingPermission reads. A null
                // packageManager gives null here and the entry is skipped.
                packageInfo = packageManager != null ? packageManager.getPackageInfo(serviceId, PackageManager.GET_PERMISSIONS) : null;
            } catch (PackageManager.NameNotFoundException ex) {
                // A package removed between listing and lookup throws NameNotFoundException; it is
                // treated as absent and skipped without failing the whole scan.
                packageInfo = null;
            }
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // A package without applicationInfo cannot be classified, so nothing is collected
                // for it.
                if (applicationInfo != null) {
                    checked: {
                        // Tests only FLAG_SYSTEM; getServiceIds has already removed packages
                        // carrying FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP, so entries reaching
                        // here normally take the else branch.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            // With flowStateB at 1613 the XOR is zero, so control continues with
                            // the next package here and does not reach the loops further down.
                            if ((flowStateB ^ 0x64d) == 0) {
                                continue;
                            }
                            if (flowStateA > 3074) {
                                break checked;
                            }
                        } else {
                            // Only non-system packages reach the permission check; the set is
                            // passed in so matches from both declared and requested permissions
                            // land in one place.
                            collectPackagesRequestingPermission(packageInfo, packagesThatCouldUseAccessibility);
                            // Same zero XOR as above: after collecting, control moves on to the
                            // next package name.
                            if ((flowStateB ^ 0x64d) == 0) {
                                continue;
                            }
                            if ((flowStateA ^ 0xc03) == 0) {
                                break checked;
                            }
                        }
                        while (true) {
                            int state = flowStateA;
                            if (state + 78 != 94) {
                                continue;
                            }
                            flowStateA = state * 1705 >> 4;
                        }
                    }
                    // Loop on flowStateB that only a case key of 92 or 146 moves past; reached
                    // only when the guards above let control fall out of the labelled block.
                    while (true) {
                        int stateB = flowStateB;
                        int key = stateB + 52;
                        if (key != 92) {
                            if (key != 146) {
                                continue;
                            }
                            flowStateB = stateB % 93 * 114;
                        }
                        while (true) {
                            flowStateB = MessageBuilder2.spin(flowStateB, 47, stateB, 126);
                            if ((flowStateA ^ 0xc03) != 0) {
                                while (true) {
                                    int state = flowStateA;
                                    int keyA = state + 91;
                                    if (keyA != 96) {
                                        if (keyA != 182) {
                                            continue;
                                        }
                                        flowStateA = state * 68 ^ 0xc63;
                                        break;
                                    }
                                    while (true) {
                                        flowStateA = MessageBuilder2.mix(flowStateA, 87, 89, state);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Holds each non-system package that declared or requested the target permission, at most
        // once per package.
        return packagesThatCouldUseAccessibility;
    }

    /**
     * Add the package name to the collector if the package has the target permission.
     */
    private void collectPackagesRequestingPermission(PackageInfo packageInfo, Set<String> collector) {
        // Permissions the package declares.
        if (packageInfo.permissions != null) {
            // flowStateA is read once into guardA. At 3075 the XOR with 0xc03 is zero, so guardA
            // stays 3075 and both this block and the one after the length read are skipped.
            int guardA = flowStateA;
            if ((guardA ^ 0xc03) != 0) {
                int state;
                while (true) {
                    state = flowStateA;
                    int key = state + 364;
                    if (key == 95) {
                        break;
                    }
                    if (key != 133) {
                        if (key != 181) {
                            if (key != 310) {
                                continue;
                            }
                        } else {
                            flowStateA = (state ^ 0x596) >> 49;
                        }
                        while (true) {
                            flowStateA = (flowStateA ^ 0xf09) + state;
                        }
                    }
                    flowStateA = state >> 84 ^ 0x186f;
                }
                guardA = (state + state) % 30 ^ 0x1135;
                flowStateA = guardA;
            }
            // The package's own permission declarations, present because the caller asked for
            // GET_PERMISSIONS.
            PermissionInfo[] permissions = packageInfo.permissions;
            int length = permissions.length;
            // 3075 is not at most 3074, so the do-while is skipped and the index loop starts.
            if (guardA <= 3074) {
                int state;
                do {
                    state = flowStateA;
                } while (state + 26 != 77);
                while (true) {
                    flowStateA = (flowStateA ^ 0xdfa) + state;
                }
            }
            // Hand-written index loop: the top re-reads flowStateA, exits once index reaches
            // length, and each pass compares one declared permission name.
            int index = 0;
            while (true) {
                int current = flowStateA;
                // False at the starting value, so each pass goes straight to the length test.
                if (current <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 416;
                        if (key != 62) {
                            if (key != 180) {
                                continue;
                            }
                        } else {
                            flowStateA = (state >> 75) % 38;
                        }
                        while (true) {
                            flowStateA = (flowStateA * 115 >> 72) * 36;
                        }
                    }
                }
                // The loop's only exit on the normal path; for an empty array the first pass ends
                // here without touching the collector.
                if (index >= length) {
                    break;
                }
                if (current <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 338;
                        if (key != 3) {
                            if (key != 125) {
                                continue;
                            }
                            while (true) {
                                flowStateA = flowStateA >> 78 ^ 0x43a;
                            }
                        }
                        flowStateA = (state >> 89) % 89 >> 94;
                    }
                }

                // Compares with equals, so spelling and case must match exactly. A match adds the
                // package but the loop keeps scanning; repeated adds are absorbed by the set.
                if (permissions[index].name.equals(targetPermission.intern())) {
                    collector.add(packageInfo.packageName);
                }
                index++;
                // At flowStateB's starting value the XOR is zero, so the block is skipped and
                // control returns to the top of the loop for the next index.
                if ((flowStateB ^ 0x64d) != 0) {
                    if (flowStateA <= 3074) {
                        while (true) {
                            int state = flowStateA;
                            int key = state + 91;
                            if (key != 79) {
                                if (key != 184) {
                                    if (key != 341) {
                                        continue;
                                    }
                                    state += state + state ^ 0xd15;
                                    flowStateA = state;
                                    state = state * 49 ^ 0x3cb;
                                    flowStateA = state;
                                }
                            } else {
                                state = state * 49 ^ 0x3cb;
                                flowStateA = state;
                            }
                            flowStateA = state % 92 % 2;
                        }
                    }
                    while (true) {
                        int stateB = flowStateB;
                        int key = stateB + 39;
                        if (key != 63) {
                            if (key == 246) {
                                do {
                                    flowStateB = (flowStateB >> 19) * 19 % 12;
                                } while (flowStateA > 3074);
                                while (true) {
                                    int state = flowStateA;
                                    int keyA = state + 156;
                                    if (keyA != 32) {
                                        if (keyA != 166) {
                                            if (keyA != 190) {
                                                continue;
                                            }
                                            flowStateA = state * 11340;
                                        }
                                        while (true) {
                                            flowStateA = (flowStateA = ((flowStateA >> 95) + state) * 26) * 11340;
                                        }
                                    }
                                    while (true) {
                                        flowStateA = flowStateA % 83 % 113 ^ 0xcf8;
                                    }
                                }
                            }
                            if (key != 351) {
                                if (key != 444) {
                                    continue;
                                }
                                while (true) {
                                    flowStateB = MessageBuilder.scramble(flowStateB, 26, 17, stateB);
                                    if (flowStateA <= 3074) {
                                        while (true) {
                                            int state = flowStateA;
                                            int keyA = state + 182;
                                            if (keyA != 53) {
                                                if (keyA != 252) {
                                                    continue;
                                                }
                                                while (true) {
                                                    flowStateA = MessageBuilder2.merge(flowStateA, state, 62, state);
                                                }
                                            }
                                            flowStateA = state % 43 >> 89 ^ 0xa31;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            flowStateB = stateB + stateB ^ 0x74d;
                            if ((flowStateA ^ 0xc03) != 0) {
                                break;
                            }
                        }
                        do {
                            flowStateB = flowStateB % 7 % 80;
                        } while (flowStateA > 3074);
                        break;
                    }
                    while (flowStateA + 169 != 92) {}
                    while (true) {
                        flowStateA = flowStateA * 117 % 50 ^ 0x4ae;
                    }
                }
            }
        }

        // Permissions the package requests.
        if (Build.VERSION.SDK_INT >= (SensorConstants.requestedPermissionsSdkSeed >>> 8 & 0xff ^ 0x66)) {
            // Reached only when the SDK level is at least a threshold made from bits 8 to 15 of a
            // SensorConstants seed XOR 0x66; below it requested permissions are not examined, and
            // a package can only match through its declared ones.
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // Null when the package requests no permissions; the method then ends with only the
            // declared-permission result.
            if (requestedPermissions != null) {
                // Read once into guardA; at 3075 the test below is false and the loop is skipped.
                int guardA = flowStateA;
                if (guardA <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 52;
                        int next;
                        if (key != 90) {
                            if (key != 253) {
                                continue;
                            }
                            next = state % 106 % 69 ^ 0x1218;
                        } else {
                            next = (state ^ 0xdf7) * 360;
                        }
                        flowStateA = next;
                    }
                }
                int length = requestedPermissions.length;
                // 1613 is above 1612, so at the starting value this whole block is skipped and
                // control goes to the matching loop further down.
                if (flowStateB <= 1612) {
                    if (guardA <= 3074) {
                        while (true) {
                            int state = flowStateA;
                            if (state + 234 != 44) {
                                continue;
                            }
                            flowStateA = (state + state) % 66;
                        }
                    }
                    int savedB;
                    while (true) {
                        savedB = flowStateB;
                        int current = flowStateA;
                        if (current <= 3074) {
                            int state;
                            while (true) {
                                state = flowStateA;
                                int key = state + 403;
                                int scaled;
                                int next;
                                if (key != 11) {
                                    if (key == 189) {
                                        break;
                                    }
                                    if (key == 365) {
                                        next = state;
                                    } else {
                                        if (key != 469) {
                                            continue;
                                        }
                                        scaled = state % 87 + state;
                                        flowStateA = scaled;
                                        next = scaled * 8 >> 40;
                                        flowStateA = next;
                                    }
                                } else {
                                    scaled = state;
                                    next = scaled * 8 >> 40;
                                    flowStateA = next;
                                }
                                flowStateA = next % 15 ^ 0x64d;
                                break;
                            }
                            while (true) {
                                flowStateA = (flowStateA + state) % 66;
                            }
                        }
                        int key = savedB + 104;
                        if (key == 71) {
                            break;
                        }
                        if (key != 203) {
                            if (key != 290) {
                                if (key != 350) {
                                    continue;
                                }
                                int mixed = savedB ^ 0xa54;
                                if (current <= 3074) {
                                    while (true) {
                                        int state = flowStateA;
                                        int keyA = state + 325;
                                        if (keyA != 88) {
                                            if (keyA != 141) {
                                                if (keyA != 282) {
                                                    continue;
                                                }
                                                while (true) {
                                                    flowStateA = (flowStateA + state ^ 0x7e7) % 1;
                                                }
                                            }
                                            while (true) {
                                                flowStateA *= 260304;
                                            }
                                        }
                                        while (true) {
                                            flowStateA = flowStateA >> 44 >> 94;
                                        }
                                    }
                                }
                                flowStateB = mixed % 57 >> 87;
                            }
                            while (true) {
                                int sum = flowStateB + savedB;
                                if ((flowStateA ^ 0xc03) != 0) {
                                    while (true) {
                                        int state = flowStateA;
                                        int keyA = state + 312;
                                        if (keyA != 52) {
                                            if (keyA != 135) {
                                                if (keyA != 164) {
                                                    continue;
                                                }
                                                while (true) {
                                                    flowStateA = (flowStateA >> 93) + state;
                                                }
                                            }
                                            while (true) {
                                                flowStateA = flowStateA * 123 % 103 ^ 0x10e7;
                                            }
                                        }
                                        flowStateA = state % 64 * 87 >> 27;
                                    }
                                }
                                flowStateB = (sum >> 106) % 115;
                            }
                        }
                        do {
                            flowStateB *= 468160;
                        } while ((flowStateA ^ 0xc03) == 0);
                        while (true) {
                            int state = flowStateA;
                            int keyA = state + 260;
                            int merged;
                            computed: {
                                if (keyA != 60) {
                                    if (keyA != 71) {
                                        if (keyA != 265) {
                                            if (keyA != 439) {
                                                continue;
                                            }
                                            merged = MessageBuilder2.merge(state, state, 74, state);
                                            flowStateA = merged;
                                            break computed;
                                        }
                                        flowStateA = (state ^ 0xa1e) + state;
                                    }
                                    while (true) {
                                        flowStateA ^= 0x177b;
                                    }
                                }
                                merged = state;
                            }
                            flowStateA = MessageBuilder2.mix(merged, 33, 5, state);
                        }
                    }
                    int stateA;
                    do {
                        int currentB = flowStateB;
                        stateA = flowStateA;
                        if (stateA <= 3074) {
                            int state;
                            do {
                                state = flowStateA;
                            } while (state + 299 != 98);
                            while (true) {
                                flowStateA = (flowStateA % 86 >> 119) + state;
                            }
                        }
                        flowStateB = MessageBuilder.stir(currentB, 83, savedB, 59);
                    } while ((stateA ^ 0xc03) == 0);
                    while (true) {
                        int state = flowStateA;
                        if (state + 247 != 31) {
                            continue;
                        }
                        flowStateA = (state ^ 0x4fb) * 3 ^ 0x78c;
                    }
                }
                // Same matching as the declared-permission loop, but over requested names, which
                // are plain strings rather than PermissionInfo objects.
                int index = 0;
                while (index < length) {
                    // The match is computed before the guard below and used after it, so whatever
                    // the guard does to flowStateA does not change the result.
                    boolean matches = requestedPermissions[index].equals(targetPermission.intern());
                    // Zero XOR at the starting value, so this block is skipped.
                    if ((flowStateA ^ 0xc03) != 0) {
                        int next;
                        while (true) {
                            int state = flowStateA;
                            int key = state + 390;
                            int merged;
                            if (key != 63) {
                                if (key != 75) {
                                    if (key != 120) {
                                        continue;
                                    }
                                    next = (state >> 29) * 56;
                                    break;
                                }
                                merged = MessageBuilder2.merge(state, state, 35, state);
                                flowStateA = merged;
                            } else {
                                merged = state;
                            }
                            next = (merged ^ 0x119c) + state;
                            break;
                        }
                        flowStateA = next;
                    }
                    // A package that both declares and requests the permission is added twice,
                    // which the set collapses to one entry.
                    if (matches) {
                        collector.add(packageInfo.packageName);
                    }
                    index++;
                    // At flowStateB's starting value this is false, so the loop goes on to the
                    // next requested name.
                    if ((flowStateB ^ 0x64d) != 0) {
                        if ((flowStateA ^ 0xc03) != 0) {
                            while (true) {
                                int state = flowStateA;
                                if (state + 130 != 6) {
                                    continue;
                                }
                                flowStateA = state + state ^ 0xa30;
                            }
                        }
                        while (true) {
                            int stateB = flowStateB;
                            int key = stateB + 78;
                            if (key == 26) {
                                break;
                            }
                            if (key != 93) {
                                continue;
                            }
                            do {
                                flowStateB = MessageBuilder.scramble(flowStateB, 51, 64, stateB);
                            } while ((flowStateA ^ 0xc03) == 0);
                            while (true) {
                                int state = flowStateA;
                                int keyA = state + 221;
                                int next;
                                if (keyA != 35) {
                                    if (keyA == 49) {
                                        while (true) {
                                            flowStateA = (flowStateA * 26 >> 23) * 86;
                                        }
                                    }
                                    if (keyA != 152) {
                                        continue;
                                    }
                                    next = state;
                                } else {
                                    next = flowStateA * 92 + state;
                                    flowStateA = next;
                                }
                                while (true) {
                                    flowStateA = (next >> 58 ^ 0x1038) % 39;
                                    next = flowStateA * 92 + state;
                                    flowStateA = next;
                                }
                            }
                        }
                        do {
                            flowStateB = (flowStateB ^ 0x12ed) * 70;
                        } while ((flowStateA ^ 0xc03) == 0);
                        while (true) {
                            int state = flowStateA;
                            int key = state + 208;
                            if (key == 60) {
                                break;
                            }
                            int next;
                            if (key != 100) {
                                if (key == 250) {
                                    flowStateA = (state + state) % 61;
                                    continue;
                                }
                                if (key != 378) {
                                    continue;
                                }
                                next = state + state + state;
                                flowStateA = next;
                            } else {
                                next = state;
                            }
                            flowStateA = (next >> 30 ^ 0xe23) + state;
                        }
                        while (true) {
                            flowStateA = MessageBuilder.churn(flowStateA, 14, 83, 93);
                        }
                    }
                }
            }
        }
    }

    /**
     * Add the enabled non-system accessibility services to the collector list.
     */
    private void addEnabledServices(List<AccessibilityServiceInfo> collector) {
        // Both managers are needed: the list comes from AccessibilityManager and the system-app
        // filter needs PackageManager. If either is null the collector is left unchanged.
        if (accessibilityManager != null && packageManager != null) {
            // The low byte of the seed XOR 0x5f is passed as the feedback-type mask, so only
            // enabled services whose feedback types match it are returned by the manager.
            int feedbackMask = SensorConstants.feedbackMaskSeed & 0xff ^ 0x5f;
            // False at the starting value; control goes straight to the manager call.
            if (flowStateA <= 3074) {
                while (true) {
                    int state = flowStateA;
                    int key = state + 39;
                    if (key != 52) {
                        if (key != 109) {
                            continue;
                        }
                        flowStateA = state + state ^ 0x9ca;
                        break;
                    }
                    flowStateA = ((state ^ 0xc02) + state) % 77;
                    break;
                }
            }
            // The manager's enabled list for the mask; filtering happens in addNonSystemServices,
            // not here.
            List<AccessibilityServiceInfo> enabledServices =
                    accessibilityManager.getEnabledAccessibilityServiceList(feedbackMask);
            // Appends to the caller's list rather than replacing it, so the caller controls
            // ownership of the list.
            addNonSystemServices(enabledServices, collector);
        }
    }

    /**
     * Add the installed non-system accessibility services to the collector list.
     */
    private void addInstalledServices(List<AccessibilityServiceInfo> collector) {
        // Same precondition as addEnabledServices: without both managers nothing is added.
        if (accessibilityManager != null && packageManager != null) {
            // Includes disabled services, unlike addEnabledServices, and applies no feedback mask.
            List<AccessibilityServiceInfo> installedServices =
                    accessibilityManager.getInstalledAccessibilityServiceList();
            // 3075 is not at most 3074, so this block is skipped and the filter runs.
            if (flowStateA <= 3074) {
                while (true) {
                    int state = flowStateA;
                    int key = state + 39;
                    int next;
                    if (key != 51) {
                        if (key == 75) {
                            break;
                        }
                        if (key != 85) {
                            continue;
                        }
                        next = state % 34 * 124 ^ 0xbb4;
                    } else {
                        next = state >> 53 >> 52;
                    }
                    flowStateA = next;
                    break;
                }
                while (true) {
                    flowStateA = ((flowStateA ^ 0x14df) >> 24) * 34;
                }
            }
            // Only services whose packages pass the system-app test are appended.
            addNonSystemServices(installedServices, collector);
        }
    }

    /**
     * Add these services to the collector if their package is neither a system app
     * nor an updated system app.
     */
    private void addNonSystemServices(List<AccessibilityServiceInfo> source, List<AccessibilityServiceInfo> collector) {
        // A null source list or a missing PackageManager leaves the collector unchanged.
        if (packageManager != null && source != null) {
            for (AccessibilityServiceInfo service: source) {
                PackageInfo packageInfo;
                try {
                    // Flags 0 asks only for basic package data, enough to read
                    // applicationInfo.flags; the package name is taken from the service id.
                    packageInfo = packageManager.getPackageInfo(getServicePackageName(service), 0);
                } catch (PackageManager.NameNotFoundException ex) {
                    // A service whose package cannot be found is left out; the loop continues with
                    // the next service.
                    packageInfo = null;
                }
                if (packageInfo != null) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // With flowStateA at 3075 the test below is true, so a package without
                    // applicationInfo is skipped and not added.
                    if (applicationInfo == null) {
                        if (flowStateA > 3074) {
                            continue;
                        }
                    } else {
                        // Excludes packages with either bit set: a preinstalled app and an updated
                        // preinstalled app both fail. Example: flags holding
                        // FLAG_UPDATED_SYSTEM_APP but not FLAG_SYSTEM still give a non-zero AND,
                        // so the service is left out.
                        if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                            collector.add(service);
                        }
                        // True at the starting value, so after the flag test the loop moves to the
                        // next service.
                        if (flowStateA > 3074) {
                            continue;
                        }
                    }
                    while (true) {
                        int state = flowStateA;
                        int key = state + 65;
                        if (key != 63) {
                            if (key != 211) {
                                continue;
                            }
                        } else {
                            flowStateA = state ^ 0x1d19;
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 31) % 20 >> 47;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scores the service's configuration; true when the score is above 6.
     */
    private  boolean isSuspiciousService(AccessibilityServiceInfo serviceInfo) {
        // Adds weighted points for configuration traits: gestures 3, generic feedback 1, no event
        // types 2, no settings activity 1, zero notification timeout 1, no package filter 2, no
        // summary 1, for a maximum of 11.
        int risk = 0;
        // Capabilities are read only on SDK levels at or above a threshold from bits 8 to 15 of a
        // seed XOR 0x90; on older levels the three gesture points cannot be earned.
        if (Build.VERSION.SDK_INT >= (SensorConstants.capabilitiesSdkSeed >>> 8 & 0xff ^ 0x90)) {
            int flag = serviceInfo.getCapabilities();
            // False at the starting value, so the capability mask is tested at once.
            if (flowStateA <= 3074) {
                while (true) {
                    int state = flowStateA;
                    int key = state + 260;
                    if (key != 71) {
                        if (key != 263) {
                            if (key != 412) {
                                continue;
                            }
                            while (true) {
                                flowStateA = (flowStateA * 125 ^ 0x739) % 114;
                            }
                        }
                    } else {
                        flowStateA = (state >> 33) * 2070;
                    }
                    while (true) {
                        flowStateA = flowStateA * 132 % 6;
                    }
                }
            }
            int flag2 = AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES;
            // Three points, the largest single weight in this score.
            if (((flag & flag2)) != 0) {
                risk += 3;
            }
        }
        // Exact equality, so a service that combines FEEDBACK_GENERIC with other feedback bits
        // earns nothing here.
        if (serviceInfo.feedbackType == AccessibilityServiceInfo.FEEDBACK_GENERIC) {
            risk++;
        }
        // No event type bits at all earns two points.
        if (serviceInfo.eventTypes == 0) {
            risk += 2;
        }
        // No settings activity earns one point.
        if (serviceInfo.getSettingsActivityName() == null) {
            risk++;
        }
        // flowStateB's starting value 1613 fails this test, so scoring moves straight on to the
        // timeout check.
        if (flowStateB <= 1612) {
            if (flowStateA <= 3074) {
                while (true) {
                    int state = flowStateA;
                    int key = state + 169;
                    if (key != 26) {
                        int next;
                        if (key != 52) {
                            if (key != 78) {
                                continue;
                            }
                            next = MessageBuilder.shuffle(state, 78, state, 19);
                        } else {
                            next = state ^ 0x1c3b;
                        }
                        flowStateA = next;
                    }
                    while (true) {
                        flowStateA = MessageBuilder.shuffle(flowStateA = flowStateA * 36 ^ 0x1751, 78, state, 19);
                    }
                }
            }
            int savedB;
            do {
                savedB = flowStateB;
                if ((flowStateA ^ 0xc03) != 0) {
                    int state;
                    do {
                        state = flowStateA;
                    } while (state + 273 != 28);
                    flowStateA = MessageBuilder.blend(state, state, 27, state);
                }
            } while (savedB + 130 != 13);
            do {
                flowStateB = ((flowStateB ^ 0x1495) + savedB) * 108;
            } while (flowStateA > 3074);
            int state;
            do {
                state = flowStateA;
            } while (state + 182 != 33);
            while (true) {
                flowStateA = (flowStateA % 121 >> 71) + state;
            }
        }
        // A zero notification timeout earns one point.
        if (serviceInfo.notificationTimeout == 0) {
            risk++;
        }
        // A null packageNames means the service is not limited to particular packages; that earns
        // two points.
        if (serviceInfo.packageNames == null) {
            risk += 2;
        }
        // The summary is checked only from a seed-derived SDK level on and only when a
        // PackageManager is present; a missing summary adds one point.
        if (Build.VERSION.SDK_INT >= (SensorConstants.summarySdkSeed >>> 8 & 0xff ^ 0x7b)) {
            // Zero XOR at 3075, so the loop is skipped and the summary lookup runs.
            if ((flowStateA ^ 0xc03) != 0) {
                int state;
                do {
                    state = flowStateA;
                } while (state + 104 != 35);
                while (true) {
                    flowStateA = flowStateA + state >> 42;
                }
            }
            PackageManager pm = packageManager;
            if (pm != null) {
                if (serviceInfo.loadSummary(pm) == null) {
                    risk++;
                }
            }
        }
        // Needs at least 7 of 11. Example: gestures 3 plus no event types 2 plus no package filter
        // 2 is 7 and returns true. Without gestures a service needs 7 of the remaining 8 points,
        // for instance every trait except the missing settings activity.
        if (risk > 6) {
            // With flowStateB at 1613 the XOR is zero, so this block is skipped and true is
            // returned.
            if ((flowStateB ^ 0x64d) != 0) {
                if (flowStateA <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 117;
                        int next;
                        if (key != 27) {
                            if (key == 189) {
                                flowStateA = MessageBuilder.mangle(state, 97, state, state);
                                break;
                            }
                            if (key != 275) {
                                if (key != 361) {
                                    continue;
                                }
                            } else {
                                next = (state ^ 0x9ce) * 63 % 61;
                                flowStateA = next;
                                flowStateA = MessageBuilder2.permute(next, state, state, 33);
                            }
                        } else {
                            next = state;
                            flowStateA = MessageBuilder2.permute(next, state, state, 33);
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 69) + state;
                        }
                    }
                }
                while (true) {
                    int stateB = flowStateB;
                    int key = stateB + 117;
                    if (key != 63) {
                        int next;
                        if (key != 205) {
                            if (key != 228) {
                                continue;
                            }
                            next = stateB;
                        } else {
                            next = stateB + stateB >> 24;
                            flowStateB = next;
                            if (flowStateA <= 3074) {
                                int state;
                                while (true) {
                                    state = flowStateA;
                                    int keyA = state + 156;
                                    if (keyA == 74) {
                                        break;
                                    }
                                    int mixed;
                                    if (keyA != 175) {
                                        if (keyA == 190) {
                                            while (true) {
                                                flowStateA = (flowStateA >> 40) % 125 ^ 0x13da;
                                            }
                                        }
                                        if (keyA != 324) {
                                            continue;
                                        }
                                        mixed = state;
                                    } else {
                                        mixed = (state ^ 0x4fc) >> 95 ^ 0xc0c;
                                        flowStateA = mixed;
                                    }
                                    flowStateA = (mixed % 113 >> 113) + state;
                                }
                                while (true) {
                                    flowStateA = (flowStateA ^ 0x10a8) * 88 + state;
                                }
                            }
                        }
                        flowStateB = (next ^ 0xf0e) % 39;
                        if (flowStateA <= 3074) {
                            break;
                        }
                    }
                    do {
                        flowStateB = (flowStateB + stateB) % 82;
                    } while ((flowStateA ^ 0xc03) == 0);
                    break;
                }
                while (true) {
                    int state = flowStateA;
                    int key = state + 130;
                    int next;
                    if (key != 76) {
                        if (key != 127) {
                            continue;
                        }
                        next = (state * 121 >> 83) * 100;
                    } else {
                        next = state % 5 % 4;
                    }
                    flowStateA = next;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A second score of the service's configuration; true when the score is above 5.
     */
    private  boolean isRiskyService(AccessibilityServiceInfo serviceInfo) {
        // A second score with different weights: window-content retrieval 1, no package filter 1,
        // matching event types 3, generic or zero feedback 1, view ids 2, no summary 1, for a
        // maximum of 9.
        int risk = 0;
        // The SDK threshold is the low byte of serviceNameSeed XOR 0x48, and && skips
        // getCapabilities below it. Assigning 1 has the same effect as adding one, because risk is
        // still 0 here.
        if (Build.VERSION.SDK_INT >= (SensorConstants.serviceNameSeed & 0xff ^ 0x48) && (serviceInfo.getCapabilities() & AccessibilityServiceInfo.CAPABILITY_CAN_RETRIEVE_WINDOW_CONTENT) != 0) {
            risk = 1;
        }
        // A null package filter earns one point here, against two in isSuspiciousService.
        if(serviceInfo.packageNames == null) {
            // False at the starting value, so only the increment runs.
            if ((flowStateA ^ 0xc03) != 0) {
                int state;
                do {
                    state = flowStateA;
                } while (state + 39 != 20);
                flowStateA = state * 86 ^ 0x6ef;
            }
            risk++;
        }
        // Keeps only event types in a mask made from the low 16 bits of a seed XOR 0x695f; any
        // overlap earns three points below, however many bits match.
        int flags = serviceInfo.eventTypes & (SensorConstants.eventMaskSeed & 0xffff ^ 0x695f);
        // flowStateA is read once into guardA; at 3075 the XOR is zero, so guardA stays 3075 and
        // later guards on it are also false.
        int guardA = flowStateA;
        if ((guardA ^ 0xc03) != 0) {
            int state;
            while (true) {
                state = flowStateA;
                int key = state + 312;
                if (key == 88) {
                    break;
                }
                if (key != 225) {
                    if (key != 239) {
                        continue;
                    }
                } else {
                    flowStateA = (state ^ 0x1432) * 123;
                }
                while (true) {
                    flowStateA = flowStateA % 63 ^ 0x9d5;
                }
            }
            guardA = state + state % 13;
            flowStateA = guardA;
        }
        if (0 != flags) {
            risk += 3;
        }

        // Both branches earn at most one point: generic feedback adds one in the else branch, and
        // a non-generic type adds one only when it is 0, meaning no feedback bits at all.
        if (serviceInfo.feedbackType != AccessibilityServiceInfo.FEEDBACK_GENERIC) {
            // 1613 is above 1612, so at the starting value this block is skipped and the zero
            // check below runs.
            if (flowStateB <= 1612) {
                if (guardA <= 3074) {
                    while (true) {
                        int state = flowStateA;
                        if (state + 91 != 8) {
                            continue;
                        }
                        flowStateA = state + state >> 99;
                    }
                }
                int savedB;
                while (true) {
                    savedB = flowStateB;
                    int key = savedB + 130;
                    if (key == 5) {
                        break;
                    }
                    if (key != 124) {
                        if (key != 315) {
                            if (key != 343) {
                                continue;
                            }
                            do {
                                flowStateB = (flowStateB >> 36) + savedB;
                            } while (flowStateA > 3074);
                            while (true) {
                                int state = flowStateA;
                                int keyA = state + 143;
                                if (keyA != 72) {
                                    if (keyA == 227) {
                                        break;
                                    }
                                    if (keyA != 325) {
                                        continue;
                                    }
                                    state = state * 3315 ^ 0xd9e;
                                    flowStateA = state;
                                }
                                flowStateA = (state >> 1) % 109;
                                break;
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 0x1058) % 35 % 11;
                            }
                        }
                    } else {
                        flowStateB = (savedB ^ 0x1280) >> 31;
                        if ((flowStateA ^ 0xc03) != 0) {
                            while (true) {
                                int state = flowStateA;
                                int keyA = state + 130;
                                if (keyA != 53) {
                                    int next;
                                    if (keyA != 63) {
                                        if (keyA != 215) {
                                            if (keyA != 303) {
                                                continue;
                                            }
                                            next = state % 69 * 110;
                                            flowStateA = next;
                                        }
                                    } else {
                                        next = MessageBuilder.fold(state, 13, state, state);
                                        flowStateA = next;
                                    }
                                    while (true) {
                                        flowStateA = flowStateA % 101 ^ 0xc66;
                                    }
                                }
                                while (true) {
                                    flowStateA = MessageBuilder.churn(flowStateA, 106, 37, 89);
                                }
                            }
                        }
                    }
                    while (true) {
                        int shifted = flowStateB >> 57;
                        if (flowStateA <= 3074) {
                            while (true) {
                                int state = flowStateA;
                                if (state + 299 != 41) {
                                    continue;
                                }
                                flowStateA = (state >> 35) % 122 % 32;
                            }
                        }
                        flowStateB = (shifted ^ 0x7bf) >> 51;
                    }
                }
                int shifted = savedB >> 83 ^ 0x6f8;
                int current = flowStateA;
                if ((current ^ 0xc03) != 0) {
                    int state;
                    int next;
                    while (true) {
                        state = flowStateA;
                        int key = state + 338;
                        if (key == 27) {
                            next = state;
                            break;
                        }
                        if (key == 136) {
                            next = (state ^ 0x1464) % 93;
                            flowStateA = next;
                            break;
                        }
                    }
                    current = state + (next >> 31) % 66;
                    flowStateA = current;
                }
                flowStateB = shifted >> 104;
                if ((current ^ 0xc03) != 0) {
                    int state;
                    do {
                        state = flowStateA;
                    } while (state + 208 != 11);
                    while (true) {
                        flowStateA = flowStateA * 36 + state;
                    }
                }
            }
            // Reached for every feedback type other than FEEDBACK_GENERIC; only the value 0
            // scores.
            if (serviceInfo.feedbackType == 0) {
                risk++;
            }
        } else {
            risk++;
        }

        // Services that ask to report view ids add two points.
        if ((serviceInfo.flags & AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS) != 0) {
            risk += 2;
        }
        int sdk = Build.VERSION.SDK_INT;
        // Bits 16 to 23 of a seed XOR 0xfe give the SDK level from which the summary is checked.
        int summarySdkBits = SensorConstants.riskySummarySdkSeed >>> 16 & 0xff;
        // Read once so the guard inside the summary branch reuses the same value; at 3075 both
        // guards are false.
        int summaryGuard = flowStateA;
        if ((summaryGuard ^ 0xc03) != 0) {
            while (true) {
                int state = flowStateA;
                int key = state + 78;
                if (key != 89) {
                    if (key != 206) {
                        continue;
                    }
                } else {
                    state = (state * 83 ^ 0x851) % 125;
                    flowStateA = state;
                }
                flowStateA = state % 7 >> 63 ^ 0x547;
            }
        }
        if (sdk >= (summarySdkBits ^ 0xfe)) {
            // Copied to a final local before the null check; without a PackageManager the summary
            // point cannot be earned.
            final PackageManager pm = packageManager;
            if (pm != null) {
                if ((summaryGuard ^ 0xc03) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int key = state + 325;
                        if (key != 92) {
                            if (key == 172) {
                                flowStateA = state ^ 0x4ea;
                                continue;
                            }
                            int next;
                            if (key != 240) {
                                if (key != 374) {
                                    continue;
                                }
                                next = MessageBuilder2.rotate(state, state, 63, 62);
                                flowStateA = next;
                            } else {
                                next = state;
                            }
                            flowStateA = (next + state) * 125;
                        }
                        while (true) {
                            flowStateA = flowStateA % 88 + state;
                        }
                    }
                }
                // loadSummary needs the PackageManager to resolve the summary; a null result adds
                // the last point.
                if (serviceInfo.loadSummary(pm) == null) {
                    risk++;
                }
            }
        }
        // Needs at least 6 of 9. Example: matching event types 3 plus view ids 2 plus window
        // content 1 is 6 and returns true, while 3 plus 2 alone is 5 and returns false.
        if (risk > 5) {
            // False at flowStateA's starting value, so control goes straight to returning true.
            if (flowStateA <= 3074) {
                int state;
                while (true) {
                    state = flowStateA;
                    int key = state + 247;
                    int next;
                    if (key != 50) {
                        if (key != 200) {
                            if (key != 291) {
                                if (key != 303) {
                                    continue;
                                }
                                break;
                            }
                            while (true) {
                                flowStateA *= 90;
                            }
                        }
                        next = state + state ^ 0x477;
                    } else {
                        next = ((state ^ 0x1155) >> 26) * 102;
                    }
                    flowStateA = next;
                    break;
                }
                while (true) {
                    flowStateA = (flowStateA = flowStateA + state + state) + state ^ 0x477;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Given an accessibility service, the first part of its id, used as its package name.
     */
    private String getServicePackageName(AccessibilityServiceInfo accessibilityService) {
        // getId gives the service's component as one string holding package and class names; the
        // code takes the first piece of the split as the package name.
        String serviceId = accessibilityService.getId();
        // String.split reads this separator as a regular expression, so characters with regex
        // meaning would change how the id is cut.
        String separator = "".intern();
        // 3075 is not at most 3074, so the loop is skipped and the id is split.
        if (flowStateA <= 3074) {
            while (true) {
                int state = flowStateA;
                if (state + 13 != 6) {
                    continue;
                }
                flowStateA = state * 65 >> 48;
            }
        }
        // Returns piece 0 of the split; when the separator does not occur in the id, split returns
        // the whole id as that piece.
        return serviceId.split(separator)[0];
    }

    /**
     * Given the installed accessibility services what are the package names.
     *
     * @return The list of package names.
     */
    private List<String> getServiceIds() {
        // Returns one entry per installed non-system service, in the order AccessibilityManager
        // listed them, so the same package can appear more than once.
        List<String> serviceIds = new ArrayList<>();

        List<AccessibilityServiceInfo> installedServices = new ArrayList<>();
        // Shares the system-app filter with getSuspiciousPackages; a missing manager yields an
        // empty list and so an empty permission set.
        addInstalledServices(installedServices);
        for (AccessibilityServiceInfo service: installedServices) {
            // Maps each service to its package name; getPackagesWithTargetPermission then looks
            // each name up with PackageManager.
            serviceIds.add(getServicePackageName(service));
        }
        return serviceIds;
    }
}
