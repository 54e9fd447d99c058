/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.phoneMetadata.data.datasource

import io.primer.android.core.data.network.PrimerHttpClient

/** Looks phone numbers up at the payments API (country code, national number). */
class RemotePhoneMetadataDataSource(val httpClient: PrimerHttpClient)
