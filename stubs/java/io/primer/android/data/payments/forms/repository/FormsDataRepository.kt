/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.data.payments.forms.repository

import io.primer.android.data.payments.forms.datasource.LocalFormDataSourceFactory
import io.primer.android.domain.payments.forms.repository.FormsRepository

class FormsDataRepository(val factory: LocalFormDataSourceFactory) : FormsRepository
