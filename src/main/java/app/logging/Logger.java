/*
 * Static logging facade that checks tag and level before passing messages to LogSink, and fills
 * regex placeholders in message patterns with arguments. Info logging consults a process-wide
 * disabled flag as well as the sink, while error logging asks only the sink. initStrings, called
 * from the static block, sets the placeholder regex, error text, tag prefix and null text before
 * the pattern is compiled, so that order must hold. The nested Codes class supplies the integer
 * limits used by tagFor, plus logging methods that do nothing.
 */
package app.logging;

import android.util.Log;

import com.tortazo.threatmetrix.SecureLog;
import com.tortazo.threatmetrix.VsDFci;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringOps;

public final class Logger {

	private static final boolean verboseFlag = false;

	/**
	 * Compiled once in the static initializer, so a later initStrings call does not recompile it.
	 */
	private final static Pattern placeholderPattern;

	public static void e(String log, String msg, Throwable t) {
		if (!LogSink.isLoggable(log, Log.ERROR)) {
			return;
		}

		LogSink.error(log, msg, t);
	}

    public static void i(String log, String msg, Throwable t) {
        if (!isLoggable(log, Log.INFO)) {
            return;
        }
        LogSink.info(log, msg, t);
    }

	public static void e(String log, String msg) {
		if (!LogSink.isLoggable(log, Log.ERROR)) {
			return;
		}

		LogSink.error(log, msg);
	}

    public static void i(String log, String msg) {
        if (!isLoggable(log, Log.INFO)) {
            return;
        }

        LogSink.info(log, msg);
    }

	/**
	 * Formats before the level check, so a placeholder count mismatch throws even when the error
	 * level is not loggable.
	 */
	public static void e(String log, String msg, String... args) {
		e(log, format(msg, args));
	}

    public static void i(String log, String msg, String... args) {
        i(log, format(msg, args));
    }


	private Logger() {
		// Prevent outside instantiation
	}


	/**
	 * Read by isLoggable and isEnabled; it defaults to false, so logging starts enabled.
	 */
	private static boolean disabled;


	public static void setDisabled(boolean disabled) {
		Logger.disabled = disabled;
	}


	/**
	 * Replaces each placeholder in the pattern with the next argument.
	 */
	public static String format(String pattern, Object... _args) {
		String prefix = "".intern();

		// A null pattern or a null argument array returns the interned prefix instead of throwing.
		if ((pattern == null) || (_args == null)) {
			return prefix;
		}

		Matcher matcher = placeholderPattern.matcher(pattern);
		StringBuffer sb = new StringBuffer();

		// Each argument uses one placeholder match: with two arguments, a missing second match
		// throws here, and a third match throws after the loop.
		for (Object arg : _args) {
			if (!matcher.find()) {
				throw new InvalidParameterException(formatErrorMessage.intern());
			}

			String argString;

			if (arg != null) {
				argString = String.valueOf(arg).replace("".intern(), "".intern());
			} else {
				// Null arguments are written as nullText.
				argString = nullText.intern();
			}

			/*
			 * NOTE: "$" and "\" have a special meaning in the replacement string of appendReplacement.
			 */
			matcher.appendReplacement(sb, argString);
		}

		if (matcher.find()) {
			throw new InvalidParameterException(formatErrorMessage.intern());
		}

		// Copies the text after the last placeholder, or the whole pattern when there were no
		// arguments.
		matcher.appendTail(sb);

		return sb.toString();
	}

	/**
	 * @return True if logging is not disabled and the sink accepts the level for the tag.
	 */
	private final static boolean isLoggable(String tag, int level) {
		if (disabled == true) {
			return false;
		}

		if (LogSink.isLoggable(tag, level) == true) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Decodes the string constants used by this class.
	 */
	public static void initStrings(boolean obfuscationArray) {
		formatErrorMessage = VsDFci.vbEAfc("", 488);
		placeholderRegex = VsDFci.vbEAfc("", Codes.tagLimit >>> 16 & 0xffff ^ 0x3e9);
		tagPrefix = VsDFci.vbEAfc("", Codes.prefixLimit & 0xffff ^ 0x9df);
		nullText = VsDFci.vbEAfc("", Codes.prefixLimit >>> 16 & 0xffff ^ 0x91a0);
	}


	static String placeholderRegex;

	static String formatErrorMessage;

	static String tagPrefix;

	static String nullText;


	static {
		// Must run before the compile, because placeholderRegex is only assigned inside
		// initStrings.
		initStrings(false);
		placeholderPattern = Pattern.compile(placeholderRegex.intern());
	}


	private static final int levelLimit = 23;


	public static String tagFor(Class cls) {
		String name = tagPrefix.intern() + cls.getSimpleName();

		// Names longer than a limit derived from Codes.prefixLimit are cut to a length derived
		// from Codes.tagLimit.
		if (name.length() > (Codes.prefixLimit >>> 16 & 0xff ^ 0x81)) {
			return name.substring(0, Codes.tagLimit >>> 8 & 0xff ^ 0x90);
		} else {
			return name;
		}
	}


	public static String safeString(Object o) {
		return SecureLog.toSafeString(o);
	}


	public static boolean isEnabled() {
		return !disabled;
	}


	public static class Codes {

		private static String decodeString(String s) {
			return StringOps.join(StringOps.transform(s), "");
		}

		public static int tagLimit = decodeInt(30155677);
		public static int prefixLimit = decodeInt(-1818843223);

		private Codes() {
		}


		/**
		 * Subtracts a fixed offset: for example, decodeInt(39865) returns 1.
		 */
		public static int decodeInt(int value) {
			return value - 39864;
		}

		// The logging methods below intentionally do nothing.
		public static void d(String id, String message) {
		}

		public static void d(String id, String message, Object t) {
		}

		public static void e(String id, String message, Object t) {
		}

		public static void d(String id, String message, Throwable t) {
		}

		public static void e(String id, String message, Throwable t) {
		}

		public static void e(String id, String message) {
		}

		public static void e(String id, String message, Object p, Object pp) {
		}
	}
}
