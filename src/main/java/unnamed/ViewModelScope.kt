package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ViewModel.viewModelScope (androidx.lifecycle) under the name its callers use (see ViewModelScopes). */
object ViewModelScope {
    @JvmStatic fun of(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
