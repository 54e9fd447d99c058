/*
 * Declares one suspending POST to the tac accept endpoint, marked SendAppId.
 */
package unnamed

import retrofit2.http.POST
import com.dramenix.gameservices.core.network.SendAppId

interface TacAcceptService {

    @SendAppId
    @POST("identity/api/v1/Customer/tac/accept")
    suspend fun acceptTac()
}
