/*
 * Runs one query-based request in the service's app context and returns whatever emitValue
 * produces.
 */
package unnamed

class StateRequestCoroutine(
    val service: DataSource2,
    val query: String,
    val variant: Byte
) {
    /**
     * Runs this variant's request block in the service's context and returns its result.
     */
    suspend fun invokeSuspend(): Any? {
        // The branches differ only in the third argument to ValueEmitSuspend: variant 0 passes 0,
        // variant 1 passes 1, and every other variant passes 2, so variant 5, for example, behaves
        // like variant 2.
        when (variant) {
            0.toByte() -> {
                val context = service.appContext
                val request = ValueEmitSuspend(query, null, 0)
                return ClampUtils.emitValue(context, request)
            }
            1.toByte() -> {
                val context = service.appContext
                val request = ValueEmitSuspend(query, null, 1)
                return ClampUtils.emitValue(context, request)
            }
            else -> {
                val context = service.appContext
                val request = ValueEmitSuspend(query, null, 2)
                return ClampUtils.emitValue(context, request)
            }
        }
    }
}
