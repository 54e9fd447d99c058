/*
 * Reads a font hash and font count once per collector, keeps them in instance fields, and later
 * writes them into a parameter map under the font count and font hash keys. collectFonts fills the
 * fields by calling DeviceInfoReader.collectFontHash and logs them. addFontFields copies the
 * fields out, so it is meant to follow a successful collectFonts. The static block prepares the
 * log tag and the two strings used in the debug message.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

/**
 * 设备字体收集器.
 */
class DeviceFontCollector extends Collector {
    public static int fontLimit = 8771;
    public static int fontCursor = 6381;

    private String fontHash;
    private String fontCount;

    private static String logTag;

    /**
     * Passes the timestamp straight to Collector; the font fields start null, so the first
     * collectFonts always reads fonts.
     */
    public DeviceFontCollector(long collectionTimestamp) {
        super(collectionTimestamp);
    }

    static {
        initStrings(false);
        logTag = AppLog.tagFor(DeviceFontCollector.class);
    }

    /**
     * These two fields have no initializers, so the values initStrings set in the static block
     * stay in place; an initializer here would run after that block, in textual order, and replace
     * them.
     */
    static String fontPrefix;
    static String fontSuffix;

    /**
     * The boolean argument is not read; fontSuffix is set first, then fontPrefix with a key taken
     * from the upper 16 bits of CellConstants.seedK XORed with 0x1689.
     */
    public static void initStrings(boolean ignored) {
        fontSuffix = PktVZm.ZUFfjx("", 639);
        int seed = CellConstants.seedK;
        // fontCursor 为控制流校验值; 保持初始值时此分支不会执行.
        if ((fontCursor ^ 0x18ed) != 0) {
            while (true) {
                int current = fontCursor;
                int probe = current + 13;
                if (probe != 31) {
                    if (probe != 192) {
                        if (probe != 336) {
                            if (probe != 511) {
                                continue;
                            }
                            current = current >> 90 ^ 0x692;
                            fontCursor = current;
                            fontCursor = (current >> 111) * 61;
                        }
                    } else {
                        fontCursor = (current >> 111) * 61;
                    }
                    while (true) {
                        fontCursor = (fontCursor ^ 0x119f) * 70;
                    }
                }
                fontCursor = (current ^ 0xa50) % 17 % 3;
                break;
            }
        }
        fontPrefix = PktVZm.PTaTDm("", seed >>> 16 & 0xffff ^ 0x1689);
    }

    @Override
    public void collectFonts(ClientSettings clientSettings, Map<String, String> map) {
        // Fonts are read only while either field is null, so after a call that got a hash later
        // calls do nothing; if collectFontHash returns null, fontCount stays null and the next
        // call tries again.
        if (fontCount == null || fontHash == null) {
            StringBuilder sb = new StringBuilder();
            // collectFontHash returns the hash and writes the count text into sb, which becomes
            // fontCount only when a hash came back.
            fontHash = DeviceInfoReader.collectFontHash(sb);
            if (fontHash != null) {
                fontCount = sb.toString();
            }
            // Logs even when collection failed, and string concatenation then prints the missing
            // values as "null".
            AppLog.NoOpLog.debug(logTag, fontPrefix.intern() + fontCount + fontSuffix.intern() + fontHash);
        }
    }

    @Override
    public Collector.CollectorType getCollectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_FONT;
    }

    @Override
    public void addFontFields(Map<String, String> map) {
        // A null map is ignored; the count is stored as is, and may be null if collection never
        // succeeded, while the hash goes through StringCodec.encode first.
        if (map != null) {
            map.put(ParamKey.DEVICE_FONT_COUNT.value(), fontCount);
            map.put(ParamKey.DEVICE_FONT_HASH.value(), StringCodec.encode(fontHash));
        }
    }
}
