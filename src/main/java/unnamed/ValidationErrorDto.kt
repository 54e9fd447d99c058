package unnamed

import kotlinx.serialization.Serializable

/**
 * Serializable validation error with an optional model name and optional error details, both
 * defaulting to null.
 */
@Serializable
internal data class ValidationErrorDto(
    val model: String? = null,
    val errors: List<ErrorDetailDto>? = null,
)
