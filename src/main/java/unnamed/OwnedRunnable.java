/*
 * Runnable that records an owner thread in AbstractOwnableSynchronizer's exclusive-owner slot,
 * readable later through getExclusiveOwnerThread, and describes itself with its task's toString.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
	public final InterruptibleJob task;

	public OwnedRunnable(InterruptibleJob task) {
		this.task = task;
	}

	public final void setOwner(Thread thread) {
		setExclusiveOwnerThread(thread);
	}

	@Override
	public final void run() {
	}

	@Override
	public final String toString() {
		return this.task.toString();
	}
}
