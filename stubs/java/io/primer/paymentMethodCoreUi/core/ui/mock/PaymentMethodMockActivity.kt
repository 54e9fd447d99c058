/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.paymentMethodCoreUi.core.ui.mock

import androidx.activity.ComponentActivity

/**
 * Test screen that fakes a payment method's flow. m gives the payment method type shown (from the
 * launching intent), i the screen's card view model (none in the stand-in).
 */
open class PaymentMethodMockActivity : ComponentActivity() {
  @JvmField val m: Lazy<String?> = lazy { intent?.getStringExtra("PAYMENT_METHOD_TYPE") }
  @JvmField val i: Lazy<Any?> = lazy { null }
}
