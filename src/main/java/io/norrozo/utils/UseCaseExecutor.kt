package io.norrozo.utils

import io.norrozo.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Executes a given Usecase
 *
 * @param useCase An object that extends from [UseCase] interface
 * @param dispatcher background thread on which the use case should run
 * @param onComplete function that's invoked on complete
 * @param onFailed function that's invoked on failed
 */
class UseCaseExecutor<out T : UseCase<R>, R>(
    internal val useCase: T,
    private val onComplete: (R) -> Unit,
    internal val onFailed: (Exception) -> Unit,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The scope is never cancelled as a whole. cancel() stops only the job saved by the latest
     * invoke().
     */
    private val coroutineScope = CoroutineScope(dispatcher)
    private var job: Job? = null

    /**
     * Run the use case on specified background thread.
     * Reports error or result on main thread
     */
    fun invoke() {
        // Each call replaces job, so earlier runs keep going and cancel() no longer reaches them.
        job = coroutineScope.launch {
            try {
                val result = withContext(dispatcher) {
                    useCase.execute()
                }
                withContext(Dispatchers.Main) {
                    onComplete(result)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    onFailed(exception)
                }
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
