/*
 * Pairs a version string with a ResourceInfo named umd; holds no logic.
 */
package unnamed

data class StateProcessorInfo(
    val version: String,
    val umd: ResourceInfo
)
