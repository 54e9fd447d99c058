package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The shared background dispatcher held by DispatcherHolder (kotlinx.coroutines' Dispatchers.IO).
 */
class BaseDispatcher(delegate: CoroutineDispatcher) : IoDispatcher(delegate)
