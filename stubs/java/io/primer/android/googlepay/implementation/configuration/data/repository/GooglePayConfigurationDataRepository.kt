/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.googlepay.implementation.configuration.data.repository

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.data.settings.PrimerSettings

/** The Google Pay configuration read from the cached checkout configuration and the settings. */
class GooglePayConfigurationDataRepository(
    val configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
    val settings: PrimerSettings,
)
