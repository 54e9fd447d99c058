/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.banks.implementation.rpc.domain

import io.primer.android.banks.implementation.rpc.domain.repository.IssuingBankRepository

/** Loads the issuing banks. */
class BanksInteractor(val repository: IssuingBankRepository)

/** Filters the issuing banks by the user's query. */
class BanksFilterInteractor(val repository: IssuingBankRepository)
