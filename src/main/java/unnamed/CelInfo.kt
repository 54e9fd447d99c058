/*
 * Pairs a version string with a CelModules value.
 */
package unnamed

data class CelInfo(
    val version: String,
    val noModules: CelModules,
)
