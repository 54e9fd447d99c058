package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.wallet.ui.fragments.TransactionHistoryFragment

/** Collects the view model's state into a [TransactionHistoryCollector]. */
internal suspend fun collectTransactionState(fragment: TransactionHistoryFragment) {
    val grid = fragment.getViewModel().uiState
    // Selector 0 handles state; the events collector uses 1.
    val collector = TransactionHistoryCollector(fragment, 0.toByte())
    grid.flow.collect(collector)
}

/** Collects the view model's events into a [TransactionHistoryCollector]. */
internal suspend fun collectTransactionEvents(fragment: TransactionHistoryFragment) {
    val missing = fragment.getViewModel().events
    val collector = TransactionHistoryCollector(fragment, 1.toByte())
    // Suspends until the events flow ends or the coroutine is cancelled.
    missing.collect(collector)
}

/** Runs the started-state block each time the view lifecycle reaches STARTED. */
internal suspend fun repeatWhileStarted(fragment: TransactionHistoryFragment) {
    // repeatOnLifecycle cancels the block when the view drops below STARTED and restarts it on the
    // next start, so collection pauses while stopped.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectWhileStarted(fragment) }
}
