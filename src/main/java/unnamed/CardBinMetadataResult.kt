/*
 * Holds card BIN metadata entries alongside the optional first digits.
 */
package unnamed

data class CardBinMetadataResult(
    val items: ArrayList<CardBinMetadata>,
    val firstDigits: String?
)
