/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network.helpers

/** Severity of a transport message. */
enum class SeverityHelper { INFO, WARN, ERROR }
