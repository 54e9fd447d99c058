package unnamed

/** The process-wide instance a merged provider lambda hands back; set by whoever creates it. */
object SharedInstances {
    @Volatile
    var instance: Any? = null

    @JvmStatic
    fun get(): Any? = instance
}
