/*
 * Three names for one lookup, each returning the view model's own coroutine scope, which androidx
 * cancels when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ViewModel.viewModelScope (androidx.lifecycle) under the names its callers use. */
object ViewModelScopes {
    @JvmStatic fun of(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
    @JvmStatic fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
    @JvmStatic fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
