/*
 * Joins ScheduledExecutorService with AutoCloseable, so a single type can both schedule tasks and
 * be closed.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledTaskExecutor extends ScheduledExecutorService, ExecutorService, AutoCloseable {
}
