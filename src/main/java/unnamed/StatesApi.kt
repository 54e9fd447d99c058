package unnamed

import com.dramenix.gameservices.core.network.NoAuth

interface StatesApi {
    /**
     * Returns the whole list in one call, and the path fixes the API version.
     */
    @NoAuth
    @Endpoint("appapi/1.0.10/api/data/states")
    suspend fun fetchStates(): List<StateDto>
}
