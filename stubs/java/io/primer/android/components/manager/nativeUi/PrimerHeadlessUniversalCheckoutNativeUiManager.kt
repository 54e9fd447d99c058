/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.manager.nativeUi

import android.content.Context
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import java.util.UUID

/**
 * Shows a payment method in the SDK's own UI. The stand-in has no UI: the method is taken as chosen
 * and tokenized, and the payment is created; its outcome reaches the checkout listener.
 */
class PrimerHeadlessUniversalCheckoutNativeUiManager(private val paymentMethodType: String) {

    /** Throws when the session does not offer the method for [sessionIntent]. */
    fun showPaymentMethod(context: Context, sessionIntent: PrimerSessionIntent) {
        val checkout = PrimerHeadlessUniversalCheckout.current
        checkout.validate(paymentMethodType, sessionIntent, PrimerPaymentMethodManagerCategory.NATIVE_UI)?.let { throw it }
        checkout.listener?.r(paymentMethodType)
        checkout.pay(PrimerPaymentMethodTokenData("tok_" + UUID.randomUUID().toString().replace("-", ""), paymentMethodType))
    }
}
