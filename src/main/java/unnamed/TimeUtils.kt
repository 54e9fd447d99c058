package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ViewModel.viewModelScope and Material's indeterminate-animation fraction, under the name their callers use. */
object TimeUtils {
    @JvmStatic fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** How far [playtime] is into the segment starting at [start] and lasting [duration] ms. */
    /** A dollar amount as the app shows it (as AddFundsViewModel): whole amounts without cents ("$25"), others with two ("$25.50"). */
    @JvmStatic fun formatAmount(value: Double): String =
        if (Math.abs(value - value.toLong()) < 0.001) "$" + value.toLong() else String.format(java.util.Locale.US, "$%.2f", value)

    @JvmStatic fun getFraction(playtime: Int, start: Int, duration: Int): Float = (playtime - start).toFloat() / duration
}
