package unnamed

import io.primer.android.components.implementation.domain.PaymentMethodDescriptor
import io.primer.android.paymentmethods.core.composer.PaymentMethodComposer

/** A composer that shows its own screens; start opens them for a payment method. */
interface UiComposer : PaymentMethodComposer {
  fun start(descriptor: PaymentMethodDescriptor)
}
