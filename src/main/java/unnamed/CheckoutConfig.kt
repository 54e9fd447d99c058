package unnamed

import android.content.Context

/**
 * What a deposit checkout runs with: the app context, the payment SDK's initializer and the main
 * dispatcher (built by the singleton component and handed to BalanceSyncManager).
 */
class CheckoutConfig(
    val context: Context,
    val checkoutInitializer: PrimerCheckoutInitializer,
    val mainDispatcher: IoDispatcher,
)
