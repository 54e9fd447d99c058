/*
 * Coroutine body that computes the limit for an entered withdrawal amount and pushes an
 * AmountPreview into the view model's previewUpdates. On the first run it derives the limit from
 * the captured state; if the push suspends, started ensures the resumed call only checks the
 * result and returns Unit.
 */
package unnamed

class LimitUpdateCoroutine(
    val viewModel: WithdrawViewModel,
    val state: WithdrawUiState,
    val value: Double,
    completion: TaskContinuation?,
) : SuspendTask(2, completion), (Any?, Any?) -> Any? {
    var started: Boolean = false

    override fun create(receiver: Any?, completion: TaskContinuation): TaskContinuation {
        return LimitUpdateCoroutine(viewModel, state, value, completion)
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return (create(receiver, completion as TaskContinuation) as LimitUpdateCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        if (started) {
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val state = this.state
            // A disabled limit gives null here and 0.0 below; for example, a percentage limit of
            // 10 with a value of 250 gives 25.0, while a fixed limit of 10 stays 10.0.
            val swappedLimit = if(state.limitEnabled) AmountLimits(state.limitType, state.limitAmount, state.currency) else null
            // A percentage limit is applied to the entered value.
            val limit = swappedLimit?.amount?.let {
                if(swappedLimit.isPercentage) it / 100.0 * value else it
            } ?: 0.0
            val updates = viewModel.previewUpdates
            val preview = AmountPreview(value, state.currency, limit)
            // Set before the push, so a resume after suspension skips the computation and does not
            // push a second time.
            started = true
            if (updates.push(this, preview) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
