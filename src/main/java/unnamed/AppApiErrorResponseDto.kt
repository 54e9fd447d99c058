/*
 * Error body from the API, parsed with kotlinx.serialization. Every field defaults to null, so a
 * response that lacks any key still parses, and errors is kept as raw JSON elements.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AppApiErrorResponseDto(
    val type: String? = null,
    val title: String? = null,
    val detail: String? = null,
    val instance: String? = null,
    val code: Int? = null,
    val errorName: String? = null,
    val retryAfter: Int? = null,
    val timestamp: String? = null,
    val traceId: String? = null,
    val errors: List<JsonElement>? = null
)
