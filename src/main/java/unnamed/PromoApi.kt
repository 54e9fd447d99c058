/*
 * Declares Retrofit suspend POST calls for promotions, each posting a request DTO body and
 * returning the parsed response DTO.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Promotions API endpoints.
 */
interface PromoApi {
    @POST("promo/mobile/acquirepromotion")
    suspend fun acquirePromotion(@Body request: AcquirePromotionRequestDto): AcquirePromotionResponseDto

    @POST("promo/mobile/overview")
    suspend fun getPromotionOverview(@Body request: PromoRequestDto): PromotionOverviewResponseDto


    /**
     * Shares PromoRequestDto with the overview call.
     */
    @POST("promo/mobile/promocode")
    suspend fun redeemPromoCode(@Body request: PromoRequestDto): PromoCodeResponseDto
}
