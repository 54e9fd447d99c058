package unnamed

import com.dramenix.gameservices.core.network.SendAppId

interface TacAcceptService {

    /**
     * The call yields no value, so callers have no response body to read.
     */
    @SendAppId
    @fn3("identity/api/v1/Customer/tac/accept")
    suspend fun acceptTac()
}
