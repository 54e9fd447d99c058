package unnamed

import java.lang.ref.WeakReference

/**
 * Iterates a snapshot of the weakly held listeners of ListenerRegistry, so that the registry may
 * change while the listeners are updated.
 */
class WeakReferenceIterator(listeners: Collection<WeakReference<Any>>) : Iterator<WeakReference<Any>> {
    private val snapshot = ArrayList(listeners).iterator()

    override fun hasNext(): Boolean = snapshot.hasNext()

    override fun next(): WeakReference<Any> = snapshot.next()
}
