package unnamed

/** The rules an edited limit must meet before it can be saved. */
object ChallengeStatusMapper {
    private const val MIN_AMOUNT = 1.0

    /**
     * The daily amount must lie between 1 and [defaultDailyCap] (when a cap is set). Weekly must be
     * at least the daily amount and monthly at least the weekly one (or the daily one when no weekly
     * amount is set); 0.0 leaves that period without a limit. Unless [increasesAllowed], a period
     * with a configured limit can only be lowered: a higher amount or a removed limit is blocked.
     */
    @JvmStatic
    fun validateLimits(
        changed: UserPageContact,
        original: UserPageContact,
        defaultDailyCap: Double,
        increasesAllowed: Boolean,
        blockedUntilLabel: String,
    ): LimitValidation {
        fun blocked(new: Double, old: Double) =
            !increasesAllowed && old > 0.0 && (new == 0.0 || new > old)

        val dailyMinimum = changed.daily < MIN_AMOUNT ||
            (defaultDailyCap > 0.0 && changed.daily > defaultDailyCap)
        val weeklyMinimum = changed.weekly != 0.0 && changed.weekly < maxOf(changed.daily, MIN_AMOUNT)
        val monthlyBase = if (changed.weekly > 0.0) changed.weekly else maxOf(changed.daily, MIN_AMOUNT)
        val monthlyMinimum = changed.monthly != 0.0 && changed.monthly < monthlyBase
        return LimitValidation(
            blocked(changed.daily, original.daily),
            dailyMinimum,
            blocked(changed.weekly, original.weekly),
            weeklyMinimum,
            blocked(changed.monthly, original.monthly),
            monthlyMinimum,
            changed != original,
        )
    }
}
