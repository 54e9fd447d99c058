/*
 * Keeps an in-memory cache of promotions for the current locale and syncs it with a promotion API
 * through three operations: acquiring a promotion, redeeming a code and loading an overview. Each
 * public call holds one mutex, so these operations run one at a time. Every operation first calls
 * ensureLocale, which discards the cache when the locale id changes. Overview loads merge the
 * server lists with entries that were acquired or redeemed locally and are tracked in acquiredIds
 * or errorIds.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class SyncRepository(
    private val promoApi: PromoApi,
    private val localeSettings: LocaleSettings,
    private val cartSource: Analytics,
    private val dispatcher: Json,
) {
    /**
     * Serializes the public operations so each read-modify-write of state finishes before the next
     * one begins.
     */
    private val mutex = Mutex()
    @Volatile
    private var state = SyncState()
    suspend fun acquirePromotion(promotion: PromotionData): CatalogResult = mutex.withLock {
        letAcquire(promotion)
    }

    suspend fun redeemPromoCode(code: String): CatalogResult = mutex.withLock {
        letRedeem(code)
    }

    suspend fun fetchOverview(forceRefresh: Boolean): CatalogResult = mutex.withLock {
        letGetOverview(forceRefresh)
    }

    /**
     * A fresh SyncState has no locale id and is not loaded, so the next overview call goes back to
     * the server.
     */
    suspend fun resetState() = mutex.withLock {
        state = SyncState()
    }

    /**
     * An error body with any value, or an isAcquired that is not true, becomes a failure coded
     * 200, because the HTTP call itself succeeded.
     */
    private suspend fun letAcquire(promotion: PromotionData): CatalogResult {
        ensureLocale()
        val request = AcquirePromotionRequestDto(promotion.id)
        val outcome = ResultUtils.callAndMapErrorResult(dispatcher) {
            promoApi.acquirePromotion(request)
        }
        if (outcome is CatalogFailure) return outcome
        val value = (outcome as CatalogSuccess).value as AcquirePromotionResponseDto
        val reported = value.error?.takeIf { it.hasAnyValue() }
        if (reported != null) return CatalogFailure(
            CatalogError(
                code = HTTP_OK,
                message = reported.description,
                key = reported.key,
                businessCode = reported.code
            )
        )
        // A null isAcquired counts as not acquired and gives a failure with only the code set.
        if (value.isAcquired != true) return CatalogFailure(CatalogError(HTTP_OK))
        val acquired = promotion.copy(status = PromotionStatus.Active)
        // The id goes into both acquiredIds and errorIds; errorIds membership makes a later
        // overview force this entry back to Active.
        state = state.copy(
            entries = state.entries + (acquired.id to acquired),
            acquiredIds = state.acquiredIds + acquired.id,
            errorIds = state.errorIds + acquired.id
        )
        return CatalogSuccess(acquired)
    }

    /**
     * Blank input and server-reported errors both return success with null, not a failure.
     */
    private suspend fun letRedeem(code: String): CatalogResult {
        ensureLocale()
        val trimmed = code.trim()
        if (trimmed.isEmpty()) return CatalogSuccess(null)
        // A cached promotion whose code matches case-insensitively, for example ABC against abc,
        // is returned without a network call and marked acquired.
        val existing = state.entries.values.firstOrNull { it.code.equals(trimmed, ignoreCase = true) }
        if (existing != null) {
            state = state.copy(acquiredIds = state.acquiredIds + existing.id)
            return CatalogSuccess(existing)
        }
        // A missing profile, or a customer id of zero or below, yields NoProfileError before any
        // request is sent.
        val request = letBuildRequest() ?: return CatalogFailure(NoProfileError)
        val outcome = ResultUtils.callAndMapErrorResult(dispatcher) {
            promoApi.redeemPromoCode(request.copy(promoCode = trimmed))
        }
        // Any non-success outcome is passed through unchanged.
        if (outcome !is CatalogSuccess) return outcome
        val value = outcome.value as PromoCodeResponseDto
        val reported = value.error?.takeIf { it.hasAnyValue() }
        val mapped = if (reported != null) null
        else value.promotion?.let { PromotionMapper.map(it, PromotionStatus.Active) }
        if (mapped == null) return CatalogSuccess(null)
        state = state.copy(
            entries = state.entries + (mapped.id to mapped),
            acquiredIds = state.acquiredIds + mapped.id
        )
        return CatalogSuccess(mapped)
    }

    private suspend fun letGetOverview(forceRefresh: Boolean): CatalogResult {
        ensureLocale()
        // Serves the cache unless a refresh is forced or no overview has been loaded yet for this
        // locale.
        if (!forceRefresh && state.loaded) return CatalogSuccess(state.materialize())

        val request = letBuildRequest() ?: return CatalogFailure(NoProfileError)

        val outcome = ResultUtils.callAndMapErrorResult(dispatcher) {
            promoApi.getPromotionOverview(request)
        }
        if (outcome is CatalogFailure) return outcome
        val value = (outcome as CatalogSuccess).value as PromotionOverviewResponseDto
        val errorBody = value.error
        // An error body fails the call only when both lists are empty; if either list has data,
        // the error is ignored and the data is used.
        val overallFailed = errorBody != null && errorBody.hasAnyValue()
        if (overallFailed) {
            val hasAnyData = !value.active.isNullOrEmpty() || !value.acquired.isNullOrEmpty()
            if (!hasAnyData) {
                return CatalogFailure(
                    CatalogError(
                        code = HTTP_OK,
                        message = errorBody.description,
                        key = errorBody.key,
                        businessCode = errorBody.code
                    )
                )
            }
        }

        // Acquired entries are put after active ones, so an id in both lists keeps its active-list
        // position but ends up Acquired; DTOs the mapper turns into null are dropped.
        val server = LinkedHashMap<Int, PromotionData>().apply {
            value.active.orEmpty().forEach { dto ->
                PromotionMapper.map(dto, PromotionStatus.Active)?.let { put(it.id, it) }
            }
            value.acquired.orEmpty().forEach { dto ->
                PromotionMapper.map(dto, PromotionStatus.Acquired)?.let { put(it.id, it) }
            }
        }

        // FreeMatch entries in errorIds that the server no longer lists count as orphans; for
        // example, local FreeMatch 7 missing from the response is removed from both id sets below.
        val orphanFreeMatchIds = state.entries.values
            .filter { it.type == PromotionType.FreeMatch && it.id in state.errorIds && it.id !in server }
            .map { it.id }
            .toSet()

        // Locally acquired or error-tracked entries fill ids the server omitted, except FreeMatch
        // entries in errorIds; putIfAbsent lets server data win.
        val pending = state.entries.values.filter { it.id in state.acquiredIds || it.id in state.errorIds }
            .filterNot { it.type == PromotionType.FreeMatch && it.id in state.errorIds }
        pending.forEach { server.putIfAbsent(it.id, it) }
        // Every errorIds entry in the merged map is forced to Active, overriding an Acquired
        // status sent by the server.
        state.errorIds.forEach { id ->
            server[id]?.let { server[id] = it.copy(status = PromotionStatus.Active) }
        }

        // The merged map replaces entries entirely, so cached promotions that are neither on the
        // server nor pending are dropped.
        state = state.copy(entries = server,
            acquiredIds = state.acquiredIds - orphanFreeMatchIds,
            errorIds = state.errorIds - orphanFreeMatchIds,
            loaded = true
        )
        return CatalogSuccess(state.materialize())
    }

    private fun ensureLocale() {
        // A state with no locale id is reset on every call, and any change of stateId discards all
        // entries and the loaded flag.
        if (state.localeId == null || state.localeId != localeSettings.stateId) {
            state = SyncState(localeId = localeSettings.stateId)
        }
    }

    private suspend fun letBuildRequest(): PromoRequestDto? {
        val cart = cartSource.fetchProfile() ?: return null
        if (cart.customerId <= 0) return null
        // The promo code slot is left null here; letRedeem fills it in through copy.
        return PromoRequestDto(cart.customerId, null, localeSettings.stateId)
    }

    private companion object {
        const val HTTP_OK = 200
    }
}
