/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components

import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerPaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.composer.InternalNativeUiPaymentMethodComponent

/** Starts native-UI payment methods; f supplies composers, i is the component currently shown. */
class DefaultNativeUiManagerHeadlessManagerDelegate(
    @JvmField val f: PrimerPaymentMethodComposerRegistry = PrimerPaymentMethodComposerRegistry(),
) {
  @JvmField var i: InternalNativeUiPaymentMethodComponent? = null
}
