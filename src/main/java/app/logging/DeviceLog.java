/*
 * Logging front end that filters messages by tag and level before handing them to AppLogger, and
 * fills numbered-free placeholders in message templates with parameter values. The static block
 * runs initStrings before the placeholder pattern is compiled, so every string field is set by the
 * time any method runs. Info calls also honour the disabled switch; error calls check only
 * AppLogger's level.
 */
package app.logging;

import android.util.Log;

import com.tortazo.threatmetrix.sQnHcN;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageBuilder;

@SuppressWarnings("unused")
final class DeviceLog {
	private static final boolean verboseLogging = false;
	private static final int maxTagLength = 23;
	private DeviceLog() { }

	/**
	 * Shared by every caller; when true, isLoggable and the info methods drop output, but the
	 * error methods still log.
	 */
	private static boolean disabled = false;

	static {
		// Must stay above the pattern field: static initialisers run in source order, and the
		// pattern is compiled from patternSource.
		initStrings(false);
	}

	/**
	 * These fields have no initialisers on purpose, since one would overwrite the value
	 * initStrings already stored.
	 */
	static String tagPrefix;
	static String errorMessage;
	static String nullReplacement;

	static String patternSource;
	private final static Pattern placeholderPattern = Pattern.compile(patternSource.intern());

	public static void setDisabled(boolean disabled) {
		DeviceLog.disabled = disabled;
	}

	public static void e(String tag, String text, String... parameters) {
		e(tag, formatMessage(text, parameters));
	}

	public static void i(String tag, String text, String... parameters) {
		i(tag, formatMessage(text, parameters));
	}

	/**
	 * Unlike the info methods, this does not consult disabled, so errors still log after
	 * setDisabled(true).
	 */
	public static void e(String tag, String text) {
		if (AppLogger.isLoggable2(tag, Log.ERROR)) {
			AppLogger.error(tag, text);
		}
	}

	public static void e(String tag, String text, Throwable t) {
		if (AppLogger.isLoggable2(tag, Log.ERROR)) {
			AppLogger.error(tag, text, t);
		}
	}

	public static void i(String tag, String text) {
		if (DeviceLog.isLoggable(tag, Log.INFO)) {
			AppLogger.info(tag, text);
		}
	}

	public static void i(String tag, String message, Throwable t) {
		if (DeviceLog.isLoggable(tag, Log.INFO)) {
			AppLogger.info(tag, message, t);
		}
	}

	public static String platformDescribe(Object object) {
		return AppLogger.describe(object);
	}

	public static boolean isEnabled() {
		return !disabled;
	}

	/*
	 * Initialises the string constants used for tags, error messages and the placeholder pattern.
	 */
	public static void initStrings(boolean ignored) {
		errorMessage = sQnHcN.AUnmdQ("",
				0);
		patternSource = sQnHcN.PrezZG("", 30);
		tagPrefix = sQnHcN.AUnmdQ("", 52);
		nullReplacement = sQnHcN.PrezZG("", 38);
	}

	/*
	 * Loop through the parameters, replacing each placeholder in the pattern with a parameter value
	 */
	public static String formatMessage(String message, Object... parameters) {
		// A null template or null parameter array yields a result without scanning.
		if (message == null || parameters == null) {
			return "".intern();
		}
		Matcher m = placeholderPattern.matcher(message);
		StringBuffer sb = new StringBuffer();
		// Each parameter consumes exactly one pattern match; with three parameters but two
		// matches, the third find fails and throws.
		for (Object parameter : parameters) {
			if (!m.find()) {
				throw new InvalidParameterException(errorMessage.intern());
			}
			if (parameter == null) {
				// appendReplacement copies the text before the match, then the replacement, into
				// sb.
				m.appendReplacement(sb, nullReplacement.intern());
			} else {
				m.appendReplacement(sb, String.valueOf(parameter).replace("".intern(), "".intern()));
			}
		}
		// Leftover placeholders are also rejected: two matches with one parameter throws here
		// instead of returning.
		if (!m.find()) return m.appendTail(sb).toString();
		throw new InvalidParameterException(errorMessage.intern());
	}

	public static boolean isLoggable(String tag, int level) {
		return !disabled && AppLogger.isLoggable2(tag, level);
	}

	public static String buildTag(Class clazz) {
		String fullTag = tagPrefix.intern() + clazz.getSimpleName();
		// Keeps tags within Android's 23-character limit; a 30-character combined tag returns its
		// first 23 characters.
		if (fullTag.length() > maxTagLength) {
			return fullTag.substring(0, maxTagLength);
		}
		return fullTag;
	}

	public static class JvmLog {
		private JvmLog() { }

		static {
			// Sets decodedKey before decodeValue can use it.
			initDecodedKey(false);
		}
		static String decodedKey;

		public static void initDecodedKey(boolean ignored) {
			decodedKey = sQnHcN.PrezZG("", 0);
		}

		private static String decodeValue(String value) {
			// Unwraps the value first, then decodes the result with the key.
			return MessageBuilder.decode(MessageBuilder.unwrap(value), decodedKey);
		}

		public static void logInfo(String tag, String message) {
			if (DeviceLog.isLoggable(tag, Log.INFO)) {
				AppLogger.info(tag, message);
			}
		}

		@SuppressWarnings("unused")
		public static void logInfo(String tag, String text, String... objects) {

		}

		@SuppressWarnings("unused")
		public static void e(String tag, String text) {

		}

		@SuppressWarnings("unused")
		public static void d(String tag, String text) {

		}

		@SuppressWarnings("unused")
		public static void e(String tag, String text, Object object) {

		}

		@SuppressWarnings("unused")
		public static void e(String tag, String text, Object object1, Object object2) {

		}

		@SuppressWarnings("unused")
		public static void e(String tag, String text, Throwable throwable) {

		}
	}

}
