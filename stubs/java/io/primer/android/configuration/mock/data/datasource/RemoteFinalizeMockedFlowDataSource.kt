/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.mock.data.datasource

import io.primer.android.core.data.network.PrimerHttpClient

/** Tells the payments API that a mocked flow finished. */
class RemoteFinalizeMockedFlowDataSource(val httpClient: PrimerHttpClient)
