/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.paymentmethods.core.composer.composable

/** What a payment-method composer asks its UI to do. */
sealed class ComposerUiEvent {
    /** Go to [target]. */
    data class Navigate(val target: Any?) : ComposerUiEvent()

    /** The flow is over; close it. */
    object Finish : ComposerUiEvent()
}
