/*
 * Runs one promotions load: sets loading flags, loads through config, passes the result to
 * onLoadResult, then clears the flags.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ReloadJob(
    private val showLoading: Boolean,
    private val model: PromotionsViewModel,
    private val forceRefresh: Boolean,
    private val silent: Boolean
) {
    suspend fun CoroutineScope.execute() {
        val _uiState = model.stateFlow
        val currentJob = coroutineContext[h71.B]
        val usedCache = showLoading && !_uiState.value.hasNoPromotions()
        // forceRefresh wins and shows full loading; showLoading alone only marks refreshing.
        if (forceRefresh) {
            _uiState.update { it.copy(isLoading = true, isRefreshing = false, hasError = false) }
        } else if (showLoading) {
            _uiState.update { it.copy(isRefreshing = true, hasError = false) }
        }
        try {
            model.onLoadResult(model.config.loadPromotions(silent), usedCache)
            model.loading = true
        } finally {
            // Only the model's current loadJob clears the flags, so a superseded load cannot clear
            // a newer one's; finally also runs on failure.
            if (currentJob == model.loadJob) {
                _uiState.update { it.copy(isLoading = false, isRefreshing = false) }
            }
        }
    }
}
