/*
 * Keeps the last fetched wallet balance and a pending-sync baseline, and reports how balance syncs
 * end. Each fetch reads the epoch first and stores its result through updateBalance, which refuses
 * it if the epoch changed meanwhile. schedulePending records the baseline, and syncBalance polls
 * until the fetched balance moves away from it, then clears it and logs the outcome. stateLock,
 * resultLock and the cache's own lock guard separate fields.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

class BalanceSyncManager(
    val api: PaymentApi,
    internal val walletClient: Analytics,
    private val timeSource: CheckoutConfig,
    internal val dispatcher: ConfigBase,
    private val analytics: AnalyticsTracker,
    private val config: IoDispatcher?,
) : BalanceSource {
    /**
     * Guards epoch, lastBalance, lastBalanceTimeMs, pendingSync and hasPending; getEpoch takes it
     * too.
     */
    private val stateLock = Any()
    internal val syncLock = Any()
    private val resultLock = Any()
    /**
     * Results fetched under one epoch value are only kept while it still holds; updateBalance,
     * setLastResult and logSyncResult all compare against it.
     */
    private var epoch = 0
    private val cache = ResponseCache(Any(), mutableMapOf())
    private var lastBalance: WalletBalance? = null
    private var lastBalanceTimeMs: Long = 0L
    internal var cachedConfig: CachedPaymentConfig? = null
    internal var cachedConfigEpoch: Int = 0
    private var pendingSync: PendingSync? = null
    private var hasPending: Boolean = false
    private var lastResult: WithdrawalOptions? = null

    companion object {
        /**
         * Pause between sync attempts; with 15 attempts and no pause after the last, polling waits
         * at most 14 × 550 = 7700 ms besides the fetches themselves.
         */
        private val RETRY_DELAY: Duration = 550.toDuration(DurationUnit.MILLISECONDS)
    }

    override fun resetPending() {
        synchronized(stateLock) {
            hasPending = false
            pendingSync = null
        }
    }

    override fun clearCache() {
        // Bumping generation under the same lock lets holders of an older generation tell their
        // entries were dropped.
        synchronized(cache.lock) {
            cache.map.clear()
            cache.generation++
        }
    }

    override suspend fun fetchBalance(updateTimestamp: Boolean): CatalogResult {
        // Read before the fetch so an epoch change while it runs makes updateBalance reject the
        // result; a failed fetch is returned as is and stores nothing.
        val currentEpoch = getEpoch()
        val result = ResultUtils.callAndMapErrorResult(
            dispatcher, BalanceFetchLambda(this, null, 0)
        )
        if (result is CatalogSuccess && !updateBalance(result.value as WalletBalance, currentEpoch, updateTimestamp)) {
            return CatalogFailure(
                UnknownFailure(
                    IllegalStateException("Balance fetch cancelled by logout")
                )
            )
        }
        return result
    }

    // Polls the balance until it differs from the pending one or the attempts run out.
    override suspend fun syncBalance(pending: PendingSync): CatalogResult? {
        val startMark = kotlin.time.TimeSource.Monotonic.markNow()
        val currentEpoch = getEpoch()
        var lastSeenBalance: WalletBalance? = null
        var lastFailure: CatalogFailure? = null
        var attemptsUsed = 0
        val maxAttempts = 15
        var attempt = 0
        while (attempt < maxAttempts) {
            attemptsUsed = attempt + 1
            val result = ResultUtils.callAndMapErrorResult(
                dispatcher, BalanceFetchLambda(this, null, 1)
            )
            when (result) {
                is CatalogSuccess -> {
                    val balance = result.value as WalletBalance
                    lastSeenBalance = balance
                    // Only a change above 0.001 counts: with pending 10.00, a fetched 10.0005
                    // keeps polling while 10.01 ends the sync as CHANGED.
                    if (abs(balance.skillGameBalance - pending.balance) > 0.001) {
                        if (!updateBalance(balance, currentEpoch, true)) {
                            resetPending()
                            return CatalogFailure(
                                UnknownFailure(
                                    IllegalStateException("Balance sync cancelled by logout")
                                )
                            )
                        }
                        resetPending()
                        logSyncResult(
                            currentEpoch,
                            startMark,
                            pending,
                            attemptsUsed,
                            SyncOutcome.CHANGED
                        )
                        return result
                    }
                }
                is CatalogFailure -> {
                    // This error kind, which runWithWallet returns for a missing or invalid
                    // profile, ends the sync at once; other failures are kept and retried.
                    if (result.error is FetchErrorKind) {
                        resetPending()
                        val outcome = if (lastSeenBalance != null) SyncOutcome.UNCHANGED else SyncOutcome.FAILED
                        logSyncResult(
                            currentEpoch,
                            startMark,
                            pending,
                            attemptsUsed,
                            outcome
                        )
                        return result
                    }
                    lastFailure = result
                }
            }
            if (attempt < maxAttempts - 1) {
                delay(RETRY_DELAY)
            }
            attempt++
        }
        // Attempts ran out: the last balance seen, even if equal to the pending one, is stored and
        // returned as UNCHANGED; with none, the last failure is returned as FAILED.
        resetPending()
        if (lastSeenBalance != null) {
            // An epoch change here returns a failure without logging, since logSyncResult would
            // skip it anyway.
            if (!updateBalance(lastSeenBalance, currentEpoch, true)) {
                return CatalogFailure(
                    UnknownFailure(
                        IllegalStateException("Balance sync cancelled by logout")
                    )
                )
            }
            logSyncResult(
                currentEpoch,
                startMark,
                pending,
                attemptsUsed,
                SyncOutcome.UNCHANGED
            )
            return CatalogSuccess(lastSeenBalance)
        }
        logSyncResult(
            currentEpoch,
            startMark,
            pending,
            attemptsUsed,
            SyncOutcome.FAILED
        )
        return lastFailure ?: CatalogFailure(
            UnknownFailure(
                IllegalStateException("Balance sync produced no result")
            )
        )
    }

    override fun updateBalance(balance: WalletBalance, expectedEpoch: Int, updateTimestamp: Boolean): Boolean {
        synchronized(stateLock) {
            if (expectedEpoch != epoch) return false
            lastBalance = balance
            lastBalanceTimeMs = if (updateTimestamp) System.currentTimeMillis() else 0L
            return true
        }
    }

    override fun setLastResult(result: WithdrawalOptions, expectedEpoch: Int) {
        synchronized(resultLock) {
            // getEpoch takes stateLock while resultLock is held; a result from an older epoch is
            // dropped silently.
            if (expectedEpoch == getEpoch()) {
                lastResult = result
            }
        }
    }

    fun logSyncResult(
        expectedEpoch: Int,
        startMark: kotlin.time.TimeSource.Monotonic.ValueTimeMark,
        pending: PendingSync,
        attempts: Int,
        outcome: SyncOutcome,
    ) {
        if (expectedEpoch != getEpoch()) return
        // Rounded down to whole 100 ms: 1234 ms elapsed is reported as 1200.
        val durationMs = startMark.elapsedNow().inWholeMilliseconds / 100 * 100
        val map = mapOf(
            "trigger" to pending.trigger.label,
            "outcome" to outcome.label,
            "attempts_used" to attempts.toString(),
            "duration_ms" to durationMs.toString()
        )
        analytics.track(AnalyticsEvent.BALANCE_SYNC_RESULT, map)
        val logger: Logger = LoggerFactory.instance
        logger.tag("Wallet")
        logger.debug("balance_sync_result %s", map)
    }

    override fun schedulePending(fallbackBalance: Double?, trigger: SyncTrigger) {
        // The cache is cleared on every call, even when a pending sync already exists and nothing
        // else changes.
        clearCache()
        synchronized(stateLock) {
            if (hasPending) return
            val balance = lastBalance
            // Baseline is the last stored skillGameBalance, else fallbackBalance; with neither,
            // nothing is scheduled. Without a stored balance the total is taken to equal the
            // baseline.
            val value = if (balance != null) balance.skillGameBalance else fallbackBalance ?: return
            val totalBalance = if (balance != null) balance.totalBalance else value
            pendingSync = PendingSync(value, totalBalance, trigger)
            hasPending = true
        }
    }

    override suspend fun resolveStatus(statusResponse: TransactionStatusResponseDto): CheckoutFinalizeResult {
        // Lowercased with Locale.ROOT so SETTLED or Failed match; any status other than settled or
        // failed, null included, counts as pending.
        val status: String? = statusResponse.status?.lowercase(Locale.ROOT)
        val description: String? = statusResponse.description
        if (status == "settled") {
            return CheckoutFinalizeResult(TransactionState.Settled, description)
        }
        if (status != "failed") {
            return CheckoutFinalizeResult(TransactionState.Pending, description)
        }
        var failureReason: String? = null
        try {
            // Asks the API for a more specific failure reason; cancellation is rethrown so the
            // coroutine still stops, any other exception leaves the reason null.
            failureReason = api.getPaymentStatus(
                LoginRequest(statusResponse.primerId, statusResponse.transactionId)
            ).description
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to the status description below.
        }
        var message: String? = null
        if (failureReason != null) {
            // A blank reason counts as missing, so whitespace from the API falls back to the
            // status response's own description.
            if (failureReason.isBlank()) {
                failureReason = null
            }
            message = failureReason
        }
        if (message == null) {
            message = statusResponse.description
        }
        return CheckoutFinalizeResult(TransactionState.Failed, message)
    }

    override fun getEpoch(): Int = synchronized(stateLock) { epoch }

    override suspend fun <T> runWithWallet(block: suspend (ProfileInfo) -> T): Any? {
        val profileInfo = walletClient.fetchProfile()
        // With no valid profile the block never runs and the caller gets
        // CatalogFailure(FetchErrorKind); otherwise the block's errors are mapped by
        // callAndMapErrorResult.
        if (profileInfo == null || !profileInfo.isValid()) {
            return CatalogFailure(FetchErrorKind)
        }
        return ResultUtils.callAndMapErrorResult(dispatcher) { block(profileInfo) }
    }

}
