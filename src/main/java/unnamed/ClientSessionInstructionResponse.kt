/*
 * Parsed client-session instruction with an optional current attempt.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

data class ClientSessionInstructionResponse(
    val clientInstruction: ClientInstructionDataResponse,
    val currentAttempt: CurrentAttempt?
) : JSONDeserializable {
    companion object {
        @JvmField
        val DESERIALIZER: JSONObjectDeserializer<ClientSessionInstructionResponse> =
            ClientInstructionDeserializer(5)
    }
}
