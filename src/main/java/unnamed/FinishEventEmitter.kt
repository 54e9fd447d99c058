package unnamed

import io.primer.android.paymentmethods.core.composer.composable.ComposerUiEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that emits [ComposerUiEvent.Finish] to the owner's UI events.
 */
fun finishEventEmitter(owner: UiEventComposer): suspend CoroutineScope.() -> Unit = {
    owner.uiEvents.emit(ComposerUiEvent.Finish)
}
