/*
 * Holds one shared instance. The static initializer builds a thread factory bound to that instance
 * and a placeholder PoolThread with -1 ids. Closing the pool closes the shared ThreadRegistry, not
 * any state kept in this object.
 */
package unnamed;

public final class ThreadPool implements AutoCloseable {
   public static final ThreadPool instance = new ThreadPool();
   public static ThreadSource threadFactory;
   public static final PoolThread emptyTask;
   public volatile boolean closed;
   public final Object lock;

   static {
      // The factory is created from the instance field, which is initialized before this block
      // runs.
      PoolThreadFactory factory = (PoolThreadFactory) (threadFactory = new PoolThreadFactory(instance));
      emptyTask = new PoolThread(-1L, -1L, "Empty Thread", factory);
      // The counter is incremented once per class initialization, not once per constructor call.
      InstanceCounter.count.incrementAndGet();
   }

   public ThreadPool() {
      // Reading the field makes sure the registry is initialized.
      ThreadRegistry registry = ThreadRegistry.INSTANCE;
      this.lock = new Object();
   }

   @Override
   public final void close() {
      ThreadRegistry.INSTANCE.close();
   }
}
