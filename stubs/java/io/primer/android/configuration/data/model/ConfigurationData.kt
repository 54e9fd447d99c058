/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.data.model

/** The checkout configuration the SDK works against; baseUrl is the payments API. */
data class ConfigurationData(val baseUrl: String, val clientToken: String? = null)
