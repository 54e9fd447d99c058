package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Reads the stored payout bank's funding source id, or null (run on the store's dispatcher). */
class FundingSourceReadBlock(
    private val source: DataSource2,
    private val completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? =
        source.dataStore.data.first()[DataSource2.selectedFundingSourceKey]
}
