package unnamed

/** kotlin.coroutines.Continuation under the name the merged suspend blocks use. */
typealias Resumable = kotlin.coroutines.Continuation<Any?>
