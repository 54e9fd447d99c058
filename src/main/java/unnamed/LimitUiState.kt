package unnamed

/**
 * The deposit-limits screen: [cooling] is the deposit limit's section and [excluding] the spend
 * limit's, with the default caps an edit may not exceed.
 */
data class LimitUiState(
    val loading: Boolean,
    val cooling: LimitSectionUi,
    val excluding: LimitSectionUi,
    val depositCap: Double,
    val spendCap: Double,
    val editing: Boolean,
)
