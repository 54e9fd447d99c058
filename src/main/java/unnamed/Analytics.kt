package unnamed

import unnamed.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The signed-in customer's profile, kept in Room (`user`): written from the access token's claims
 * when a session is trusted, cleared on logout.
 */
class Analytics(
    private val userDao: UserDao,
    private val customerDataParser: CustomerDataParser,
    val dispatcher: CoroutineDispatcher,
) {
    /** The context the stored customer is read and cleared on. */
    val ioContext: CoroutineDispatcher get() = dispatcher

    fun fetchAttemptConfig(): UserEntity? = userDao.getUser()

    fun currentCustomer(): UserEntity? = userDao.getUser()

    /** The stored customer as profile info (null when none), read on [dispatcher]; the continuation passed last. */
    fun currentUser(continuation: Continuation<*>): Any? =
        SuspendCalls.call(continuation) { withContext(dispatcher) { currentCustomer()?.toProfileInfo() } }

    fun clearUserData() {
        userDao.deleteAll()
    }

    /**
     * Stores the profile the token's claims describe. A token of a customer not yet signed up (no
     * legacy id) stores nothing.
     */
    fun trustDeviceToken(token: String, deviceToken: String, tacAccepted: Boolean): Result<Unit> {
        val claims = customerDataParser.toCustomer(token)
        if (claims.legacyCustomerId <= 0) return Result.Success(Unit)
        userDao.deleteAll()
        userDao.insert(
            UserEntity(
                claims.legacyCustomerId.toLong(), claims.legacyCustomerId, claims.customerType, claims.email,
                deviceToken, claims.givenName, claims.familyName, claims.birthdate, claims.postalCode,
                claims.serialId, claims.segmentId,
            ),
        )
        return Result.Success(Unit)
    }
}
