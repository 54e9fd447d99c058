/*
 * Implements LifecycleScope's two operations on an AggregateState with atomic field updaters. One
 * updater installs a Set into a reference field only while that field is null; the other
 * decrements an int counter. Both act on fields of the state object passed in, so one instance can
 * serve many states.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SetFieldUpdater extends LifecycleScope {
	public final AtomicIntegerFieldUpdater countUpdater;
	public final AtomicReferenceFieldUpdater refSetter;

	public SetFieldUpdater(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicIntegerFieldUpdater atomicIntegerFieldUpdater) {
		this.refSetter = atomicReferenceFieldUpdater;
		this.countUpdater = atomicIntegerFieldUpdater;
	}

	@Override
	public final void initSet(AggregateState state, Set set) {
		AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
		// Retry until this set is installed or another thread has installed one.
		do {
			atomicReferenceFieldUpdater = this.refSetter;
			if (atomicReferenceFieldUpdater.compareAndSet(state, null, set)) {
				return;
			}
		} while (atomicReferenceFieldUpdater.get(state) == null);
	}

	@Override
	public final int decrementCount(AggregateState state) {
		// Returns the count after decrementing; for example, 1 yields 0.
		return this.countUpdater.decrementAndGet(state);
	}
}
