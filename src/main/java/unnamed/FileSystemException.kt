/*
 * Reports a failed file operation as an IOException whose message is the file, then " -> " and the
 * other file if one is given, then ": " and the reason if one is given.
 */
package unnamed

import java.io.File
import java.io.IOException

public class FileSystemException(
    file: File,
    other: File? = null,
    reason: String? = null
) : IOException(buildMessage(file, other, reason))
{
	private companion object
	{
		private fun buildMessage(
			file: File,
			other: File?,
			reason: String?
		): String = StringBuilder(file.toString()).apply {
			if (other != null) append(" -> $other")
			if (reason != null) append(": $reason")
		}.toString()
	}
}
