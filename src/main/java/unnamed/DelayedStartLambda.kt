/*
 * Suspends the calling coroutine for 500 milliseconds, then returns.
 */
package unnamed

import kotlinx.coroutines.delay

class DelayedStartLambda {
    suspend fun run() {
        delay(500L)
    }
}
