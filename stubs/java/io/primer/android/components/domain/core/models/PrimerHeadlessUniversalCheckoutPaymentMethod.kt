/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.domain.core.models

import io.primer.android.PrimerSessionIntent

/** How a payment method is driven: raw data the app collects, or the SDK's own UI. */
enum class PrimerPaymentMethodManagerCategory { RAW_DATA, NATIVE_UI, COMPONENT_WITH_REDIRECT }

/** A payment method the session offers, with the intents and managers it supports. */
data class PrimerHeadlessUniversalCheckoutPaymentMethod(
    val paymentMethodType: String,
    val sessionIntents: List<PrimerSessionIntent>,
    val categories: List<PrimerPaymentMethodManagerCategory>,
)
