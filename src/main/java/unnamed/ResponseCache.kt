package unnamed

/** The balance manager's response cache: entries by key, guarded by [lock]; [generation] counts clears. */
class ResponseCache(
    val lock: Any,
    val map: MutableMap<Any, Any?>,
) {
    var generation: Int = 0
}
