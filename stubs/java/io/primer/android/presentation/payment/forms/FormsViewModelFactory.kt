/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.presentation.payment.forms

import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.domain.payments.forms.FormsInteractor

/** Builds the forms screen's view model. */
class FormsViewModelFactory(val formsInteractor: FormsInteractor, val analyticsInteractor: AnalyticsInteractor)
