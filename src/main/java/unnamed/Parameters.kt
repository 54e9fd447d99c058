/*
 * Wraps a name-to-value map as an iterable of pairs, and iterating succeeds only when every value
 * is null.
 */
package unnamed

data class Parameters(val entries: Map<String, Any?>) : Iterable<Pair<String, Any?>> {
    override fun iterator(): Iterator<Pair<String, Any?>> {
        // All pairs are built before the iterator is returned, so a single non-null value makes
        // the whole iterator call throw.
        return entries.map { (key, raw) ->
            // Only entries without a value are supported.
            if (raw != null) throw ClassCastException()
            key to null
        }.iterator()
    }

    companion object {

        /**
         * The empty instance iterates without throwing and yields no pairs.
         */
        val EMPTY: Parameters = Parameters(emptyMap())
    }
}
