/* Stand-in for a type of the payment SDK (io.primer) that the tree names in package unnamed: a payment-method
 * composer with its stream of UI events, written from its caller. */
package unnamed

import io.primer.android.paymentmethods.core.composer.composable.ComposerUiEvent
import kotlinx.coroutines.flow.MutableSharedFlow

interface UiEventComposer {
    val uiEvents: MutableSharedFlow<ComposerUiEvent>
}
