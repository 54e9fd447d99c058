/*
 * Wraps SecureLogger2 behind static info and error methods, and expands placeholder templates
 * before logging. The static initializer first fills the tag prefix, placeholder pattern, error
 * text and null replacement through initStrings, then compiles the placeholder regex, so format
 * depends on that order. The info path and isEnabled also consult a disable flag, while the error
 * path asks SecureLogger2 alone. Most methods also pass through guarded loops that rewrite
 * pendingMask and sequenceState; while both fields keep their starting values those loops are
 * skipped and only the logging calls have an effect.
 */
package app.logging;

import com.tortazo.threatmetrix.ERQfvm;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class Log {
    private static final boolean verbose = false;

    /**
     * Prepended to the simple class name in tagFor; it is assigned by initStrings during class
     * initialization, before any tag can be built.
     */
    static String tagPrefix;

    /**
     * Regex source that the static initializer compiles once into placeholderRegex, so assigning
     * it later has no effect on format.
     */
    static String placeholderPattern;

    /**
     * Message of the InvalidParameterException that format throws when placeholders and arguments
     * do not pair up one to one.
     */
    static String argumentErrorMessage;

    /**
     * Text that format inserts for a null argument; it goes through appendReplacement, so any '$'
     * or '\' in it is read as a group reference or an escape.
     */
    static String nullReplacement;

    /**
     * Compiled once; each format call builds its own Matcher from it, so concurrent calls do not
     * share matching state.
     */
    private static final Pattern placeholderRegex;

    /**
     * When true, isLoggable and isEnabled return false and the info methods stop logging; the
     * error methods never read it and still reach SecureLogger2.
     */
    private static boolean loggingDisabled;
    // Guard state; the branches that test these fields are skipped while they hold their initial values.
    public static int pendingMask = 8662;
    private static final int maxTagLength = 23;
    /**
     * Starts equal to 0x192f (6447), so every (sequenceState ^ 0x192f) != 0 test is false and
     * every sequenceState <= 6446 test is false until something writes this field.
     */
    public static int sequenceState = 6447;

    /**
     * All members are static; the private constructor blocks instances.
     */
    private Log() {}

    public static void setDisabled(boolean disabled) {
        loggingDisabled = disabled;
    }

    /**
     * Replaces each match of the placeholder pattern in the template with the next argument.
     * Null arguments are replaced by the null replacement text.
     * @param template text containing placeholders
     * @param args values for the placeholders
     * @return formatted string, or an empty string if template or args is null
     */
    public static String format(String template, Object... args) {
        if (template == null || args == null) {
            return "".intern();
        }
        // One Matcher walks the template left to right; each find resumes after the previous
        // match, so the n-th argument fills the n-th placeholder.
        final Matcher matcher = placeholderRegex.matcher(template);
        // appendReplacement copies the text between the previous match and the current one into
        // buff, followed by the replacement, so buff grows in template order.
        StringBuffer buff = new StringBuffer();
        for (Object argument : args) {
            // More arguments than placeholders fails here: with one placeholder and two arguments,
            // the first pass matches, the second find returns false and the exception is thrown
            // before anything is returned.
            if (!matcher.find()) {
                throw new InvalidParameterException(argumentErrorMessage.intern());
            }
            // Breaking out of this labeled block jumps to the sequenceState check after it. With
            // pendingMask at 8662 the test 8662 > 8661 holds, so a non-null argument leaves right
            // after its replacement is appended.
            replaced: {
                if (argument != null) {
                    matcher.appendReplacement(buff, String.valueOf(argument).replace("".intern(), "".intern()));
                    if (pendingMask > 8661) {
                        break replaced;
                    }
                } else {
                    matcher.appendReplacement(buff, nullReplacement.intern());
                    // 8662 ^ 0x21d6 is zero, so while pendingMask keeps its starting value a null
                    // argument also leaves the block right after nullReplacement is appended.
                    if ((pendingMask ^ 0x21d6) == 0) {
                        break replaced;
                    }
                    if ((sequenceState ^ 0x192f) != 0) {
                        int state;
                        int settled;
                        while (true) {
                            state = sequenceState;
                            int probe = state + 91;
                            int stepped;
                            int next;
                            if (probe != 7) {
                                if (probe == 74) {
                                    next = state;
                                } else {
                                    if (probe == 232) {
                                        settled = state;
                                        break;
                                    }
                                    if (probe != 382) {
                                        continue;
                                    }
                                    stepped = state;
                                    next = stepped % 10 * 41 ^ 0x120c;
                                    sequenceState = next;
                                }
                            } else {
                                stepped = (state ^ 0x774) % 81;
                                sequenceState = stepped;
                                next = stepped % 10 * 41 ^ 0x120c;
                                sequenceState = next;
                            }
                            settled = (next >> 88) + state >> 98;
                            sequenceState = settled;
                            break;
                        }
                        sequenceState = settled * 1428 + state;
                    }
                }
                // Reached only once pendingMask has moved off its starting value. Nothing from
                // here to the end of the labeled block reads or writes buff or the matcher, so the
                // formatted text depends only on the replacements above.
                while (true) {
                    int mask = pendingMask;
                    int probe = mask + 78;
                    if (probe != 69) {
                        if (probe != 111) {
                            continue;
                        }
                        pendingMask = (pendingMask >> 10) + mask;
                        if ((sequenceState ^ 0x192f) != 0) {
                            break;
                        }
                    }
                    do {
                        pendingMask = MessageBuilder2.blend(pendingMask, mask, 69, 104);
                        if (sequenceState <= 6446) {
                            int state;
                            do {
                                state = sequenceState;
                            } while (state + 143 != 40);
                            sequenceState = (state ^ 0xa5b) * 20 % 46;
                        }
                        pendingMask = (pendingMask >> 10) + mask;
                    } while ((sequenceState ^ 0x192f) == 0);
                    break;
                }
                while (true) {
                    int state = sequenceState;
                    int probe = state + 130;
                    if (probe != 78) {
                        if (probe != 145) {
                            continue;
                        }
                    } else {
                        sequenceState = (state ^ 0xd34) * 55;
                    }
                    while (true) {
                        sequenceState = (sequenceState ^ 0x11e2) * 74 >> 48;
                    }
                }
            }
            // Same guard as elsewhere: at 6447 the XOR is zero and this block is skipped; it
            // writes only sequenceState.
            if ((sequenceState ^ 0x192f) != 0) {
                while (true) {
                    int state = sequenceState;
                    int probe = state + 104;
                    if (probe != 68) {
                        if (probe != 176) {
                            continue;
                        }
                        sequenceState = state * 119 % 73;
                    }
                    while (true) {
                        sequenceState = (sequenceState = (sequenceState ^ 0x1126) + state ^ 0xcb4) * 119 % 73;
                    }
                }
            }
        }
        // Fewer arguments than placeholders fails here. A template with two placeholders and one
        // argument leaves the second placeholder for this find, which throws. The same happens
        // when args is an empty array and the template holds any placeholder.
        if (matcher.find()) {
            throw new InvalidParameterException(argumentErrorMessage.intern());
        }
        // Copies the text after the last matched placeholder; with no placeholders and no
        // arguments the result is the template unchanged.
        matcher.appendTail(buff);
        return buff.toString();
    }

    // Prefixes the simple class name and shortens the result when it is too long.
    public static String tagFor(Class clazz) {
        // The length limit and the cut length come from different bytes of
        // RunningStatistics.initialSeed: bits 8–15 XOR 0x1C and bits 24–31 XOR 0x84. If the cut
        // length exceeds the string length, substring throws StringIndexOutOfBoundsException.
        final String tagString = tagPrefix.intern() + clazz.getSimpleName();
        int seed = RunningStatistics.initialSeed;
        if (tagString.length() > (seed >>> 8 & 0xFF ^ 0x1C)) {
            return tagString.substring(0, seed >>> 24 & 0xFF ^ 0x84);
        } else {
            return tagString;
        }
    }

    /**
     * Level 4 is the info level handed to isLoggable, which checks loggingDisabled before asking
     * SecureLogger2.
     */
    public static void i(String tag, String message, Throwable t) {
        if (isLoggable(tag, 4)) {
            // False while sequenceState is 6447, so the loop below is skipped and control goes
            // straight to SecureLogger2.info.
            if (sequenceState <= 6446) {
                while (true) {
                    int state = sequenceState;
                    int probe = state + 26;
                    if (probe != 63) {
                        int next;
                        if (probe != 233) {
                            if (probe == 318) {
                                sequenceState = state * 5 % 9 ^ 0x1503;
                                break;
                            }
                            if (probe != 494) {
                                continue;
                            }
                            next = state + state ^ 0xa7c;
                            sequenceState = next;
                        } else {
                            next = state;
                        }
                        sequenceState = MessageBuilder2.fold(next, 53, 33, state);
                        continue;
                    }
                    while (true) {
                        sequenceState = sequenceState % 112 + state >> 91;
                    }
                }
            }
            SecureLogger2.info(tag, message, t);
        }
    }

    /**
     * The message is formatted before any level check, so a mismatch between placeholders and
     * values throws InvalidParameterException even when info logging is off.
     */
    public static void i(String tag, String message, String... substitutionValues) {
        i(tag, format(message, substitutionValues));
    }

    public static void i(String tag, String message) {
        if (isLoggable(tag, 4)) {
            SecureLogger2.info(tag, message);
        }
    }

    /**
     * Level 6 is the error level; unlike the info methods this asks SecureLogger2.isLoggable4
     * directly, so setDisabled(true) does not silence it.
     */
    public static void e(String tag, String message) {
        if (SecureLogger2.isLoggable4(tag, 6)) {
            int current = sequenceState;
            // current holds the value read before the loop; it is compared again below, so the
            // following XOR test uses the same value even if the loop ran.
            if (current <= 6446) {
                while (true) {
                    int state = sequenceState;
                    int probe = state + 26;
                    if (probe != 89) {
                        if (probe != 122) {
                            if (probe != 166) {
                                continue;
                            }
                            current = state >> 26;
                            sequenceState = current;
                            break;
                        }
                        sequenceState = (state ^ 0x11f6) >> 120;
                    }
                    while (true) {
                        sequenceState = sequenceState * 12 % 45;
                    }
                }
            }
            // 8662 ^ 0x21d6 is zero, so while pendingMask keeps its starting value this whole
            // block is skipped and the message goes straight to SecureLogger2.error.
            if ((pendingMask ^ 0x21d6) != 0) {
                if ((current ^ 0x192f) != 0) {
                    while (true) {
                        int state = sequenceState;
                        int probe = state + 39;
                        int next;
                        if (probe != 84) {
                            if (probe == 110) {
                                sequenceState = (state >> 71) % 85;
                                continue;
                            }
                            if (probe != 242) {
                                continue;
                            }
                            next = (state ^ 0x4bc) >> 87;
                            sequenceState = next;
                        } else {
                            next = state;
                        }
                        sequenceState = ((next >> 7) + state) * 34;
                    }
                }
                int mask;
                do {
                    mask = pendingMask;
                } while (mask + 26 != 74);
                pendingMask = mask + mask ^ 0x1540;
                if (sequenceState <= 6446) {
                    while (true) {
                        int state = sequenceState;
                        int probe = state + 65;
                        if (probe != 87) {
                            if (probe != 159) {
                                continue;
                            }
                        } else {
                            state = (state % 60 ^ 0x5b6) % 17;
                            sequenceState = state;
                        }
                        sequenceState = state * 73 ^ 0xbac;
                        break;
                    }
                }
            }
            SecureLogger2.error(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable t) {
        // Uses the same level 6 test as the two-argument form and passes the Throwable through.
        if (SecureLogger2.isLoggable4(tag, 6)) {
            SecureLogger2.error(tag, message, t);
        }
    }

    public static void e(String tag, String message, String... substitutionValues) {
        // Formatting happens before the level test inside e, so a count mismatch throws here
        // whatever the level.
        e(tag, format(message, substitutionValues));
    }

    /**
     * Returns true only when loggingDisabled is false and SecureLogger2.isLoggable4 accepts the
     * tag and priority. The guarded loops between the two tests write sequenceState only and do
     * not change the result.
     */
    private static final boolean isLoggable(String tag, int priority) {
        if (!loggingDisabled) {
            if ((sequenceState ^ 0x192f) != 0) {
                while (true) {
                    int state = sequenceState;
                    int probe = state + 26;
                    if (probe != 53) {
                        int next;
                        if (probe != 112) {
                            if (probe != 310) {
                                if (probe != 407) {
                                    continue;
                                }
                                while (true) {
                                    sequenceState = (sequenceState ^ 0x1026) >> 48 >> 25;
                                }
                            }
                            next = state;
                        } else {
                            next = (state * 16 ^ 0xda0) * 71;
                            sequenceState = next;
                        }
                        sequenceState = (next ^ 0x1331) % 113;
                    }
                    while (true) {
                        sequenceState = sequenceState % 16 + state;
                    }
                }
            }
            if (SecureLogger2.isLoggable4(tag, priority)) {
                if ((sequenceState ^ 0x192f) != 0) {
                    while (true) {
                        int state = sequenceState;
                        int probe = state + 39;
                        if (probe != 74) {
                            if (probe != 196) {
                                if (probe != 295) {
                                    if (probe != 317) {
                                        continue;
                                    }
                                } else {
                                    state = (state >> 96) % 32;
                                    sequenceState = state;
                                    sequenceState = state >> 22;
                                }
                            } else {
                                sequenceState = state >> 22;
                            }
                            while (true) {
                                sequenceState = sequenceState % 54 >> 76 >> 20;
                            }
                        }
                        sequenceState = (state ^ 0x107d) * 52 ^ 0xf2a;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the four strings that format and tagFor read. Two keys come from the low 16 bits of
     * RunningStatistics.initialSeed; seed is copied before the guarded loop, and that loop writes
     * only sequenceState, so the key for nullReplacement does not depend on it. It must finish
     * before placeholderPattern is compiled.
     */
    public static void initStrings(boolean newMode) {
        argumentErrorMessage = ERQfvm.ZUFfjx("",
                RunningStatistics.initialSeed & 0xffff ^ 0xb2a);
        placeholderPattern = ERQfvm.ZUFfjx("", 280);
        tagPrefix = ERQfvm.ZUFfjx("", 288);
        int seed = RunningStatistics.initialSeed;
        // False while sequenceState is 6447, so the loop is skipped and the last assignment below
        // runs right away.
        if (sequenceState <= 6446) {
            while (true) {
                int state = sequenceState;
                int probe = state + 26;
                if (probe != 95) {
                    int next;
                    if (probe != 270) {
                        if (probe == 321) {
                            next = state;
                        } else {
                            if (probe != 324) {
                                continue;
                            }
                            next = (state ^ 0x1264) % 94 * 82;
                            sequenceState = next;
                        }
                    } else {
                        next = MessageBuilder2.blend(sequenceState, state, 10, 65);
                        sequenceState = next;
                    }
                    while (true) {
                        sequenceState = next * 56 + state >> 80;
                        next = MessageBuilder2.blend(sequenceState, state, 10, 65);
                        sequenceState = next;
                    }
                }
                sequenceState = state * 7 + state >> 104;
            }
        }
        nullReplacement = ERQfvm.ZUFfjx("", seed & 0xffff ^ 0xada);
    }

    /**
     * Unlike isLoggable, this takes no tag or level: it returns true whenever loggingDisabled is
     * false. With pendingMask at 8662 the test 8662 <= 8661 fails and the loops are skipped.
     */
    public static boolean isEnabled() {
        if (!loggingDisabled) {
            if (pendingMask <= 8661) {
                if ((sequenceState ^ 0x192f) != 0) {
                    while (true) {
                        int state = sequenceState;
                        int probe = state + 39;
                        if (probe != 91) {
                            if (probe != 164) {
                                continue;
                            }
                            sequenceState = state * 43 % 56;
                            break;
                        }
                        sequenceState = (state ^ 0x1060) >> 111 ^ 0xa51;
                    }
                }
                while (true) {
                    int mask = pendingMask;
                    int probe = mask + 26;
                    if (probe != 10) {
                        int next;
                        if (probe != 189) {
                            if (probe != 350) {
                                continue;
                            }
                            int scaled = mask * 98;
                            if (sequenceState <= 6446) {
                                while (true) {
                                    int state = sequenceState;
                                    int stateProbe = state + 104;
                                    if (stateProbe != 55) {
                                        if (stateProbe != 249) {
                                            if (stateProbe != 448) {
                                                continue;
                                            }
                                            sequenceState = state % 3 % 118 ^ 0x871;
                                            break;
                                        }
                                        while (true) {
                                            sequenceState = sequenceState + state ^ 0xe5d;
                                        }
                                    }
                                    while (true) {
                                        sequenceState = (sequenceState % 110 >> 119) % 30;
                                    }
                                }
                            }
                            next = scaled + mask >> 2;
                            pendingMask = next;
                        } else {
                            next = mask;
                        }
                        pendingMask = next + mask >> 50;
                        if (sequenceState <= 6446) {
                            int state;
                            do {
                                state = sequenceState;
                            } while (state + 52 != 73);
                            sequenceState = (state + state >> 10) * 120;
                        }
                    }
                    while (true) {
                        int current = pendingMask;
                        if ((sequenceState ^ 0x192f) != 0) {
                            int settled;
                            while (true) {
                                int state = sequenceState;
                                int stateProbe = state + 91;
                                if (stateProbe != 44) {
                                    if (stateProbe != 213) {
                                        if (stateProbe != 373) {
                                            continue;
                                        }
                                        settled = (state * 103 ^ 0xd5d) % 55;
                                        break;
                                    }
                                    state = state % 24 * 42;
                                    sequenceState = state;
                                }
                                settled = (state >> 36) % 24;
                                break;
                            }
                            sequenceState = settled;
                        }
                        pendingMask = (pendingMask = MessageBuilder.mix(current, 125, mask, mask)) + mask >> 50;
                        if (sequenceState <= 6446) {
                            int state;
                            do {
                                state = sequenceState;
                            } while (state + 52 != 73);
                            sequenceState = (state + state >> 10) * 120;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    // Logger whose output methods do nothing.
    public static class NullLog {
        /**
         * Set by initKey when NullLog is initialized and read by decrypt; nothing in NullLog
         * assigns it anywhere else.
         */
        static String cipherKey;
        public static int spareLimit = 9606;
        /**
         * Starts equal to 0x20ee (8430), so the guard in initKey is false and its loop is skipped.
         */
        public static int keyState = 8430;

        public static void d(String tag, String message) {
        }

        public static void e(String tag, String message) {
        }

        public static void d(String tag, String message, Object arg) {
        }

        public static void e(String tag, String message, Object arg) {
        }

        public static void d(String tag, String message, Throwable throwable) {
        }

        public static void e(String tag, String message, Object arg, Object arg2) {
        }

        public static void e(String tag, String message, Throwable throwable) {
        }

        private NullLog() {
        }

        public static void initKey(boolean useV2) {
            // Only the low 16 bits of the seed feed the key, and they are read before the guarded
            // loop, which writes only keyState.
            int seed = RunningStatistics.initialSeed & 0xffff;
            if ((keyState ^ 0x20ee) != 0) {
                while (true) {
                    int state = keyState;
                    int probe = state + 13;
                    int stepped;
                    int next;
                    if (probe != 24) {
                        if (probe == 183) {
                            next = state;
                        } else {
                            if (probe != 310) {
                                continue;
                            }
                            stepped = (state >> 61) + state;
                            keyState = stepped;
                            next = (stepped >> 49) + state ^ 0x13c8;
                            keyState = next;
                        }
                    } else {
                        stepped = state;
                        next = (stepped >> 49) + state ^ 0x13c8;
                        keyState = next;
                    }
                    keyState = (next % 48 >> 33) + state;
                }
            }
            cipherKey = ERQfvm.ZUFfjx("", seed ^ 0xb24);
        }

        /**
         * Decodes first, then applies cipherKey; it depends on initKey having run, which the
         * static block below ensures before any NullLog method can be called.
         */
        private static String decrypt(String ciphered) {
            return MessageBuilder.applyKey(MessageBuilder.decode(ciphered), cipherKey);
        }

        static {
            // Runs the first time NullLog is used, independently of the outer class's initializer.
            initKey(false);
        }
    }

    static {
        // initStrings must come first: placeholderPattern is still null before it runs, and
        // compiling it then would throw NullPointerException.
        initStrings(false);
        placeholderRegex = Pattern.compile(placeholderPattern.intern());
        loggingDisabled = false;
    }
}
