package unnamed

import java.util.concurrent.Executor

/** Where background work's bookkeeping runs: a serial executor for tasks and the main thread. */
interface WorkSpecInfo {
    val serialTaskExecutor: Executor

    val mainThreadExecutor: Executor
}
