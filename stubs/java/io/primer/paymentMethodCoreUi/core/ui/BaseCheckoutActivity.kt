/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.paymentMethodCoreUi.core.ui

/** The activity that hosts the SDK's own checkout screens. */
open class BaseCheckoutActivity : android.app.Activity()
