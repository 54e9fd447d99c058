/*
 * Holds the PCI and core URLs as one value with structural equality.
 */
package unnamed

internal data class SdkUrls(
    val pciUrl: String,
    val coreUrl: String,
)
