package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * How a failed deposit call becomes what the player is shown (ErrorMapper): the backend's error
 * name picks the dialog, and only network and 5xx failures are worth a retry.
 */
class DepositErrorMappingTest {
    @Test
    fun reachedLimitKeyGivesItsPeriodAndClosedAccountWinsOverAmount() {
        val limit = ErrorMapper.resolve(Error(ServerError(400, "Weekly limit reached", 0, "weekDepositLimitReached")))
        assertEquals(DepositLimit("Weekly limit reached", DepositLimitPeriod.WEEK), limit)
        assertEquals(AccountClosedError, ErrorMapper.mapErrors("max_deposit_amount", "", "user_is_locked"))
    }

    @Test
    fun onlyNetworkAndServerSideFailuresAreRetried() {
        assertTrue(ErrorMapper.isRetryable(Error(NetworkUnavailable)))
        assertTrue(ErrorMapper.isRetryable(Error(ServerError(503, null, null, null))))
        assertFalse(ErrorMapper.isRetryable(Error(ServerError(400, "Payment declined", null, null))))
    }
}
