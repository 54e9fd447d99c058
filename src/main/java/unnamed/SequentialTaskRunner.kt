package unnamed

class SequentialTaskRunner(val scope: ProcessingSource) {

    val state = ChallengeState(0.toByte())

    companion object {
        // Runs two transactional steps on the source, one after the other.
        @JvmStatic
        suspend fun runSequence(runner: SequentialTaskRunner, tasks: ArrayList<*>) {
            // The second step starts only after this call returns.
            TransactionRunner.perform(runner.scope, false, true, ConnectionAction(3.toByte()))
            TransactionRunner.perform(
                runner.scope, false, true, CapturedConnectionAction(runner, tasks, 15.toByte())
            )
        }
    }
}
