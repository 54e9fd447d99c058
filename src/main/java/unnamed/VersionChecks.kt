package unnamed

/** Whether [version] (x.y.z, an optional -label ignored) is above the installed 1.0.0; an unreadable one is not. */
fun isNewerVersion(version: String?): Boolean {
    val parts = version?.trim()?.substringBefore('-')?.split('.') ?: return false
    val numbers = parts.map { it.toIntOrNull() ?: return false }
    if (numbers.isEmpty() || numbers.size > 3) return false
    val parsed = SemanticVersion(numbers[0], numbers.getOrElse(1) { 0 }, numbers.getOrElse(2) { 0 }, "")
    return parsed > SemanticVersion(1, 0, 0, "")
}

/** Whether [url] is an https link. */
fun isHttpsUrl(url: String?): Boolean = url != null && url.startsWith("https://", ignoreCase = true)
