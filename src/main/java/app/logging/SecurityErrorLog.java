package app.logging;

import com.tortazo.threatmetrix.VsDFci;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the details of security exceptions that were recorded.
 */
final class SecurityErrorLog
{
	private static Set<String> errorMessages; // needs to be synchronized
	static String errorPrefix;
	private static String cachedPrefix;

	private static final Object lock;

	static
	{
	    init(false);
		cachedPrefix = errorPrefix;
		errorMessages = new HashSet<String>();
		lock = new Object();
	}

	private SecurityErrorLog() {}
	
	public static void init(boolean executingRequestHardClearTasks)
	{
		errorPrefix =
		        // error prefix
		        VsDFci.vbEAfc("", 574);
	}

	/**
	 * Returns a copy of the recorded security error messages.
	 *
	 * @return the recorded messages
	 */
	public static Set<String> getErrorMessages()
	{
		Set<String> errorMessagesCopy = new HashSet<String>();
		synchronized (lock)
		{
			if (!errorMessages.isEmpty())
			{
				errorMessagesCopy.addAll(errorMessages);
			}
		}
		return errorMessagesCopy;
	}

	/**
	 * Records the detail taken from a SecurityException. Other exceptions are ignored.
	 *
	 * @param e
	 *            The exception that generated the error
	 */
	public static void recordSecurityError(Exception e)
	{
		if (e instanceof SecurityException)
		{
			String message = StringHelper.substringBetween(e.toString(), errorPrefix.intern(), " ", true);
			if (StringHelper.isNotEmpty(message))
			{
				synchronized (lock)
				{
					errorMessages.add(message);
				}
			}
		}
	}


}
