/*
 * Declares a Retrofit GET for the list of states, marked NoAuth.
 */
package unnamed

import retrofit2.http.GET
import com.dramenix.gameservices.core.network.NoAuth

interface StatesApi {
    @NoAuth
    @GET("appapi/1.0.10/api/data/states")
    suspend fun fetchStates(): List<StateDto>
}
