package unnamed

// ─── API ─────────────────────────────────────────────────────────────────────

interface LimitsApi {

    /**
     * All paths sit under w4g/api/App; the add calls send a LimitDto and return rt4.
     */
    @qr1("w4g/api/App/all-limits")
    suspend fun getAllLimits(): AllLimitsDto

    @qr1("w4g/api/App/deposit-limit/check")
    suspend fun checkDepositLimit(): LimitCheckRecordDto

    @qr1("w4g/api/App/spend-limit/check")
    suspend fun checkSpendLimit(): LimitCheckRecordDto

    @gn3("w4g/api/App/deposit-limit/add")
    suspend fun addDepositLimit(@vw body: LimitDto): rt4

    @gn3("w4g/api/App/spend-limit/add")
    suspend fun addSpendLimit(@vw body: LimitDto): rt4
}
