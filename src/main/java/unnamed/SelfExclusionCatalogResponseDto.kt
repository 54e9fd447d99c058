/*
 * Serializable self-exclusion interval list; a missing list becomes empty, and entries may be
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SelfExclusionCatalogResponseDto(
    val selfExclusionIntervals: List<SelfExclusionCatalogIntervalDto?> = emptyList(),
)
