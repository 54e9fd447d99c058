package unnamed

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The self-exclusion catalog API, resolved from the service registry (ServiceProvider case 117). */
interface CatalogSource {
    @GET("identity/api/v1/Customer/self-exclusion/catalog")
    suspend fun getCatalog(): SelfExclusionCatalogResponseDto

    @POST("identity/api/v1/Customer/self-exclusion")
    suspend fun applySelfExclusion(@Body request: SelfExclusionRequestDto): SelfExclusionDetailsDto
}
