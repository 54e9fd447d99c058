package unnamed

import kotlinx.serialization.Serializable

/**
 * An error body as the catalog/session endpoints send it: a top-level type, code, message and
 * error, plus a list of error items. Every field defaults to null so a partial body still decodes.
 */
@Serializable
data class ApiErrorBody(
    val type: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val error: String? = null,
    val errors: List<ApiErrorItem>? = null,
)

/** One item of [ApiErrorBody.errors]. */
@Serializable
data class ApiErrorItem(
    val type: String? = null,
    val error: String? = null,
    val code: Int? = null,
    val message: String? = null,
    val detail: String? = null,
)
