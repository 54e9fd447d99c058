/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.clientToken.core.token.data.model

/** The session's client token as the SDK keeps it. */
data class ClientToken(val accessToken: String)
