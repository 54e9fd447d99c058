package unnamed

import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores [fundingSourceId] as the payout bank picked last (run on the store's dispatcher). */
class FundingSourceWriteBlock(
    private val source: DataSource2,
    private val fundingSourceId: String,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.dataStore.edit { it[DataSource2.selectedFundingSourceKey] = fundingSourceId }
    }
}
