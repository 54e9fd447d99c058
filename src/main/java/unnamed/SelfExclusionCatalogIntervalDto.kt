/*
 * Serializable interval entry whose missing description and isPermanent default to empty and
 * false.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SelfExclusionCatalogIntervalDto(
    val intervalId: Int,
    val description: String = "",
    val isPermanent: Boolean = false,
)
