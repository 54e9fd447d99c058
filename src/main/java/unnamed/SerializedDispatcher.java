/*
 * Coroutine dispatcher that sends blocks to the main immediate dispatcher, except that while its
 * PausableQueue is paused and not finished, blocks that need no main dispatch are put into that
 * queue. isDispatchNeeded applies the same test that dispatch uses.
 */
package unnamed;

import java.util.ArrayDeque;

import kotlin.coroutines.CoroutineContext;

public final class SerializedDispatcher extends IoDispatcher {
   public final PausableQueue queue = new PausableQueue();

   @Override
   public final boolean isDispatchNeeded(CoroutineContext context) {
      SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
      if (DispatcherHolder.main.immediate.isDispatchNeeded(context)) {
         return true;
      } else {
         PausableQueue queue = this.queue;
         return !queue.finished && queue.paused;
      }
   }

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
      DispatcherProvider immediate = DispatcherHolder.main.immediate;
      boolean needed = immediate.isDispatchNeeded(context);
      PausableQueue queue = this.queue;
      // While paused and still active, work is held in the queue instead of being dispatched.
      if (!needed && !queue.finished && queue.paused) {
         // When the offer is accepted, drain runs right away; a rejected offer fails with "cannot
         // enqueue any more runnables".
         if (((ArrayDeque)queue.pending).offer(block)) {
            queue.drain();
            return;
         }
         StateErrors.fail("cannot enqueue any more runnables");
         return;
      }
      // Otherwise the block is wrapped with the queue in a TaskRunnable and sent to the main
      // immediate dispatcher.
      immediate.dispatch(context, new TaskRunnable(queue, block, (byte)24));
   }
}
