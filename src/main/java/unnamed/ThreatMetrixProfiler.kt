/*
 * Runs one device profiling session through TMXProfiling and turns the callback's outcome into a
 * FetchResult. checkLocation starts only when the initializer reports SUCCEEDED and no other
 * profile is running. An atomic flag marks a running profile and is cleared in finally, even if
 * profiling throws or is cancelled. Each profile call is wrapped in a cancellable suspension that
 * ThreatMetrixEndNotifier resumes, and cancelling the coroutine runs the cancellation hook on the
 * profile handle.
 */
package unnamed

import android.location.Location

import com.tortazo.threatmetrix.TMXProfiling
import com.tortazo.threatmetrix.TMXProfilingOptions

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class ThreatMetrixProfiler(
    private val initializer: ThreatMetrixInitializer
) {
    private val profiling = AtomicBoolean(false)

    suspend fun checkLocation(location: Location?): FetchResult {
        if (initializer.status.get() != InitStatus.SUCCEEDED) {
            return Error(UnknownFailure(IllegalStateException("ThreatMetrix is not initialized")))
        }
        // compareAndSet checks and claims the flag in one step. A second concurrent caller gets an
        // error at once instead of waiting.
        if (!profiling.compareAndSet(false, true)) {
            return Error(UnknownFailure(IllegalStateException("ThreatMetrix profiling already running")))
        }
        return try {
            runProfiling(location)
        } finally {
            profiling.set(false)
        }
    }

    private suspend fun runProfiling(location: Location?): FetchResult {
        var retries = 0
        while (true) {
            val outcome = suspendCancellableCoroutine<ResultState> { continuation ->
                val options = TMXProfilingOptions()
                options.setLocation(location)
                // The handle is set only after profile returns, so the notifier and the
                // cancellation hook reach it through this shared ref.
                val handleRef = ProfilingHandleRef(0)
                handleRef.handle = TMXProfiling.getInstance()
                    .profile(options, ThreatMetrixEndNotifier(handleRef, continuation, this))
                continuation.invokeOnCancellation(ProfilingCancellation(handleRef, 5.toByte()))
            }

            when (val result = outcome) {
                is SessionReadyEvent -> {
                    result.handle.sendLandaLioData()
                    return FetchSuccess(result.sessionId)
                }
                is SessionPendingEvent -> {
                    // A pending session waits TIMEOUT, 3 seconds, before sending data and
                    // returning its id.
                    delay(TIMEOUT)
                    result.handle.sendLandaLioData()
                    return FetchSuccess(result.sessionId)
                }
                is ErrorState -> return Error(result.error)
                is RetryPartial -> {
                    // Profile once more before accepting this outcome
                    if (retries >= 1) {
                        result.handle.sendLandaLioData()
                        return FetchSuccess(result.sessionId)
                    }
                    // The first RetryPartial raises retries to 1 and loops. The next RetryPartial
                    // returns its session id.
                    retries++
                }
            }
        }
    }

    companion object {
        private val TIMEOUT = 3.toDuration(DurationUnit.SECONDS)
    }
}
