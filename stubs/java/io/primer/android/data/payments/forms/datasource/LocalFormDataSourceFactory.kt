/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.data.payments.forms.datasource

import io.primer.android.domain.helper.CountriesRepository
import io.primer.android.ui.settings.PrimerTheme

/** Builds the form a payment method asks for, from the SDK's own definitions. */
open class LocalFormDataSourceFactory() {
    var theme: PrimerTheme? = null
    var countriesRepository: CountriesRepository? = null

    constructor(theme: PrimerTheme, countriesRepository: CountriesRepository) : this() {
        this.theme = theme
        this.countriesRepository = countriesRepository
    }
}
