/*
 * Serializable launch response whose fields are all optional and default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RipsLaunchResponseDto(
    val launchUrl: String? = null,
    val sessionToken: String? = null,
    val currency: String? = null,
    val expiresAt: String? = null,
)
