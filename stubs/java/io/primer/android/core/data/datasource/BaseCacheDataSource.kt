/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.datasource

/** A cache of one value (e.g. the session's configuration): read it, or replace it. */
interface BaseCacheDataSource<R, I> {
    fun get(): R

    fun update(input: I)

    /** Drops the cached value. */
    fun clear() {}
}
