/*
 * A serializable customer profile in which every field defaults to null, so a payload missing any
 * key still decodes; the four id-like fields are held as JsonElementValue rather than a fixed
 * type.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CustomerProfileResponseDto(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirth: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val postalCode: String? = null,
    val segmentId: JsonElementValue? = null,
    val serialId: JsonElementValue? = null,
    val typeId: JsonElementValue? = null,
    val idLegacy: JsonElementValue? = null,
    val selfExclusionDetails: SelfExclusionDetailsDto? = null,
)
