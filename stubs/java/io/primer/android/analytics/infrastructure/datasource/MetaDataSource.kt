/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.infrastructure.datasource

import android.content.Context
import android.content.SharedPreferences

/** The SDK's stored metadata (its own shared preferences). */
class MetaDataSource(context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("primer_meta", Context.MODE_PRIVATE) }
}
