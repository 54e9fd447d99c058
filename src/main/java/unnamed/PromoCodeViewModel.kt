package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Entering a promotion code (SuspendWork 14): a known code refreshes the promotions and applies
 * them; the stored and shown draft are then emptied. An unknown code shows the invalid-code text.
 */
class PromoCodeViewModel(
    val repository: PromoCodeRepository,
    val drafts: DraftStore,
    private val applier: PromotionsApplier,
) : ViewModel() {
    val state = MutableStateFlow(PromotionsState())
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Shows the refreshed promotions ([refresh] a successful session Result), with the continuation passed last. */
    fun applyPromotions(refresh: Outcome, showError: Boolean, continuation: Continuation<*>): Any? =
        SuspendCalls.call(continuation) { applier.apply(refresh, showError) }
}

/** The promotion calls, with the continuation passed last; each answers a session Result. */
interface PromoCodeRepository {
    /** The promotion a code names (a null value when the code is unknown). */
    fun findByCode(code: String, continuation: Continuation<*>): Any?

    fun refresh(force: Boolean, continuation: Continuation<*>): Any?
}

fun interface PromotionsApplier {
    suspend fun apply(refresh: Outcome, showError: Boolean)
}

/** Keeps a typed draft under a key (the saved state of the screen). */
fun interface DraftStore {
    fun store(value: String, key: String)
}

data class PromotionsState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val promotions: List<Any?>? = null,
    val activePromotions: List<Any?>? = null,
    val regionSupported: Boolean = true,
    val isApplying: Boolean = false,
    val selectedId: String? = null,
    val showEmpty: Boolean = false,
    val showError: Boolean = false,
    val codeDraft: String? = null,
    val codeError: Int? = null,
) {
    companion object {
        /** copy() in R8's default-argument form: a set bit in [mask] keeps that field (isLoading is bit 0). */
        @JvmStatic
        fun copyOf(
            s: PromotionsState, isLoading: Boolean, isRefreshing: Boolean, promotions: List<Any?>?, activePromotions: List<Any?>?,
            regionSupported: Boolean, isApplying: Boolean, selectedId: String?, showEmpty: Boolean, showError: Boolean,
            codeDraft: String?, codeError: Int?, mask: Int,
        ) = PromotionsState(
            if (mask and 1 != 0) s.isLoading else isLoading,
            if (mask and 2 != 0) s.isRefreshing else isRefreshing,
            if (mask and 4 != 0) s.promotions else promotions,
            if (mask and 8 != 0) s.activePromotions else activePromotions,
            if (mask and 16 != 0) s.regionSupported else regionSupported,
            if (mask and 32 != 0) s.isApplying else isApplying,
            if (mask and 64 != 0) s.selectedId else selectedId,
            if (mask and 128 != 0) s.showEmpty else showEmpty,
            if (mask and 256 != 0) s.showError else showError,
            if (mask and 512 != 0) s.codeDraft else codeDraft,
            if (mask and 1024 != 0) s.codeError else codeError,
        )
    }
}

/** A message the promotions screen shows. */
data class PromotionsMessage(val messageRes: Int)
