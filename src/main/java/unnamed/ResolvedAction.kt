/*
 * Record of an action's id, type, params text and optional delay.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable

data class ResolvedAction(
    val id: String,
    val type: String,
    val params: String,
    val delayMs: Long?,
) : JSONDeserializable
