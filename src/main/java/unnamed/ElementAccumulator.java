/*
 * Holds value and element arrays of the same length n for a coroutine context, with index as a
 * cursor into them.
 */
package unnamed;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

public final class ElementAccumulator {

    public final CoroutineContext context;

    public final Object[] values;
    public final ThreadContextElement[] children;
    public int index;

    public ElementAccumulator(int n, CoroutineContext context) {
        this.context = context;
        this.values = new Object[n];
        this.children = new ThreadContextElement[n];
    }

}
