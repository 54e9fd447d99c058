package unnamed

import kotlinx.serialization.Serializable

/**
 * The profile's self-exclusion details (CustomerProfileResponseDto.selfExclusionDetails), in the
 * shape SelfExclusionDetailsDtoSerializer writes by hand (serial name
 * com.dramenix.gameservices.core.user.dto.SelfExclusionDetailsDto, five optional elements; absent
 * ones keep 0, "" and false). The plugin builds the serializer.
 */
@Serializable
data class SelfExclusionDetailsDto(
    val typeId: Int = 0,
    val typeName: String = "",
    val intervalId: Int = 0,
    val intervalDescription: String = "",
    val isPermanent: Boolean = false,
)
