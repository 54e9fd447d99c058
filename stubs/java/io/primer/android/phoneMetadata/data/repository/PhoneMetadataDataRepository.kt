/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.phoneMetadata.data.repository

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.phoneMetadata.data.datasource.RemotePhoneMetadataDataSource

/** Phone-number metadata for the session, from the payments API named by the cached configuration. */
class PhoneMetadataDataRepository(
    val configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
    val remoteDataSource: RemotePhoneMetadataDataSource,
)
