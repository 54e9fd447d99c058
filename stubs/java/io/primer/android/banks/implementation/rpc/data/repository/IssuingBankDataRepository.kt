/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.banks.implementation.rpc.data.repository

import io.primer.android.banks.implementation.rpc.data.datasource.LocalIssuingBankDataSource
import io.primer.android.banks.implementation.rpc.data.datasource.RemoteIssuingBankSuspendDataSource
import io.primer.android.banks.implementation.rpc.domain.repository.IssuingBankRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource

class IssuingBankDataRepository(
    val remoteDataSource: RemoteIssuingBankSuspendDataSource,
    val localDataSource: LocalIssuingBankDataSource,
    val configurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>,
) : IssuingBankRepository
