package unnamed

import kotlinx.serialization.Serializable

/**
 * Update client session request model.
 */
@Serializable
data class UpdateClientSessionRequestModelDto(val clientToken: String, val zipCode: String)
