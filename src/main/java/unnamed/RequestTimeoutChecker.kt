package unnamed

class RequestTimeoutChecker(
    val session: AppContext,
) {
    suspend fun delayBeforeRequest() {
        ClampUtils.edit(session, SuspendLambdaCases(2, null, 0.toByte()))
    }

    /**
     * True only when the stored value is strictly greater than limit. An equal value is not timed
     * out.
     */
    suspend fun isTimedOut(limit: Long): Boolean {
        val data = session.getData()
        val storedValue = ChallengeStatusMapper.awaitFirst(ModeFlowWrapper(data, 1.toByte())) as Number
        return storedValue.toLong() > limit
    }

    companion object {
        val REQ_STATE_KEY = StringValue2("ls_req_state")
        val REQ_TIMEOUT_KEY = StringValue2("ls_req_timeout")
    }
}
