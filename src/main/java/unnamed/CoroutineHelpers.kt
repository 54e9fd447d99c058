package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** kotlinx.coroutines.delay and ViewModel.viewModelScope under the name their callers use. */
object CoroutineHelpers {
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    @JvmStatic fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
