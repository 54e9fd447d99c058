/*
 * Wraps a path held as raw bytes and offers segment splitting, parent lookup, relative-path
 * computation and child resolution, treating both '/' and '\' as separators and recognising
 * drive-letter roots. segments() and relativeTo share the root length reported by
 * PathUtils.getRootLength. relativeTo builds a new path from ".." steps followed by this path's
 * own remaining segments, then hands it to PathUtils.normalize. Equality, hashing and ordering all
 * go by the raw bytes, so "a/b" and "a\b" are different paths.
 */
package unnamed

import java.io.File
import java.nio.file.Path
import java.nio.file.Paths
import okio.Buffer
import okio.ByteString

class FilePath(
	val path: ByteString
) : Comparable<FilePath> {

	fun segments(): ArrayList<ByteString> {
		val segments = ArrayList<ByteString>()

		// Segments start after the root and after a backslash that directly follows it.
		val rootLen = PathUtils.getRootLength(this)
		val bytes = path
		// A root length of -1 means there is no root, so splitting starts at byte 0. A backslash
		// right after the root is skipped so that it does not produce an empty first segment.
		var segmentStart = if (rootLen == -1) {
			0
		} else if (rootLen < bytes.size && bytes[rootLen].toInt() == 0x5c) {
			rootLen + 1
		} else {
			rootLen
		}
		var i: Int = segmentStart
		val limit = bytes.size
		while (i < limit) {
			// 0x2f is '/' and 0x5c is '\'. A doubled separator adds an empty segment, because a
			// zero-length substring is still appended.
			if (bytes[i].toInt() == 0x2f || bytes[i].toInt() == 0x5c) {
				segments += bytes.substring(segmentStart, i)
				segmentStart = i + 1
			}
			i++
		}
		// A trailing separator adds no empty final segment: "a/b/" yields [a, b].
		if (segmentStart < bytes.size) {
			segments += bytes.substring(segmentStart, bytes.size)
		}
		return segments
	}

	fun parent(): FilePath? {
		// "." and a bare slash or backslash have no parent.
		if (path == PathUtils.DOT ||
			path == PathUtils.SLASH ||
			path == PathUtils.BACKSLASH
		) return null

		// A path whose last segment is ".." ("..", or ending with "/.." or "\..") has no known parent.
		if (path.endsWith(PathUtils.DOT_DOT) &&
			(
					path.size == 2 ||
							path.rangeEquals(
								offset = path.size - 3,
								other = PathUtils.SLASH,
								otherOffset = 0,
								byteCount = 1
							) ||
							path.rangeEquals(
								offset = path.size - 3,
								other = PathUtils.BACKSLASH,
								otherOffset = 0,
								byteCount = 1
							)
					)
		) {
			return null
		}

		// Handle when: 1) this is a individual file or folder, or
		// 			    2) it starts with "/", or "\", or X:\, or X:/.
		var lastSlashOrBackSlashIndex = path.lastIndexOf(PathUtils.SLASH)
		// The code falls back to the backslash only when there is no slash at all. In a mixed path
		// such as "a\b/c" the slash at index 3 is used, even if a backslash comes after it.
		if (lastSlashOrBackSlashIndex == -1) {
			lastSlashOrBackSlashIndex = path.lastIndexOf(PathUtils.BACKSLASH)
		}

		return when {
			// volumeLetter() requires the path to contain no '/', so this branch handles backslash
			// forms only. "C:\x" gives "C:\", while "C:\" itself (size 3) gives null.
			lastSlashOrBackSlashIndex == 2 && volumeLetter() != null ->
				if (path.size == 3) null else FilePath(path = path.substring(0, 3))

			// A leading backslash with the last separator at index 1, as in "\\x", has no parent.
			lastSlashOrBackSlashIndex == 1 &&
					path.rangeEquals(0, PathUtils.BACKSLASH, 0, PathUtils.BACKSLASH.size) ->
				null

			// A drive prefix without a separator: "C:x" gives "C:", and "C:" alone gives null.
			lastSlashOrBackSlashIndex == -1 &&
					volumeLetter() != null ->
				if (path.size == 2) null else FilePath(path = path.substring(0, 2))

			// A bare name such as "a" has the current directory "." as its parent.
			lastSlashOrBackSlashIndex == -1 -> FilePath(path = PathUtils.DOT)
			// A single-root path such as "/a" gives "/".
			lastSlashOrBackSlashIndex == 0 -> FilePath(path = path.substring(0, 1))
			else -> FilePath(path = path.substring(0, lastSlashOrBackSlashIndex))
		}
	}

	/**
	 * Computes the path from other to this. For example, this "a/b/c" and other "a/d" share one
	 * segment, so one "../" is written for "d", then "b/" and "c/", giving "../b/c/" before
	 * normalization.
	 */
	infix fun relativeTo(other: FilePath): FilePath? {
		val otherFullPath = other.path
		val thisRootLen = PathUtils.getRootLength(this)
		val thisPathPrefix = if (thisRootLen == -1) {
			null
		} else {
			FilePath(
				path = path
					.substring(0, thisRootLen)
			)
		}
		val otherRootLen = PathUtils.getRootLength(other)
		val otherPathPrefix = if (otherRootLen == -1) {
			null
		} else {
			FilePath(
				path = otherFullPath
					.substring(0, otherRootLen)
			)
		}
		// Roots are compared with FilePath equality, so two rootless paths (both null) pass. null
		// is returned only if throwArgument returns.
		if (thisPathPrefix != otherPathPrefix) {
			ConfigErrorHandler.throwArgument(
				"Paths of different roots cannot be relative to each other: ",
				this,
				" and ",
				other
			)
			return null
		}
		val thisSegments = segments()
		val otherSegments = other.segments()

		val minSegments = minOf(thisSegments.size, otherSegments.size)
		var thisIndex = 0
		while (thisIndex < minSegments && thisSegments[thisIndex] == otherSegments[thisIndex]) {
			thisIndex++
		}
		// Both paths must match across every shared segment and have the same byte length. For
		// example, "a/b" against "a/b" yields ".".
		if (thisIndex == minSegments && path.size == otherFullPath.size) {
			return PathFactory.create(".")
		}
		// A ".." in the unmatched tail of other cannot be undone by prepending "..", so no
		// relative path exists.
		if (otherSegments.subList(thisIndex, otherSegments.size).indexOf(PathUtils.DOT_DOT) != -1) {
			ConfigErrorHandler.throwArgument(
				"Impossible relative path to resolve: ",
				this,
				" and ",
				other
			)
			return null
		}
		if (otherFullPath == PathUtils.DOT) {
			// This is already a relative path.
			return this
		}
		val result = Buffer()
		// The separator is taken from other first, then from this, and then from the platform's
		// File.separator.
		val slash = PathUtils.getDirectorySeparator(other)
			?: PathUtils.getDirectorySeparator(this)
			?: PathUtils.separatorFromString(SEPARATOR)
		result.run {
			for (i in thisIndex until otherSegments.size) {
				write(PathUtils.DOT_DOT)
				write(slash)
			}
			for (i in thisIndex until thisSegments.size) {
				write(thisSegments[i])
				write(slash)
			}
		}
		return PathUtils.normalize(result, false)
	}

	/**
	 * Plain byte-wise ordering, consistent with equals.
	 */
	override operator fun compareTo(other: FilePath): Int = path.compareTo(other.path)

	/**
	 * The child is normalized on its own before it is joined onto this path.
	 */
	fun resolve(child: String): FilePath {
		val childPath = Buffer().run {
			writeUtf8(child)
			PathUtils.normalize(this, false)
		}
		return PathUtils.resolve(this, childPath, false)
	}

	fun toNioPath(): Path = Paths.get(path.utf8())

	fun toFile(): File = File(path.utf8())

	override fun equals(other: Any?): Boolean = other is FilePath && other.path == path

	override fun hashCode(): Int = path.hashCode()

	override fun toString(): String = path.utf8()

	/**
	 * The first byte is returned only when a letter sits before ':' at index 1 and the path
	 * contains no '/'. "C:\x" gives 'C'; "1:" and "C:/x" give null.
	 */
	fun volumeLetter(): Char? =
		if (path.indexOf(PathUtils.SLASH) == -1 &&
			path.size >= 2 &&
			path[1].toInt() == 0x3a
		) {
			val c = path[0].toInt().toChar()
			if (c in 'a'..'z' ||
				c in 'A'..'Z'
			) {
				c
			} else {
				null
			}
		} else {
			null
		}

	companion object {
		val SEPARATOR: String = File.separator
	}
}
