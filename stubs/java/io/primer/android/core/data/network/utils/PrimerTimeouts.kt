/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network.utils

/** Request timeouts in milliseconds. */
object PrimerTimeouts {
    const val DEFAULT_TIMEOUT: Long = 60_000L
}
