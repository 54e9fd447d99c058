package unnamed

/** kotlin.LazyThreadSafetyMode under the name its callers use. */
typealias LazyMode = LazyThreadSafetyMode
