/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.model

/** A request to the payments API: the host it goes to and its data. */
data class BaseRemoteHostRequest(val host: String, val data: Any?)
