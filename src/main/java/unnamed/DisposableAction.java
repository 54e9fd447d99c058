/*
 * Undoes one registration when disposed, chosen by kind. Kind 0 removes a pending Runnable from
 * the dispatcher's handler. Any other kind detaches a callback from the FileEventObserver
 * registered for a path, and drops and stops that observer once it has no listeners left.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DisposableAction implements ChildHandle {
   public final byte kind;
   public final Object first;
   public final Object second;

   public DisposableAction(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void dispose() {
      switch (this.kind) {
         case 0:
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.first;
            Runnable task = (Runnable) this.second;
            dispatcher.handler.removeCallbacks(task);
            break;
         default:
            String path = (String)this.first;
            DispatchingLambda callback = (DispatchingLambda)this.second;
            // The lookup, listener removal and registry removal all run under
            // FileEventObserver.LOCK, so other code holding that lock never sees an observer that
            // is stopped but still registered.
            synchronized(FileEventObserver.LOCK) {
               LinkedHashMap registry = FileEventObserver.registry;
               FileEventObserver observer = (FileEventObserver)registry.get(path);
               // If no observer is registered for the path, nothing happens, so a repeated dispose
               // has no further effect.
               if (observer != null) {
                  observer.listeners.remove(callback);
                  // The last listener for a path stops its watcher.
                  if (observer.listeners.isEmpty()) {
                     registry.remove(path);
                     observer.stopWatching();
                  }
               }
               break;
            }
      }
   }
}
