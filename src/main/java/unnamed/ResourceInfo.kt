package unnamed

/**
 * Captures resource url and sha256 fingerprint.
 *
 * @property url resource url
 * @property sha256 resource sha256 fingerprint
 */
data class ResourceInfo(
    val url: String,
    val sha256: String,
) {
}
