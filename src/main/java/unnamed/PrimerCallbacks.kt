package unnamed

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener

/** The listener the checkout starts with, before a screen registers its own. */
object PrimerCallbacks {
    val checkoutListener: PrimerHeadlessUniversalCheckoutListener = EmptyCheckoutListener.INSTANCE
}
