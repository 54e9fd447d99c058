/*
 * Declares the suspend Retrofit endpoints for loyalty rewards, challenges, transactions and users,
 * each keyed by a numeric customerId sent as either a path segment or a query parameter.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyApi {

    /**
     * Returns no body, and the Idempotency-Key header is sent exactly as the caller supplies it.
     */
    @POST("loyalty/api/rewards/{rewardId}/redeem")
    suspend fun redeemReward(
        @Path("rewardId") rewardId: String,
        @Query("customerId") customerId: Int,
        @Query("quantity") quantity: Int,
        @Header("Idempotency-Key") idempotencyKey: String
    )

    /**
     * Shares the rewards/ prefix with redeem, but here the path segment is the customer, not a
     * reward.
     */
    @GET("loyalty/api/rewards/{customerId}")
    suspend fun getRewards(
        @Path("customerId") customerId: Int
    ): List<RewardCriteriaAttrDto>

    @POST("loyalty/api/challenges/{challengeId}/claim")
    suspend fun claimChallenge(
        @Path("challengeId") challengeId: String,
        @Query("customerId") customerId: Int
    ): ChallengeClaimResponseDto

    /**
     * The page and perPage values are forwarded without any range check.
     */
    @GET("loyalty/api/challenges/customer/{customerId}")
    suspend fun getChallenges(
        @Path("customerId") customerId: Int,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): List<ChallengeDto>

    @POST("loyalty/api/challenges/{challengeId}/opt-in")
    suspend fun optInChallenge(
        @Path("challengeId") challengeId: String,
        @Query("customerId") customerId: Int
    ): Boolean

    @GET("loyalty/api/transactions/{customerId}")
    suspend fun getTransactions(
        @Path("customerId") customerId: Int
    ): List<LoyaltyMonthlyTransactionsDto>

    /**
     * Returns no body, so success is known only by the call not throwing.
     */
    @POST("loyalty/api/users/opt-in/{customerId}")
    suspend fun optInUser(
        @Path("customerId") customerId: Int
    )

    @GET("loyalty/api/users/{customerId}")
    suspend fun getUser(
        @Path("customerId") customerId: Int
    ): RewardsData
}
