package unnamed

import android.content.Context
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.data.settings.PrimerSettings

class PrimerCheckoutInitializer {
    private var currentKey: String? = null

    /**
     * Initialize (or re-initialize) Primer with the given checkout client key.
     * No-ops if [key] is blank or identical to the key used in the last call.
     */
    fun initialize(context: Context, key: String) {
        if (key.isBlank() || key == currentKey) return
        PrimerHeadlessUniversalCheckout.current.start(
            context,
            key,
            PrimerSettings(),
            PrimerCallbacks.checkoutListener,
        )
        // The key is recorded only after the call returns, so if the call throws, the key stays
        // unset and the next call retries.
        currentKey = key
    }
}
