/*
 * Holds a parsed client instruction: its type, poll delay in milliseconds and optional payload.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable

data class ClientInstructionDataResponse(
    val type: ClientInstructionType,
    val pollDelayMilliseconds: Long,
    val payload: String?
) : JSONDeserializable
