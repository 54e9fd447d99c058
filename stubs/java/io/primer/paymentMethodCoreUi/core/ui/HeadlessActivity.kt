/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.paymentMethodCoreUi.core.ui

import androidx.activity.ComponentActivity
import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerPaymentMethodComposerRegistry
import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerVaultedPaymentMethodComposerRegistry
import io.primer.android.payments.core.tokenization.data.repository.TokenizedPaymentMethodDataRepository

/**
 * Invisible activity that runs a payment method's composer. w gives the tokenized-data repository,
 * i and m the composer registries, y the composer started.
 */
open class HeadlessActivity : ComponentActivity() {
  @JvmField val w: Lazy<TokenizedPaymentMethodDataRepository> = lazy { TokenizedPaymentMethodDataRepository() }
  @JvmField val i: Lazy<PrimerPaymentMethodComposerRegistry> = lazy { PrimerPaymentMethodComposerRegistry() }
  @JvmField val m: Lazy<PrimerVaultedPaymentMethodComposerRegistry> = lazy { PrimerVaultedPaymentMethodComposerRegistry() }
  @JvmField var y: Any? = null
}
