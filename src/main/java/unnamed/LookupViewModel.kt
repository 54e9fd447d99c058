package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A search-as-you-type lookup (SuspendWork 20): the candidates are loaded, then searched for the
 * query; a result that arrives for an outdated query is dropped.
 */
class LookupViewModel(
    val service: LookupService,
    private val candidates: CandidateSource,
) : ViewModel() {
    val state = MutableStateFlow(LookupState())

    /** The candidates to search (null when none could be loaded), with the continuation passed last. */
    fun loadCandidates(continuation: Continuation<*>): Any? = SuspendCalls.call(continuation) { candidates.load() }

    companion object {
        /** A lookup can go on once a result was found for the query. */
        @JvmStatic
        fun isReady(state: LookupState): Boolean = state.result != null && !state.notFound && !state.query.isNullOrBlank()
    }
}

fun interface CandidateSource {
    suspend fun load(): List<*>?
}

/** Searches [candidates] for [query] (null when nothing matches), with the continuation passed first. */
interface LookupService {
    fun search(continuation: Continuation<*>, query: String, candidates: List<*>): Any?
}

/** A match a lookup found. */
data class LookupResult(val id: String, val label: String)

data class LookupState(
    val query: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val region: String? = null,
    val result: LookupResult? = null,
    val error: String? = null,
    val isLoading: Boolean = false,
    val notFound: Boolean = false,
    val isReady: Boolean = false,
    val isSubmitting: Boolean = false,
    val isManual: Boolean = false,
    val message: String? = null,
    val showSuggestions: Boolean = false,
) {
    companion object {
        /** copy() in R8's default-argument form: a set bit in [mask] keeps that field (query is bit 0). */
        @JvmStatic
        fun copyOf(
            s: LookupState, query: String?, line1: String?, line2: String?, city: String?, region: String?, result: LookupResult?,
            error: String?, isLoading: Boolean, notFound: Boolean, isReady: Boolean, isSubmitting: Boolean, isManual: Boolean,
            message: String?, showSuggestions: Boolean, mask: Int,
        ) = LookupState(
            if (mask and 1 != 0) s.query else query,
            if (mask and 2 != 0) s.line1 else line1,
            if (mask and 4 != 0) s.line2 else line2,
            if (mask and 8 != 0) s.city else city,
            if (mask and 16 != 0) s.region else region,
            if (mask and 32 != 0) s.result else result,
            if (mask and 64 != 0) s.error else error,
            if (mask and 128 != 0) s.isLoading else isLoading,
            if (mask and 256 != 0) s.notFound else notFound,
            if (mask and 512 != 0) s.isReady else isReady,
            if (mask and 1024 != 0) s.isSubmitting else isSubmitting,
            if (mask and 2048 != 0) s.isManual else isManual,
            if (mask and 4096 != 0) s.message else message,
            if (mask and 8192 != 0) s.showSuggestions else showSuggestions,
        )
    }
}
