/*
 * Declares Retrofit suspend endpoints that read all limits, check the deposit and spend limits,
 * and add either limit. The add calls return the raw response body instead of a parsed object.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

// ─── API ─────────────────────────────────────────────────────────────────────

interface LimitsApi {

    @GET("w4g/api/App/all-limits")
    suspend fun getAllLimits(): AllLimitsDto

    @GET("w4g/api/App/deposit-limit/check")
    suspend fun checkDepositLimit(): LimitCheckRecordDto

    @GET("w4g/api/App/spend-limit/check")
    suspend fun checkSpendLimit(): LimitCheckRecordDto

    @POST("w4g/api/App/deposit-limit/add")
    suspend fun addDepositLimit(@Body body: LimitDto): ResponseBody

    @POST("w4g/api/App/spend-limit/add")
    suspend fun addSpendLimit(@Body body: LimitDto): ResponseBody
}
