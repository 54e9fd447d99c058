/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.error.models

/** An SDK error: a stable id ("payment-failed", "payment-cancelled", "bad-network", ...) and a description. */
open class PrimerError(
    val errorId: String,
    val description: String,
    val diagnosticsId: String = java.util.UUID.randomUUID().toString(),
    val recoverySuggestion: String? = null,
    val errorCode: String? = null,
) {
    override fun toString(): String = "PrimerError(errorId=$errorId, description=$description)"
}
