package unnamed

import java.time.Instant

/** Kinds of promotion the screens tell apart. */
enum class PromotionType { Deposit, FreeMatch, Other }

/**
 * Where a promotion stands for the player: Active (taken and running), Acquired, and the add-funds
 * states Applied / NotApplied / Hidden.
 */
enum class PromotionStatus { Active, Acquired, Applied, NotApplied, Hidden }

/** A promotion as the promotions screen, the lobby's reward cards and add funds show it. */
data class PromotionData(
    val id: Int,
    val title: String,
    val description: String,
    val code: String?,
    val type: PromotionType,
    val status: PromotionStatus,
    /** The deposit that qualifies for the promotion. */
    val qualifyingAmount: Double,
    val expiresAt: Instant?,
)

/** Builds PromotionData from the backend's promotion DTOs. */
object PromotionMapper {
    /** Null for an entry without an id, which can't be told apart from others. */
    fun map(dto: PromotionDto, status: PromotionStatus): PromotionData? {
        val id = dto.id ?: return null
        return PromotionData(
            id = id,
            title = dto.title ?: dto.name.orEmpty(),
            description = dto.description.orEmpty(),
            code = dto.code,
            type = when (dto.type) {
                "Deposit", "DepositMatch" -> PromotionType.Deposit
                "FreeMatch" -> PromotionType.FreeMatch
                else -> PromotionType.Other
            },
            status = status,
            qualifyingAmount = dto.minDeposit ?: 0.0,
            expiresAt = dto.expiryDate?.let { runCatching { Instant.parse(it) }.getOrNull() },
        )
    }
}
