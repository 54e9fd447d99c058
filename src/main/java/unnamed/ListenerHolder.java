/*
 * Holds a copy-on-write list of listeners, plus a helper that rejects any non-empty list by
 * throwing.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    // Throws when the list holds any element.
    public static void requireEmpty(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) {
            return;
        }
        // The exception is built from the iterator, which still points at the first element.
        throw CoroutineExceptions.unexpectedElement(it);
    }

    public CopyOnWriteArrayList listeners;
}
