/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.paymentmethods.core.composer.registry

/** The composers that drive each payment method's flow, by type. */
open class PaymentMethodComposerRegistry

/** The composers for paying with saved (vaulted) payment methods. */
open class VaultedPaymentMethodComposerRegistry
