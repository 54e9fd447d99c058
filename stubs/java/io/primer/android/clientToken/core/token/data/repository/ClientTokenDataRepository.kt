/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.clientToken.core.token.data.repository

import io.primer.android.clientToken.core.token.data.model.ClientToken
import io.primer.android.core.data.datasource.BaseCacheDataSource

/** The client token of the current session, kept in [cacheDataSource]. */
class ClientTokenDataRepository(val cacheDataSource: BaseCacheDataSource<ClientToken, String>)
