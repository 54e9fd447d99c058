package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ViewModel.viewModelScope and Material's indeterminate-animation fraction, under the name their callers use. */
object TimeUtils {
    @JvmStatic fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** How far [playtime] is into the segment starting at [start] and lasting [duration] ms. */
    @JvmStatic fun getFraction(playtime: Int, start: Int, duration: Int): Float = (playtime - start).toFloat() / duration
}
