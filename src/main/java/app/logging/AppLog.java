/*
 * Static logging front end: callers pass a tag, a message and an optional throwable, and the info,
 * warn and error methods check a level gate before handing the text to LogBackend. The log tag, a
 * class-name prefix, a format prefix, the placeholder regex, the mismatch message and the text
 * used for null arguments are all produced by initConstants during class initialization. The
 * static block then compiles the placeholder regex, so format and tagFor only work after that
 * block has run. format fills placeholders one by one from an argument array, and the varargs
 * overloads and warnFormatted rely on it. A shared disabled flag, set through setDisabled, turns
 * off isLoggable and isEnabled, while the nested NoOpLog offers the same call shapes with empty
 * bodies.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public final class AppLog {
    /**
     * When true, isLoggable and isEnabled report false, which silences the info and warn methods.
     * The error methods query LogBackend directly and warnFormatted does no check, so neither is
     * affected by this flag.
     */
    private static boolean disabled = false;
    /**
     * Compiled once in the static block from placeholderRegex. Each format call makes its own
     * Matcher from it, so calls share only this Pattern.
     */
    private static final Pattern placeholderPattern;
    private static final int fixedCode = 23;
    /**
     * Tag whose level decides reportLoggable; initConstants assigns it, and the static block
     * copies it into tagCopy.
     */
    static String logTag;
    /**
     * Text that both warnFormatted overloads put in front of the caller's message.
     */
    static String formatPrefix;
    /**
     * Regex source for placeholderPattern; the static block reads it once, right after
     * initConstants sets it.
     */
    static String placeholderRegex;
    /**
     * tagFor puts this in front of a class's simple name.
     */
    static String classPrefix;
    /**
     * Message of the InvalidParameterException that format throws when placeholders and arguments
     * don't pair up.
     */
    static String argMismatchMessage;
    /**
     * format inserts this in place of a null argument.
     */
    static String nullText;
    private static final boolean debugMode = false;
    /**
     * Snapshot of logTag taken at class initialization; a later initConstants call changes logTag
     * but not this copy.
     */
    private static String tagCopy;
    /**
     * Public, mutable guard value. 8834 is 0x2282, so each (seedA ^ 0x2282) != 0 test and each
     * seedA <= 8833 test in this class is false while seedA keeps this value.
     */
    public static int seedA = 8834;
    /**
     * Likewise, 1645 is 0x66d, so tests of the form (seedB ^ 0x66d) != 0 and seedB <= 1644 are
     * false at this value, and the blocks they guard are passed over.
     */
    public static int seedB = 1645;

    /**
     * Private, so the class is used only through its static members.
     */
    private AppLog() {
    }

    /**
     * Asks isLoggable about logTag at level 2, so the disabled flag also forces a false result. It
     * then passes 1 for true or 0 for false to setInfoLogLevel on DeviceGatherer.getInstance() and
     * returns the same answer.
     */
    public static boolean reportLoggable() {
        boolean loggable = isLoggable(logTag.intern(), 2);
        DeviceGatherer.getInstance().setInfoLogLevel(loggable ? 1 : 0);
        return loggable;
    }

    /**
     * Joins classPrefix and the simple class name, then caps the length. For an anonymous class
     * getSimpleName is empty, so the tag is the prefix alone.
     */
    public static String tagFor(final Class c) {
        final String tag = classPrefix.intern() + c.getSimpleName();
        // Java binds & tighter than ^, so the limit is (tagLimitMask & 0xff) ^ 0x45 and the cut
        // length is ((tagCutMask >>> 8) & 0xff) ^ 0x3d. Each value lies in 0 to 255, and the two
        // come from different masks.
        return tag.length() > (KeyTable.Masks.tagLimitMask & 0xff ^ 0x45) ? tag.substring(0, KeyTable.Masks.tagCutMask >>> 8 & 0xff ^ 0x3d) : tag;
    }

    /**
     * All conversion rules, including the handling of null, are those of LogBackend.describe.
     */
    public static String toLogString(final Object obj) {
        return LogBackend.describe(obj);
    }

    /**
     * Returns false whenever disabled is set.
     */
    public static boolean isEnabled() {
        if (!AppLog.disabled) {
            // At seedA's initial 8834 the XOR gives 0, so this block is skipped and the method
            // returns true.
            if ((seedA ^ 0x2282) != 0) {
                if (seedB <= 1644) {
                    while (seedB + 39 != 71) {}
                    while (true) {
                        seedB = (seedB ^ 0x154b) * 93;
                    }
                }
                int state;
                do {
                    state = seedA;
                } while (state + 26 != 49);
                while (true) {
                    seedA = (seedA % 90 >> 76) + state;
                }
            }
            return true;
        }
        return false;
    }

    // Replaces each placeholder match with the next argument; placeholder and argument counts must agree.
    public static String format(final String template, final Object... arguments) {
        // A null template or a null argument array yields the interned empty string instead of an
        // exception. Java passes a bare null as the array itself, so format(t, null) also returns
        // empty, while format(t) passes an empty array and reaches the matcher.
        if (template != null && arguments != null) {
            final Matcher matcher = AppLog.placeholderPattern.matcher(template);
            // Matcher.appendReplacement takes a StringBuffer. The buffer collects the text between
            // matches plus each replacement, in order.
            final StringBuffer buffer = new StringBuffer();
            int length = arguments.length;
            int i = 0;
            // Each pass consumes one argument and advances the matcher to the next placeholder, so
            // the i-th argument always lands in the i-th match from the left.
            while (i < length) {
                final Object argument = arguments[i];
                // Fewer placeholders than arguments: find fails on the first argument that has no
                // match left. With one placeholder and two arguments, for example, the second pass
                // throws.
                if (!matcher.find()) {
                    throw new InvalidParameterException(AppLog.argMismatchMessage.intern());
                }
                // A non-null argument goes in as text built from String.valueOf.
                if (argument != null) {
                    matcher.appendReplacement(buffer, String.valueOf(argument).replace("".intern(), "".intern()));
                    // At seedB's initial 1645 this test is false, and the loop goes on to the next
                    // argument.
                    if (seedB <= 1644) {
                        int state;
                        do {
                            state = seedB;
                        } while (state + 78 != 92);
                        while (true) {
                            seedB = (seedB + state ^ 0x647) * 18;
                        }
                    }
                }
                else {
                    // A null argument puts nullText in the placeholder's place, so a null argument
                    // never causes a throw here.
                    matcher.appendReplacement(buffer, AppLog.nullText.intern());
                }
                i++;
                // With seedA at 8834 this test is false, and the loop moves on.
                if (seedA <= 8833) {
                    int state;
                    while (true) {
                        state = seedA;
                        int probe = state + 91;
                        if (probe == 31) {
                            break;
                        }
                        if (probe != 115) {
                            continue;
                        }
                        seedA = MessageBuilder.shuffle(state, 111, 110, 93);
                    }
                    seedA = (state ^ 0x149f) % 72;
                    if ((seedB ^ 0x66d) != 0) {
                        while (true) {
                            int value = seedB;
                            int probe = value + 91;
                            if (probe != 86) {
                                if (probe != 149) {
                                    if (probe != 304) {
                                        if (probe != 321) {
                                            continue;
                                        }
                                        seedB = (value >> 22 ^ 0x6bc) * 55;
                                    }
                                } else {
                                    value = MessageBuilder2.twist(value, 92, 32, 15);
                                    seedB = value;
                                    seedB = (value >> 22 ^ 0x6bc) * 55;
                                }
                                while (true) {
                                    seedB = seedB * 29 ^ 0xce8;
                                }
                            }
                            while (true) {
                                seedB = (seedB ^ 0x14f9) + value;
                            }
                        }
                    }
                }
            }
            // More placeholders than arguments: a match left over after every argument is used
            // makes the call throw. With two placeholders and one argument the loop fills the
            // first, this find reaches the second, and the call throws; with zero arguments, any
            // placeholder at all triggers this.
            if (matcher.find()) {
                throw new InvalidParameterException(AppLog.argMismatchMessage.intern());
            }
            // appendTail adds the text after the last match, so with no placeholders and no
            // arguments the result equals the template.
            return matcher.appendTail(buffer).toString();
        }
        return "".intern();
    }

    /**
     * Returns a fixed false; no flag is consulted.
     */
    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * Shared gate for the info and warn paths and for reportLoggable: false if disabled, otherwise
     * LogBackend's answer for this tag and level. The two seed blocks in between are passed over
     * at the initial seed values, so the result comes straight from LogBackend.isLoggable.
     */
    private static boolean isLoggable(final String tag, final int level) {
        if (!AppLog.disabled) {
            if (seedB <= 1644) {
                while (true) {
                    int value = seedB;
                    int probe = value + 26;
                    int next;
                    if (probe != 62) {
                        if (probe != 152) {
                            continue;
                        }
                        next = value * 84 ^ 0x8e2;
                        seedB = next;
                    } else {
                        next = value;
                    }
                    seedB = next + value >> 41;
                    break;
                }
            }
            if (LogBackend.isLoggable(tag, level)) {
                if (seedB <= 1644) {
                    while (true) {
                        int value = seedB;
                        int probe = value + 39;
                        if (probe != 8) {
                            if (probe != 87) {
                                continue;
                            }
                            seedB = (value >> 14) % 80;
                        }
                        while (true) {
                            seedB = (seedB + value) * 72;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Level 4 gate through isLoggable, so disabled suppresses it; the throwable goes to
     * LogBackend.info as given.
     */
    public static void info(final String tag, final String msg, final Throwable tr) {
        if (isLoggable(tag, 4)) {
            int snapshot = seedB;
            // snapshot holds 1645 at the initial value, so both this test and the later test on
            // snapshot are false.
            if ((snapshot ^ 0x66d) != 0) {
                while (true) {
                    int value = seedB;
                    if (value + 26 != 81) {
                        continue;
                    }
                    seedB = (value >> 108) + value;
                }
            }
            // seedA's initial 8834 makes this false, so control drops to the LogBackend call.
            if ((seedA ^ 0x2282) != 0) {
                if ((snapshot ^ 0x66d) != 0) {
                    int value;
                    while (true) {
                        value = seedB;
                        int probe = value + 39;
                        if (probe == 51) {
                            break;
                        }
                        if (probe != 190) {
                            continue;
                        }
                        seedB = (value ^ 0x3fc) % 78;
                    }
                    seedB = MessageBuilder2.twist(value, 10, 100, 12);
                }
                while (seedA + 26 != 1) {}
                do {
                    seedA = seedA % 35 % 57;
                } while ((seedB ^ 0x66d) == 0);
                while (true) {
                    int value = seedB;
                    int probe = value + 52;
                    if (probe != 66) {
                        if (probe == 104) {
                            break;
                        }
                        if (probe != 163) {
                            continue;
                        }
                        value = value % 63 ^ 0x8cd;
                        seedB = value;
                    }
                    seedB = (value ^ 0x806) % 49;
                    break;
                }
                while (true) {
                    seedB = MessageBuilder.shuffle(seedB, 75, 122, 40);
                }
            }
            LogBackend.info(tag, msg, tr);
        }
    }

    /**
     * Level 5 gate through isLoggable; LogBackend.warn receives the throwable as given.
     */
    public static void warn(final String tag, final String msg, final Throwable tr) {
        if (isLoggable(tag, 5)) {
            // At the initial seedA this is false, so the message is logged right away.
            if ((seedA ^ 0x2282) != 0) {
                int state;
                do {
                    state = seedA;
                } while (state + 26 != 24);
                int snapshot = seedB;
                if ((snapshot ^ 0x66d) != 0) {
                    while (true) {
                        int value = seedB;
                        int probe = value + 65;
                        int next;
                        int shifted;
                        if (probe != 32) {
                            if (probe == 167) {
                                while (true) {
                                    seedB = MessageBuilder2.fold(seedB, value, 51, value);
                                }
                            }
                            if (probe != 207) {
                                if (probe != 303) {
                                    continue;
                                }
                                next = (value % 114 >> 48) % 36;
                            } else {
                                shifted = value;
                                next = (shifted + value) % 61 >> 47;
                            }
                        } else {
                            shifted = (value ^ 0x14ae) >> 28;
                            seedB = shifted;
                            next = (shifted + value) % 61 >> 47;
                        }
                        seedB = next;
                    }
                }
                int high = state >> 35;
                if (snapshot <= 1644) {
                    while (true) {
                        int value = seedB;
                        int probe = value + 104;
                        int shifted;
                        int next;
                        if (probe != 37) {
                            if (probe == 144) {
                                next = value * 2632;
                            } else {
                                if (probe != 342) {
                                    if (probe != 400) {
                                        continue;
                                    }
                                    seedB = value >> 45 ^ 0x1fb9;
                                    break;
                                }
                                shifted = value + value >> 40;
                                seedB = shifted;
                                next = MessageBuilder2.mix(shifted, value, value, 62);
                            }
                        } else {
                            shifted = value;
                            next = MessageBuilder2.mix(shifted, value, value, 62);
                        }
                        seedB = next;
                    }
                }
                seedA = high ^ 0x18b9;
            }
            LogBackend.warn(tag, msg, tr);
        }
    }

    /**
     * Passes formatPrefix, the caller's pattern and a new StringBuilder to MessageBuilder.concat,
     * and format fills placeholders in what that returns. There is no level check, so disabled
     * does not stop this call. format can throw InvalidParameterException on a count mismatch
     * before anything is logged.
     */
    public static void warnFormatted(final String tag, final String format, final String... params) {
        final StringBuilder sb = new StringBuilder();
        LogBackend.warn(tag, format(MessageBuilder.concat(AppLog.formatPrefix, format, sb), params));
    }

    /**
     * Same prefixing, but the text is never passed to format, so no placeholder substitution
     * happens and no mismatch can throw.
     */
    public static void warnFormatted(final String tag, final String unformattedString) {
        final StringBuilder sb = new StringBuilder();
        LogBackend.warn(tag, MessageBuilder.concat(AppLog.formatPrefix, unformattedString, sb));
    }

    /**
     * Asks LogBackend.isLoggable at level 6 directly instead of the private isLoggable, so
     * setDisabled(true) does not silence errors.
     */
    public static void error(final String tag, final String msg, final Throwable tr) {
        if (LogBackend.isLoggable(tag, 6)) {
            // seedB's initial 1645 XORs to 0, so this block is skipped.
            if ((seedB ^ 0x66d) != 0) {
                while (true) {
                    int value = seedB;
                    if (value + 26 != 11) {
                        continue;
                    }
                    seedB = value + value >> 48;
                }
            }
            LogBackend.error(tag, msg, tr);
        }
    }

    /**
     * Same level 6 check straight against LogBackend, without the throwable.
     */
    public static void error(final String tag, final String msg) {
        if (LogBackend.isLoggable(tag, 6)) {
            // seedA is read before the seedB block; at 8834 it fails the snapshot <= 8833 test
            // below, and the error is logged.
            int snapshot = seedA;
            if ((seedB ^ 0x66d) != 0) {
                while (true) {
                    int value = seedB;
                    int probe = value + 26;
                    if (probe != 60) {
                        if (probe != 251) {
                            if (probe != 382) {
                                continue;
                            }
                            while (true) {
                                seedB = (seedB + value) * 22 ^ 0x14e4;
                            }
                        }
                        while (true) {
                            seedB = (seedB ^ 0x14e8) >> 8;
                        }
                    }
                    while (true) {
                        seedB = (seedB ^ 0xb05) >> 52;
                    }
                }
            }
            if (snapshot <= 8833) {
                while (true) {
                    int state = seedA;
                    int probe = state + 26;
                    if (probe == 77) {
                        break;
                    }
                    if (probe != 88) {
                        if (probe != 163) {
                            if (probe != 180) {
                                continue;
                            }
                        } else {
                            int reduced = state % 126;
                            int current = seedB;
                            if ((current ^ 0x66d) != 0) {
                                while (true) {
                                    int value = seedB;
                                    int inner = value + 117;
                                    if (inner != 55) {
                                        if (inner != 175) {
                                            continue;
                                        }
                                        current = (value + value) * 89;
                                        seedB = current;
                                        break;
                                    }
                                    seedB = (value + value) * 35;
                                }
                            }
                            state = (reduced ^ 0xe13) * 6;
                            seedA = state;
                            if (current <= 1644) {
                                while (true) {
                                    int value = seedB;
                                    int inner = value + 91;
                                    int next;
                                    if (inner != 38) {
                                        if (inner != 148) {
                                            if (inner != 244) {
                                                if (inner != 317) {
                                                    continue;
                                                }
                                                next = value;
                                                value = (next + value) * 2929;
                                                seedB = value;
                                            }
                                        } else {
                                            next = value % 80 ^ 0xdb;
                                            seedB = next;
                                            value = (next + value) * 2929;
                                            seedB = value;
                                        }
                                    } else {
                                        next = MessageBuilder2.stir(value, value, 104, 51);
                                        seedB = next;
                                        value = (next + value) * 2929;
                                        seedB = value;
                                    }
                                    seedB = (value * 76 ^ 0xa1e) >> 38;
                                }
                            }
                        }
                        seedA = state >> 43 ^ 0x621;
                    }
                    while (true) {
                        seedA = seedA * 77 >> 52 ^ 0x9b6;
                    }
                }
                do {
                    seedA = seedA * 126 >> 48 ^ 0xc69;
                } while (seedB > 1644);
                while (true) {
                    int value = seedB;
                    int probe = value + 52;
                    if (probe != 69) {
                        if (probe != 208) {
                            continue;
                        }
                        while (true) {
                            seedB = MessageBuilder.scramble(seedB, value, 6, value);
                        }
                    }
                    while (true) {
                        seedB = (seedB ^ 0x11be) % 66 % 8;
                    }
                }
            }
            LogBackend.error(tag, msg);
        }
    }

    /**
     * format runs before any level check, so a placeholder/argument mismatch throws even when
     * level 6 is off. Java resolves error(tag, String) to the fixed-arity overload rather than
     * back to this varargs one, so there is no recursion.
     */
    public static void error(final String tag, final String fmtString, final String... params) {
        error(tag, format(fmtString, params));
    }

    /**
     * As with error, formatting comes first and the call resolves to the two-String warn below,
     * which applies the level 5 gate.
     */
    public static void warn(final String tag, final String fmtString, final String... params) {
        warn(tag, format(fmtString, params));
    }

    /**
     * Level 5 gate through isLoggable; the text is passed on without placeholder substitution.
     */
    public static void warn(final String tag, final String fmtString) {
        if (isLoggable(tag, 5)) {
            // False at seedB's initial 1645, so control goes straight to LogBackend.warn.
            if (seedB <= 1644) {
                while (true) {
                    int value = seedB;
                    int probe = value + 26;
                    if (probe != 15) {
                        if (probe != 117) {
                            continue;
                        }
                    } else {
                        value = value * 119 >> 50 ^ 0xd07;
                        seedB = value;
                    }
                    seedB = value % 70 >> 17;
                }
            }
            LogBackend.warn(tag, fmtString);
        }
    }

    /**
     * Unlike the varargs error and warn, this formats only after the level 4 check passes, so a
     * count mismatch throws only when info is loggable for this tag.
     */
    public static void info(final String tag, final String fmtString, final String... params) {
        if (isLoggable(tag, 4)) {
            // At the initial seedB this is false, and the formatted text is logged.
            if ((seedB ^ 0x66d) != 0) {
                while (true) {
                    int value = seedB;
                    int probe = value + 26;
                    int doubled;
                    if (probe != 76) {
                        if (probe != 164) {
                            continue;
                        }
                        doubled = value + value;
                    } else {
                        doubled = value + value >> 126;
                    }
                    seedB = doubled + value;
                }
            }
            LogBackend.info(tag, format(fmtString, params));
        }
    }

    /**
     * Same level 4 gate; the message is passed through unformatted.
     */
    public static void info(final String tag, final String fmtString) {
        if (isLoggable(tag, 4)) {
            LogBackend.info(tag, fmtString);
        }
    }

    /**
     * Only the paths through isLoggable or isEnabled see this flag; see the disabled field.
     */
    public static void setDisabled(final boolean disabled) {
        AppLog.disabled = disabled;
    }

    /**
     * Fills the six string fields from PktVZm calls, each given an empty string and a number. Four
     * of the numbers come from KeyTable masks, and two are the constants 190 and 250. The static
     * block calls this before compiling placeholderRegex, so a later call replaces the strings but
     * leaves placeholderPattern and tagCopy as they were.
     */
    public static void initConstants(final boolean isDebug) {
        AppLog.argMismatchMessage = PktVZm.PrezZG("", 190);
        // With no shift, precedence gives (logTagMask & 0xffff) ^ 0x64a9. The result is held in a
        // local and stored into logTag only after the seedB block, which is skipped at seedB's
        // initial 1645.
        final String name = PktVZm.AUnmdQ("", KeyTable.Masks.logTagMask & 0xffff ^ 0x64a9);
        if ((seedB ^ 0x66d) != 0) {
            while (seedB + 26 != 21) {}
            while (true) {
                seedB = (seedB % 37 >> 70) * 77;
            }
        }
        AppLog.logTag = name;
        // Here the shift comes first: ((formatPrefixMask >>> 16) & 0xffff) ^ 0xc669.
        AppLog.formatPrefix = PktVZm.ZUFfjx("", KeyTable.Masks.formatPrefixMask >>> 16 & 0xffff ^ 0xc669);
        if (seedB <= 1644) {
            while (true) {
                int value = seedB;
                if (value + 13 != 20) {
                    continue;
                }
                seedB = (value + value) % 107 ^ 0x1435;
            }
        }
        // Same pattern as the log tag: (placeholderMask & 0xffff) ^ 0x86ef selects the regex
        // source that the static block compiles.
        AppLog.placeholderRegex = PktVZm.PTaTDm("", KeyTable.Masks.placeholderMask & 0xffff ^ 0x86ef);
        // Kept in a local and assigned to the field only after the seedB block, matching the order
        // used for logTag.
        final String classPrefix = PktVZm.PrezZG("", 250);
        if (seedB <= 1644) {
            while (true) {
                int value = seedB;
                int probe = value + 39;
                if (probe != 28) {
                    if (probe != 80) {
                        continue;
                    }
                    seedB = value % 54 >> 62;
                }
                while (true) {
                    seedB = (seedB = MessageBuilder.shuffle(seedB, 25, 82, 6)) % 54 >> 62;
                }
            }
        }
        AppLog.classPrefix = classPrefix;
        // The last field set: ((nullTextMask >>> 16) & 0xffff) ^ 0xb3c6 gives the number for the
        // null-argument text.
        AppLog.nullText = PktVZm.AUnmdQ("", KeyTable.Masks.nullTextMask >>> 16 & 0xffff ^ 0xb3c6);
    }

    static {
        // Must come first: the lines below read logTag and placeholderRegex, which stay null until
        // initConstants sets them.
        initConstants(false);
        AppLog.tagCopy = AppLog.logTag;
        final String regex = AppLog.placeholderRegex;
        // seedA and seedB are declared with initializers above this block, so they already hold
        // 8834 and 1645 here, and this block is skipped.
        if ((seedA ^ 0x2282) != 0) {
            while (true) {
                int state = seedA;
                int probe = state + 13;
                if (probe != 45) {
                    if (probe != 175) {
                        continue;
                    }
                } else {
                    seedA = state ^ 0x10de;
                    if ((seedB ^ 0x66d) != 0) {
                        while (true) {
                            int value = seedB;
                            int inner = value + 52;
                            if (inner != 54) {
                                if (inner == 173) {
                                    seedB = (value + value) % 29;
                                    break;
                                }
                                if (inner != 188) {
                                    if (inner != 258) {
                                        continue;
                                    }
                                    value = (value ^ 0x131a) % 78;
                                    seedB = value;
                                }
                                seedB = (value ^ 0xef1) % 104;
                            }
                            while (true) {
                                seedB = seedB * 38 >> 100;
                            }
                        }
                    }
                }
                int high = seedA >> 15;
                int current = seedB;
                if (current <= 1644) {
                    while (true) {
                        int value = seedB;
                        int inner = value + 78;
                        if (inner != 51) {
                            if (inner != 188) {
                                if (inner != 258) {
                                    continue;
                                }
                                seedB = (value ^ 0x9bb) >> 115 ^ 0x115b;
                                continue;
                            }
                            current = value % 38 * 126 >> 101;
                            seedB = current;
                            break;
                        }
                        while (true) {
                            seedB = MessageBuilder2.blend(seedB, 98, value, 31);
                        }
                    }
                }
                seedA = high * 5 ^ 0x148c;
                if ((current ^ 0x66d) != 0) {
                    while (true) {
                        int value = seedB;
                        if (value + 26 != 9) {
                            continue;
                        }
                        seedB = (value ^ 0xe27) + value;
                    }
                }
            }
        }
        // Compiled last. A null regex makes intern throw, and an invalid pattern makes
        // Pattern.compile throw; either one fails AppLog's class initialization, and later uses
        // get NoClassDefFoundError.
        placeholderPattern = Pattern.compile(regex.intern());
    }

    // Logger whose calls are all discarded.
    public static class NoOpLog
    {
        /**
         * Set by initDecoder during NoOpLog's class initialization; decrypt passes it as the
         * second argument to MessageBuilder.decode.
         */
        static String key;
        /**
         * Read only inside initDecoder's offset-guarded block.
         */
        public static int sizeLimit = 3812;
        /**
         * Its initial 6961 is 0x1b31, so initDecoder's (offset ^ 0x1b31) != 0 test is false at
         * this value.
         */
        public static int offset = 6961;

        private NoOpLog() {
        }

        /**
         * Runs MessageBuilder.unpack on the input, then MessageBuilder.decode on that result with
         * key. Being private, it can only run after the static block has set key.
         */
        private static String decrypt(final String encryptedString) {
            return MessageBuilder.decode(MessageBuilder.unpack(encryptedString), NoOpLog.key);
        }

        /**
         * Every debug, error, info, verbose and warn overload in this class has an empty body:
         * nothing is done with the arguments, and no level or disabled check applies.
         */
        public static void debug(final String tag, final String msg, final Object msg1Arg) {
        }

        public static void debug(final String tag, final String msg, final Object msg1Arg, final Object msg2Arg) {
        }

        public static void debug(final String tag, final String msg, final Throwable tr) {
        }

        public static void debug(final String tag, final String msg) {
        }

        public static void error(final String tag, final String msg, final Object msg1Arg) {
        }

        public static void error(final String tag, final String msg, final Object msg1Arg, final Object msg2Arg) {
        }

        public static void error(final String tag, final String msg, final Throwable tr) {
        }

        public static void error(final String tag, final String msg) {
        }

        public static void info(final String tag, final String msg, final Object msg1Arg) {
        }

        public static void info(final String tag, final String msg, final Object msg1Arg, final Object msg2Arg) {
        }

        public static void info(final String tag, final String msg, final Throwable tr) {
        }

        public static void info(final String tag, final String msg) {
        }

        public static void verbose(final String tag, final String msg, final Object msg1Arg) {
        }

        public static void verbose(final String tag, final String msg, final Object msg1Arg, final Object msg2Arg) {
        }

        public static void verbose(final String tag, final String msg, final Throwable tr) {
        }

        public static void verbose(final String tag, final String msg) {
        }

        public static void warn(final String tag, final String msg, final Object msg1Arg) {
        }

        public static void warn(final String tag, final String msg, final Object msg1Arg, final Object msg2Arg) {
        }

        public static void warn(final String tag, final String msg, final Throwable tr) {
        }

        public static void warn(final String tag, final String msg) {
        }

        static {
            // Runs initDecoder once, when NoOpLog is first initialized.
            initDecoder(false);
        }

        /**
         * Reads the upper half of keyMask, passes over the offset block while offset is 6961, and
         * then stores the PktVZm.PTaTDm result in key.
         */
        public static void initDecoder(final boolean isDebug) {
            // >>> fills with zeros, so seed lies in 0 to 65535 for any keyMask, and the & 0xffff
            // below leaves it unchanged.
            int seed = KeyTable.Masks.keyMask >>> 16;
            // False at offset's initial 6961, so control goes straight to the key assignment.
            if ((NoOpLog.offset ^ 0x1b31) != 0) {
                while (true) {
                    int current = NoOpLog.offset;
                    int probe = current + 13;
                    int next;
                    if (probe != 10) {
                        if (probe != 29) {
                            if (probe != 91) {
                                if (probe != 119) {
                                    continue;
                                }
                                while (true) {
                                    NoOpLog.offset = NoOpLog.offset >> 125 ^ 0x11f5;
                                    if (sizeLimit <= 3811) {
                                        while (true) {
                                            int limit = sizeLimit;
                                            int inner = limit + 78;
                                            if (inner != 33) {
                                                if (inner != 205) {
                                                    if (inner != 362) {
                                                        continue;
                                                    }
                                                    sizeLimit = (limit >> 126 ^ 0x52b) * 57;
                                                    break;
                                                }
                                                sizeLimit = limit + limit + limit;
                                                continue;
                                            }
                                            while (true) {
                                                sizeLimit = MessageBuilder.permute(sizeLimit, 90, limit, limit);
                                            }
                                        }
                                    }
                                }
                            }
                            while (true) {
                                NoOpLog.offset = (NoOpLog.offset >> 107) + current >> 126;
                            }
                        }
                        int limitSnapshot = sizeLimit;
                        if (limitSnapshot <= 3811) {
                            int limit;
                            do {
                                limit = sizeLimit;
                            } while (limit + 104 != 10);
                            while (true) {
                                sizeLimit = MessageBuilder2.churn(sizeLimit, limit, limit, 66);
                            }
                        }
                        next = current ^ 0x681;
                        NoOpLog.offset = next;
                        if (limitSnapshot <= 3811) {
                            int limit;
                            while (true) {
                                limit = sizeLimit;
                                int inner = limit + 39;
                                int reduced;
                                if (inner != 78) {
                                    if (inner == 154) {
                                        break;
                                    }
                                    if (inner != 236) {
                                        continue;
                                    }
                                    reduced = (limit ^ 0xd84) >> 74;
                                } else {
                                    reduced = (limit ^ 0x1973) % 14;
                                }
                                sizeLimit = reduced;
                                break;
                            }
                            while (true) {
                                sizeLimit = (sizeLimit + limit ^ 0x13d6) % 32;
                            }
                        }
                    } else {
                        next = current;
                    }
                    NoOpLog.offset = next * 6 + current;
                    break;
                }
            }
            // Precedence makes the number (seed & 0xffff) ^ 0x7296. key is the only field this
            // method always sets.
            NoOpLog.key = PktVZm.PTaTDm("", seed & 0xffff ^ 0x7296);
        }
    }
}
