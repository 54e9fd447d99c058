package unnamed

import kotlinx.coroutines.withContext
import unnamed.result.Result

/** The spend limit, under the name the limits view model uses. */
val CustomerLimits.loss: SignupOptions get() = spend

/** The daily cap a deposit limit may be set to. */
val CustomerLimits.depositCurrentLimit: Double get() = defaultDepositLimit

/** The daily cap a spend limit may be set to. */
val CustomerLimits.lossCurrentLimit: Double get() = defaultSpendLimit

/** An amount for display; no amount shows as zero. */
fun Double?.orZero(): String = TimeUtils.formatAmount(this ?: 0.0)

inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}

inline fun <T> Result<T>.onFailure(action: (ErrorCode) -> Unit): Result<T> {
    if (this is Result.Error) action(error)
    return this
}

/**
 * The customer's deposit and spend limits from LimitsApi, on the coordinator's dispatcher. A
 * missing or zero default cap falls back to 600 (deposit) and 750 (spend).
 */
suspend fun SyncCoordinator.getLimit(@Suppress("UNUSED_PARAMETER") userId: String): Result<CustomerLimits> =
    withContext(dispatcher) {
        json.callAndMapErrorResult {
            val dto = limitsApi.getAllLimits()
            CustomerLimits(
                SignupOptions(dto.depositDayLimitValue, dto.depositWeekLimitValue, dto.depositMonthLimitValue),
                SignupOptions(dto.spendDayLimitValue, dto.spendWeekLimitValue, dto.spendMonthLimitValue),
                dto.defaultDepositLimitValue?.takeIf { it != 0.0 } ?: 600.0,
                dto.defaultSpendLimitValue?.takeIf { it != 0.0 } ?: 750.0,
                dto.depositLimitCreated,
                dto.spendLimitCreated,
                dto.utcServerTime,
            )
        }
    }
