package unnamed

/**
 * androidx.sqlite's reflective lookups, made once on first use: SQLiteDatabase.getThreadSession
 * (ProviderFactory2 code 5; null where the platform hides it).
 */
object ReflectionCache {
    @JvmStatic
    val getThreadSessionMethod: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ProviderFactory2(5))
}
