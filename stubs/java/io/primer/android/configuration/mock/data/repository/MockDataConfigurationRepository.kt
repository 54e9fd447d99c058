/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.mock.data.repository

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.mock.data.datasource.RemoteFinalizeMockedFlowDataSource
import io.primer.android.configuration.mock.domain.repository.MockConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource

class MockDataConfigurationRepository(
    val configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
    val remoteDataSource: RemoteFinalizeMockedFlowDataSource,
) : MockConfigurationRepository
