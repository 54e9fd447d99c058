package unnamed

/**
 * Promotions API endpoints.
 */
interface PromoApi {
    @gn3("promo/mobile/acquirepromotion")
    suspend fun acquirePromotion(@vw request: AcquirePromotionRequestDto): AcquirePromotionResponseDto

    /**
     * Overview and promo-code redemption both take PromoRequestDto.
     */
    @gn3("promo/mobile/overview")
    suspend fun getPromotionOverview(@vw request: PromoRequestDto): PromotionOverviewResponseDto


    @gn3("promo/mobile/promocode")
    suspend fun redeemPromoCode(@vw request: PromoRequestDto): PromoCodeResponseDto
}
