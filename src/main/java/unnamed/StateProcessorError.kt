/*
 * Holds an error's code, message and diagnostics id, and is deserializable from JSON.
 */
package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable

data class StateProcessorError(
    val code: String,
    val message: String,
    val diagnosticsId: String,
) : JSONDeserializable
