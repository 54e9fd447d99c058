/*
 * Serializable customer record with an id, contact details and name; every field is required.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CustomerInfoDto(
    val customerId: String,
    val phone: String,
    val email: String,
    val firstName: String,
    val lastName: String
)
