/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.core.paymentmethods.composer.registry

import io.primer.android.paymentmethods.core.composer.PaymentMethodComposer

/** Composers for vaulted payment methods; a maps a payment method type to its composer. */
class PrimerVaultedPaymentMethodComposerRegistry {
  @JvmField val a: MutableMap<String, PaymentMethodComposer> = HashMap()
}
