package unnamed

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

/**
 * State-processing outcome holding the new state string with an optional resolved action, terminal
 * state and error, parsed from JSON through the static DESERIALIZER.
 */
data class ProcessingResult(
    val newState: String,
    val action: ResolvedAction?,
    val terminal: TerminalState?,
    val error: StateProcessorError?
) : JSONDeserializable {

    companion object {
        @JvmField
        val DESERIALIZER: JSONObjectDeserializer<ProcessingResult> =
            ProcessingResultDeserializer()
    }
}
