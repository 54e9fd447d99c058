/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.core.paymentmethods.composer.registry

import io.primer.android.paymentmethods.core.composer.PaymentMethodComposer

/** Composers by payment method type; a looks one up (null when the type has none). */
class PrimerPaymentMethodComposerRegistry {
  private val composers = HashMap<String, PaymentMethodComposer>()

  fun register(paymentMethodType: String, composer: PaymentMethodComposer) {
    composers[paymentMethodType] = composer
  }

  fun a(paymentMethodType: String): PaymentMethodComposer? = composers[paymentMethodType]
}
