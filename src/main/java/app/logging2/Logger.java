/*
 * Static logging front end over LogFacade. A static initializer loads the message strings through
 * initStrings and compiles the placeholder pattern from them. format then fills placeholders one
 * argument at a time, and the info, warn and error overloads either format first or pass straight
 * to LogFacade after a level check. The info and warn overloads also honour a global suppression
 * flag, while error and warnAlways do not. tagFor builds length-capped tags, and NoOpLogger offers
 * matching call shapes with empty bodies.
 */
package app.logging2;

import com.tortazo.threatmetrix.tmxprofilingconnections.XlUZdm;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public final class Logger {

    /**
     * Declared before the static block, so these already hold 2123 (0x84b) and 5205 (0x1455) when
     * initStrings runs. With those values, the checks in this class against 0x84b, 0x1455, 2122
     * and 5204 all skip their blocks.
     */
    public static int seedB = 2123;
    public static int seedA = 5205;

    /**
     * Constant false, so isEnabled always reports false.
     */
    private static final boolean debugFlag = false;
    /**
     * Upper bound that tagFor applies to the combined prefix and class name.
     */
    private static final int maxTagLength = 23;
    private static final Pattern placeholderRegex;

    static String argCountError;
    static String messagePrefix;
    static String placeholderPattern;
    static String tagPrefix;
    static String nullText;

    /**
     * When true, isLoggable refuses every level, silencing info and warn. error and warnAlways do
     * not consult it.
     */
    static boolean suppressed;

    static {
        // Must run before the compile below, because placeholderPattern is null until initStrings
        // assigns it.
        initStrings(debugFlag);
        if ((seedB ^ 0x84b) != 0) {
            while (true) {
                int current = seedB;
                int check = current + 13;
                if (check != 20) {
                    if (check != 180) {
                        int value;
                        if (check != 305) {
                            if (check != 354) {
                                continue;
                            }
                            value = current;
                        } else {
                            value = current % 59 >> 86 >> 119;
                            seedB = value;
                        }
                        current = value + current ^ 0xe5d;
                        seedB = current;
                    }
                    seedB = (current * 103 ^ 0xd5d) % 55;
                    break;
                }
                while (true) {
                    seedB = seedB % 107 * 3654;
                }
            }
        }
        // Compiled once and shared by every format call. Each call creates its own Matcher, so
        // concurrent calls do not share match state.
        placeholderRegex = Pattern.compile(placeholderPattern.intern());
        suppressed = false;
    }

    private Logger() {
    }

    public static void setSuppressed(boolean suppressed) {
        Logger.suppressed = suppressed;
    }

    // Replaces each placeholder in order; the number of arguments must match the number of placeholders.
    public static String format(String template, Object... args) {
        // A null template or argument array yields an empty result rather than an exception.
        if (template == null || args == null) {
            return "".intern();
        }
        Matcher matcher = placeholderRegex.matcher(template);
        StringBuffer result = new StringBuffer();

        // Each argument consumes the next placeholder match, left to right. Running out of matches
        // before the arguments end is an error.
        for (Object arg : args) {
            if (!matcher.find()) {
                throw new InvalidParameterException(argCountError.intern());
            }
            // A null argument is written as nullText instead of going through String.valueOf.
            if (arg != null) {
                matcher.appendReplacement(result, String.valueOf(arg).replace("".intern(), "".intern()));
                // While seedA keeps 5205 (0x1455), the loop moves straight on to the next argument
                // here.
                if ((seedA ^ 0x1455) == 0) {
                    continue;
                }
            } else {
                matcher.appendReplacement(result, nullText.intern());
                if ((seedA ^ 0x1455) == 0) {
                    continue;
                }
            }
            int state;
            int check;
            do {
                state = seedA;
                check = state + 78;
                if (check == 64) {
                    state = state % 113 * 52 >> 73;
                    seedA = state;
                    break;
                }
            } while (check != 166);
            seedA = state >> 94 ^ 0x14d8;
            if ((seedB ^ 0x84b) != 0) {
                while (true) {
                    int current = seedB;
                    int current2 = current + 78;
                    if (current2 != 59) {
                        if (current2 != 207) {
                            if (current2 != 259) {
                                continue;
                            }
                            seedB = current * 5 % 9 ^ 0x1503;
                            break;
                        }
                        current += current % 20 >> 89;
                        seedB = current;
                    }
                    seedB = (current ^ 0x1138) % 103 % 80;
                }
            }
            if (seedA <= 5204) {
                if ((seedB ^ 0x84b) != 0) {
                    int b;
                    do {
                        b = seedB;
                    } while (b + 117 != 98);
                    while (true) {
                        seedB = (seedB ^ 0xa7c) * 95 + b;
                    }
                }
                while (true) {
                    int a = seedA;
                    int aCheck = a + 91;
                    if (aCheck == 27) {
                        break;
                    }
                    if (aCheck != 120) {
                        continue;
                    }
                    while (true) {
                        seedA = seedA + a >> 67;
                        if ((seedB ^ 0x84b) != 0) {
                            int b;
                            do {
                                b = seedB;
                            } while (b + 182 != 73);
                            seedB = (b + b >> 10) * 120;
                        }
                    }
                }
                do {
                    seedA = seedA * 4 ^ 0xed0;
                } while ((seedB ^ 0x84b) == 0);
                while (true) {
                    int b = seedB;
                    int bCheck = b + 169;
                    if (bCheck != 35) {
                        if (bCheck == 217) {
                            seedB = (b ^ 0x1060) >> 111 ^ 0xa51;
                            continue;
                        }
                        if (bCheck != 290) {
                            continue;
                        }
                    } else {
                        seedB = (b ^ 0x1365) % 23 % 59;
                    }
                    while (true) {
                        seedB = seedB * 43 % 56;
                    }
                }
            }
        }
        // A placeholder left over after all arguments also counts as a mismatch, so the counts
        // must be exactly equal. For example, two placeholders with one argument throw here, while
        // two placeholders with two arguments return the filled text.
        if (matcher.find()) {
            throw new InvalidParameterException(argCountError.intern());
        }
        // appendTail copies the text that follows the last replaced placeholder.
        return matcher.appendTail(result).toString();
    }

    public static boolean isEnabled() {
        return debugFlag;
    }

    /**
     * Checks the facade directly at level 6 rather than through isLoggable, so the suppression
     * flag does not silence errors.
     */
    public static void error(String tag, String message) {
        if (!LogFacade.isLoggable6(tag, 6)) {
            return;
        }
        // Skipped while seedA is 5205, above the 5204 limit, so control goes straight to the
        // facade call.
        if (seedA <= 5204) {
            if ((seedB ^ 0x84b) != 0) {
                int current;
                do {
                    current = seedB;
                } while (current + 39 != 46);
                while (true) {
                    seedB = (seedB ^ 0x9ef) + current;
                }
            }
            while (true) {
                int state = seedA;
                int check = state + 26;
                if (check != 85) {
                    if (check != 246) {
                        continue;
                    }
                } else {
                    seedA = (state % 14 ^ 0x1004) >> 13;
                }
                while (true) {
                    seedA = MessageBuilder.shuffle(seedA, 125, state, state);
                }
            }
        }
        LogFacade.error(tag, message);
    }

    /**
     * Formatting runs before the level check, so a placeholder/argument mismatch throws even when
     * the message would not be logged.
     */
    public static void info(String tag, String message, String... args) {
        info(tag, format(message, args));
    }

    public static void info(String tag, String message) {
        // Level 4 is passed for info, 5 for warn and 6 for error throughout this class.
        if (isLoggable(tag, 4)) {
            LogFacade.info(tag, message);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, 4)) {
            LogFacade.info(tag, message, throwable);
        }
    }

    public static void warn(String tag, String message, String... args) {
        warn(tag, format(message, args));
    }

    public static void warn(String tag, String message) {
        if (isLoggable(tag, 5)) {
            // Skipped while seedB holds 2123, above 2122, so the message goes straight to the
            // facade.
            if (seedB <= 2122) {
                while (true) {
                    int current = seedB;
                    int check = current + 26;
                    int next;
                    if (check != 6) {
                        if (check == 177) {
                            while (true) {
                                seedB = (seedB >> 49) + current ^ 0x13c8;
                            }
                        }
                        if (check != 336) {
                            continue;
                        }
                        next = current;
                    } else {
                        next = MessageBuilder2.fold(current, current, 105, 30);
                        seedB = next;
                    }
                    seedB = (next % 48 >> 33) + current;
                }
            }
            LogFacade.warn(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, 5)) {
            LogFacade.warn(tag, message, throwable);
        }
    }

    /**
     * Logs at warn with no level or suppression check, and prefixes the message with
     * messagePrefix.
     */
    public static void warnAlways(String tag, String message) {
        StringBuilder sb = new StringBuilder();
        LogFacade.warn(tag, MessageBuilder.concat(messagePrefix, message, sb));
    }

    public static void warnAlways(String tag, String message, String... args) {
        StringBuilder sb = new StringBuilder();
        // The prefix is joined before format runs, so the template that format scans includes
        // messagePrefix as well as the caller's text.
        LogFacade.warn(tag, format(MessageBuilder.concat(messagePrefix, message, sb), args));
    }

    public static void error(String tag, String message, String... args) {
        error(tag, format(message, args));
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (LogFacade.isLoggable6(tag, 6)) {
            LogFacade.error(tag, message, throwable);
        }
    }

    /**
     * Delegates entirely to LogFacade.describe.
     */
    public static String describe(Object obj) {
        return LogFacade.describe(obj);
    }

    // Same check as the facade, but honours the suppression flag.
    private static boolean isLoggable(String tag, int level) {
        // Suppression is checked first, so the facade is not consulted while it is set.
        if (suppressed) {
            return false;
        }
        return LogFacade.isLoggable6(tag, level);
    }

    /**
     * Assigns every string field that the static block, format and tagFor rely on.
     * placeholderPattern in particular must be set before the pattern is compiled.
     */
    public static void initStrings(boolean keep) {
        argCountError = XlUZdm.tNGCCO("", 194);
        // Skipped while seedB holds its initial 2123.
        if (seedB <= 2122) {
            while (seedB + 39 != 72) {
            }
            while (true) {
                seedB = (seedB >> 72) % 86;
            }
        }
        messagePrefix = XlUZdm.tNGCCO("", 252);
        if (seedB <= 2122) {
            while (true) {
                int current = seedB;
                int check = current + 13;
                if (check != 79) {
                    int value;
                    if (check != 242) {
                        if (check == 381) {
                            while (true) {
                                seedB = (seedB >> 88) + current >> 98;
                            }
                        }
                        if (check != 539) {
                            continue;
                        }
                        value = current;
                    } else {
                        value = (current * 8 >> 12) * 90;
                        seedB = value;
                    }
                    seedB = value * 1428 + current;
                    break;
                }
                while (true) {
                    seedB = seedB * 113 >> 17;
                }
            }
        }
        placeholderPattern = XlUZdm.tNGCCO("", 277);
        tagPrefix = XlUZdm.tNGCCO("", 282);
        nullText = XlUZdm.tNGCCO("", 295);
    }

    /**
     * Mirrors the logger's call shapes with empty bodies, so calls routed here are discarded
     * without any formatting or checks.
     */
    public static class NoOpLogger {

        private NoOpLogger() {
        }

        private static String unwrapText(String text) {
            return MessageBuilder.join(MessageBuilder.wrap(text), "");
        }

        public static void warn(String tag, String message) {
        }

        public static void warn(String tag, String message, Object arg) {
        }

        public static void warn(String tag, String message, Object arg1, Object arg2) {
        }

        public static void warn(String tag, String message, Throwable throwable) {
        }

        public static void error(String tag, String message) {
        }

        public static void error(String tag, String message, Object arg) {
        }

        public static void error(String tag, String message, Object arg1, Object arg2) {
        }

        public static void error(String tag, String message, Throwable throwable) {
        }

        public static void info(String tag, String message) {
        }

        public static void info(String tag, String message, Object arg) {
        }

        public static void info(String tag, String message, Object arg1, Object arg2) {
        }

        public static void info(String tag, String message, Throwable throwable) {
        }

        public static void debug(String tag, String message) {
        }

        public static void debug(String tag, String message, Object arg) {
        }

        public static void debug(String tag, String message, Object arg1, Object arg2) {
        }

        public static void debug(String tag, String message, Throwable throwable) {
        }

        public static void verbose(String tag, String message) {
        }

        public static void verbose(String tag, String message, Object arg) {
        }

        public static void verbose(String tag, String message, Object arg1, Object arg2) {
        }

        public static void verbose(String tag, String message, Throwable throwable) {
        }
    }

    /**
     * Joins tagPrefix and the simple class name, then keeps at most the first 23 characters. For
     * example, a 30-character result is cut to 23, while a 20-character one is returned whole.
     */
    public static String tagFor(Class<?> cls) {
        // getSimpleName is empty for anonymous classes, so such a class gets only the prefix.
        String raw = tagPrefix.intern() + cls.getSimpleName();
        return raw.length() > maxTagLength ? raw.substring(0, maxTagLength) : raw;
    }
}
