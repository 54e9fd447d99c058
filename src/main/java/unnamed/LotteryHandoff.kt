/*
 * Holds a lottery variant and optional deeplink; @JvmOverloads lets Java callers omit the
 * deeplink.
 */
package unnamed

data class LotteryHandoff @JvmOverloads constructor(
    val variant: LotteryVariant,
    val deeplink: String? = null,
)
