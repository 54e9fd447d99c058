/*
 * Serializable location compliance result with device and proxy details; absent fields become
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LocationSmartComplianceDto(
    val complianceResult: String? = null,
    val complianceExpiration: String? = null,
    val complianceReason: List<String>? = null,
    val deviceProfile: DeviceProfileDto? = null,
    val proxy: ProxyDto? = null,
)
