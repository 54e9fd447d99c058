/*
 * Supplies one random UUID string per instance, created on the first provide call and returned
 * unchanged afterwards.
 */
package io.primer.android.analytics.data.datasource

import io.primer.android.core.utils.BaseDataProvider
import java.util.UUID

internal class CheckoutSessionIdDataSource : BaseDataProvider<String?> {
    override fun provide() = sessionId

    private val sessionId by lazy {
        UUID.randomUUID().toString()
    }
}
