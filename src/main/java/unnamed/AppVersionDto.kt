/*
 * Serializable holder for app version data; every field is optional and defaults to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionDto(
    val lastVersion: String? = null,
    val currentVersion: String? = null,
    val url: String? = null,
    val system: String? = null
)
