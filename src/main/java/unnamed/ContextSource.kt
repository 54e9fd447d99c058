package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The main-thread dispatcher (kotlinx.coroutines' Dispatchers.Main) as DispatcherRegistry holds it.
 */
class ContextSource(delegate: MainCoroutineDispatcher) : IoDispatcher(delegate)
