/*
 * Looks up four Android resource identifiers by name in the app's own package and caches them in
 * static fields read by the getters. loadStrings, run by the static block at class load, supplies
 * the names and resource types that initialize needs. Before initialize runs, the int getters
 * return 0 and getBhsAttrs returns null.
 */
package app.telemetry;

import android.content.Context;
import android.content.res.Resources;

import com.landalio.android.StringDecoder;

public class ResourceIds {
    public static int scratchA = 7922;
    public static int scratchB = 3158;
    static String resourceType;

    static {
        // Static initializers run in textual order, so this precedes the declarations below; the
        // name fields there have no initializer, so these values are kept.
        loadStrings(false);
    }

    static String bhsIdAttrName;
    static String bhsIdTagName;
    static String tagResourceType;
    static String inheritAttrName;
    static String inheritTagName;
    private static int[] bhsAttrs;
    private static int bhsIdAttr;
    private static int bhsIdTag;
    private static int inheritBhsIdFromParentAttr;
    private static int inheritBhsIdFromParentTag;
    private static boolean initialized = false;

    private ResourceIds() {
    }

    public static void loadStrings(boolean flag){
        // Key: the high 16 bits of a SensorConstants field XORed with a constant, since & binds
        // tighter than ^.
        resourceType = StringDecoder.decodeWithKeyB("", (SensorConstants.resourceTypeKey >>> 16) & 0xFFFF ^ 5632);
        bhsIdAttrName = StringDecoder.decodeWithKeyD("", (SensorConstants.bhsIdAttrNameKey >>> 16 & 0xFFFF) ^ 51892);
        bhsIdTagName = StringDecoder.decodeWithKeyA("", 120);
        tagResourceType = StringDecoder.decodeWithKeyC("", (SensorConstants.tagResourceTypeKey & 0xFFFF) ^ 9810);
        inheritAttrName = StringDecoder.decodeWithKeyB("", (SensorConstants.inheritAttrNameKey >>> 16 & 0xFFFF) ^ 5226);
        inheritTagName = StringDecoder.decodeWithKeyD("", 0);
    }

    public static int[] getBhsAttrs() {
        return bhsAttrs;
    }

    public static int getBhsIdAttr() {
        return bhsIdAttr;
    }

    public static int getBhsIdTag() {
        return bhsIdTag;
    }

    public static int getInheritBhsIdFromParentAttr() {
        return inheritBhsIdFromParentAttr;
    }

    public static int getInheritBhsIdFromParentTag() {
        return inheritBhsIdFromParentTag;
    }

    // ---------- Metodos publicos ----------
    public static void initialize(Context context) {
        // Runs the lookup once; initialized is set only after every field is assigned.
        if (!initialized) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no resource of that name and type exists.
            bhsIdAttr = resources.getIdentifier(bhsIdAttrName.intern(), resourceType.intern(), packageName);
            inheritBhsIdFromParentAttr = resources.getIdentifier(inheritAttrName.intern(), resourceType.intern(), packageName);

            String tagName = bhsIdTagName;
            bhsIdTag = resources.getIdentifier(tagName.intern(), tagResourceType.intern(), packageName);

            String tagName2 = inheritTagName;
            inheritBhsIdFromParentTag = resources.getIdentifier(tagName2.intern(), tagResourceType.intern(), packageName);

            bhsAttrs = new int[] { bhsIdAttr, inheritBhsIdFromParentAttr };
            initialized = true;
        }
    }
}
