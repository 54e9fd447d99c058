/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.clientToken.core.validation.data.repository

import io.primer.android.clientToken.core.validation.data.datasource.ValidationTokenDataSource
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource

/** Validates client tokens against the payments API named by the cached configuration. */
class ValidateClientTokenDataRepository(
    val configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
    val validationTokenDataSource: ValidationTokenDataSource,
)
