package unnamed

import okio.Buffer
import okio.ByteString

object PathUtils {
  @JvmField val SLASH = "/".encodeUtf8()
  @JvmField val BACKSLASH = "\\".encodeUtf8()
  @JvmField val SLASHES = "/\\".encodeUtf8()
  @JvmField val DOT = ".".encodeUtf8()
  @JvmField val DOT_DOT = "..".encodeUtf8()

  @JvmStatic
  fun resolve(base: FilePath, child: FilePath, normalize: Boolean): FilePath {
    // Absolute child means we're done.
    if (child.getRootLength() != -1 || child.volumeLetter != null) {
      return child
    }

    // Prefer the base's separator, then the child's, then the platform's. The last one throws
    // unless it is / or \.
    val directorySeparator = base.getDirectorySeparator()
        ?: child.getDirectorySeparator()
        ?: separatorFromString(FilePath.separator)

    val result = Buffer()
    result.write(base.path)
    // An empty base gets no separator, so resolving "a" onto "" gives "a", not "/a".
    if (result.size > 0L) {
      result.write(directorySeparator)
    }
    result.write(child.path)
    return normalize(result, normalize)
  }

  @JvmStatic
  fun FilePath.getDirectorySeparator(): ByteString? = when {
    path.indexOf(SLASH) != -1 -> SLASH
    path.indexOf(BACKSLASH) != -1 -> BACKSLASH
    else -> null
  }

  @JvmStatic
  fun FilePath.getRootLength(): Int {
    return when {
      path.size == 0 -> -1
      path[0] == '/'.toByte() -> 1
      path[0] == '\\'.toByte() -> {
        when {
          // Root volume. UNC root can be \\root or \\root\.
          path.size > 2 && path[1] == '\\'.toByte() -> {
            // For "\\server\share" the next backslash is at index 8, giving a root length of 8.
            // "\\server" alone gives its full length.
            val uncRootEnd = path.indexOf(BACKSLASH, 2)
            if (uncRootEnd == -1) path.size else uncRootEnd
          }
          // Root drive relative to the current working directory.
          else -> 1
        }
      }

      // Volume configuration like "C:\". Absolute if followed by a separator.
      path.size > 2 && path[1] == ':'.toByte() && path[2] == '\\'.toByte() -> {
        // "C:\" has a root length of 3. "C:" without a separator, or a non-letter before ':',
        // counts as not absolute.
        when (path[0].toInt().toChar()) {
          in 'a'..'z', in 'A'..'Z' -> 3
          else -> -1
        }
      }

      // Not absolute.
      else -> -1
    }
  }

  /**
   * Reads the path bytes in `result` into a path with a single kind of separator, dropping '.' and
   * empty segments. When `normalize` is true, '..' removes the segment before it where possible.
   */
  @JvmStatic
  fun normalize(result: Buffer, normalize: Boolean): FilePath {
    val output = Buffer()

    // Normalized separator. Only null until the first separator is encountered.
    var separator: ByteString? = null

    // Number of leading separator bytes.
    var segmentOffset = 0

    // Skip leading '/' or '\' bytes.
    while (result.rangeEquals(0L, SLASH) || result.rangeEquals(0L, BACKSLASH)) {
      val b = result.readByte()
      // The first leading separator decides the separator for the whole output.
      if (separator == null) separator = separatorFromByte(b)
      segmentOffset++
    }

    // UNC root directory.
    val backslashWithUncRoot = segmentOffset >= 2 && separator == BACKSLASH

    // Two or more leading backslashes make a UNC root. Leading forward slashes never do.
    if (backslashWithUncRoot) {
      // Keep both leading separators of a UNC root.
      output.write(separator!!)
      output.write(separator)
    } else if (segmentOffset > 0) {
      output.write(separator!!)
    } else {
      // Relative path: use the first separator in the path, or the platform's one if there is none.
      val slashIndex = result.indexOfElement(SLASHES)
      if (separator == null) {
        separator = if (slashIndex == -1L) {
          separatorFromString(FilePath.separator)
        } else {
          separatorFromByte(result[slashIndex])
        }
      }

      // Volume letter like "C:" or "C:\".
      if (separator == BACKSLASH && result.size >= 2L && result[1L] == ':'.toByte()) {
        when (result[0L].toInt().toChar()) {
          in 'a'..'z', in 'A'..'Z' -> {
            // output.write consumes those bytes from result, so the volume prefix is not read
            // again as a segment.
            if (slashIndex == 2L) {
              // To Windows, absolute is like C:\, and relative is like C:, so include the extra slash.
              output.write(result, 3L)
            } else {
              output.write(result, 2L)
            }
          }

          else -> {}
        }
      }
    }

    // For each segment in the path (like foo in foo/bar): add it to paths. Canonicalize
    // segments '.' and '..'.
    val canDiscardSegmentBeforeDotDot = output.size > 0L
    val paths = mutableListOf<ByteString>()
    while (!result.exhausted()) {
      val slashIndex = result.indexOfElement(SLASHES)
      val segment = when {
        slashIndex == -1L -> {
          // Last segment: no trailing slash.
          result.readByteString(result.size)
        }

        else -> {
          // Segment with a trailing slash: don't output the slash.
          val s = result.readByteString(slashIndex)
          result.readByte() // Discard trailing slash.
          s
        }
      }

      // Collapse or preserve each '..' and discard '.' and empty segments.
      when (segment) {
        DOT_DOT -> {
          when {
            // Discard this '..' for "/.." --> "/".
            canDiscardSegmentBeforeDotDot && paths.isEmpty() -> {
            }

            // Remove the segment before '..', but keep the server name of a UNC root.
            normalize &&
                (canDiscardSegmentBeforeDotDot || paths.isNotEmpty() && paths.last() != DOT_DOT) -> {
              // For "\\server\.." the server segment is kept.
              if (!(backslashWithUncRoot && paths.size == 1)) {
                paths.removeLastOrNull()
              }
            }

            else -> paths += segment
          }
        }

        // Ignore '.' entries.
        DOT, ByteString.EMPTY -> continue
        else -> paths += segment // Not relative. Save this to output.
      }
    }

    for (j in paths.indices) {
      // Every separator becomes the chosen one, so "a\b/c" becomes "a\b\c".
      if (j > 0) output.write(separator!!)
      output.write(paths[j])
    }

    // An empty relative path is written as ".".
    if (output.size == 0L) {
      // For example, "a/.." with normalize becomes ".".
      output.write(DOT)
    }

    return FilePath(output.readByteString(output.size))
  }

  @JvmStatic
  fun separatorFromByte(b: Byte): ByteString = when (b) {
    '/'.toByte() -> SLASH
    '\\'.toByte() -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $b")
  }

  /** Returns the byte separator corresponding to the given string `separator`. */
  @JvmStatic
  fun separatorFromString(separator: String?): ByteString = when (separator) {
    "/" -> SLASH
    "\\" -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $separator")
  }
}
