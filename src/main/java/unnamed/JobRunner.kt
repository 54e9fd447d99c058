/*
 * Wraps a ProcessingSource. awaitAndRun runs two suspending steps on that source, one after the
 * other, and only the second step receives the runner and the user.
 */
package unnamed

class JobRunner(val job: ProcessingSource) {

    companion object {
        suspend fun awaitAndRun(runner: JobRunner, user: UserEntity) {
            FlowUtils.performSuspending(runner.job, false, true, DaoQueryFunction(18))
            FlowUtils.performSuspending(runner.job, false, true, CompletionAction(runner, user, 16))
        }
    }

    val lock = ChallengeState(1)
}
