/*
 * Serves as the flow collector for the rewards challenges screen, with collectorType choosing
 * between rendering UI state (0) and handling one-off events (any other value). State emissions
 * drive the refresh spinner, the shimmer, the list or empty text, and a completed-count banner
 * whose number is bolded and tinted. Event emissions navigate, open a link, or replace the
 * screen's dialog. equals and hashCode both go through getFunctionDelegate, so two collectors
 * match when they expose equal bound references to the same fragment's renderState or onEvent.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class RewardsChallengesCollector2(
    private val target: RewardsChallengesFragment,
    private val collectorType: Byte
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        when (collectorType) {
            0.toByte() -> {
                // The cast throws ClassCastException if a type-0 collector receives anything else;
                // the event cast below behaves the same way.
                val st = value as RewardsChallengesUiState
                val b = target.binding
                // Every state emission ends a pull-to-refresh spinner, even while loading is still
                // true.
                b.swipeRefresh.isRefreshing = false
                b.shimmer.setShimmerActive(st.loading)
                val hasRows = st.rows.isNotEmpty()
                // While loading, both the list and the empty text are hidden behind the shimmer.
                // Afterwards exactly one of them shows, depending on whether rows exist.
                b.recycler.isVisible = !st.loading && hasRows
                b.emptyText.isVisible = !st.loading && !hasRows
                // The banner text is only rewritten when the count is positive; at zero the old
                // text stays but is hidden.
                b.bannerText.isVisible = st.completedCount > 0
                if (st.completedCount > 0) {
                    val total = st.completedCount
                    // total serves both as the plural selector and as the format argument.
                    var bannerText: CharSequence = target.getResources().getQuantityString(
                        R.plurals.rewards_challenges_banner_completed, total, total
                    )
                    // Highlight the count inside the banner text
                    val countText = total.toString()
                    // This is the first match of the digits. If the banner reads "3 challenges
                    // completed", start is 0 and both spans cover index 0 to 1. When the digits
                    // are absent, the plain text is used.
                    val start = bannerText.indexOf(countText)
                    if (start >= 0) {
                        // The color is resolved from the theme attribute against the binding's
                        // root view.
                        val color = themeColor(R.attr.colorOnSurface, b.root)
                        val spannable = SpannableString(bannerText)
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            countText.length + start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            countText.length + start,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        bannerText = spannable
                    }
                    b.bannerText.text = bannerText
                }
                // The adapter keeps its old rows while loading, since the recycler is hidden
                // behind the shimmer then.
                if (!st.loading) target.adapter.submitList(st.rows)
            }
            else -> {
                val ld = value as RewardsChallengesEvent
                when (ld) {
                    // Returns to gamesFragment and keeps it on the back stack, because inclusive
                    // is false.
                    NavigateHomeEvent -> NavHelper.navController(target).popBackStack(R.id.gamesFragment, false)
                    is OpenUrlEvent -> target.requireContext().openLinkOrToast(ld.url)
                    OptInEvent -> navigateSafely(
                        R.id.action_rewardsChallengesFragment_to_rewardsOptInDialogFragment,
                        NavHelper.navController(target),
                        R.id.rewardsChallengesFragment
                    )
                    LoadErrorEvent -> {
                        // The previous dialog is dismissed first so it does not stay open beneath
                        // the replacement.
                        target.dialog?.dismiss()
                        val ctx = target.requireContext()
                        // The dialog cannot be cancelled, so it closes only through retry, which
                        // calls onLoadRetry on the view model, or through close.
                        target.dialog = ctx.createDialog(
                            DialogRequest(
                                title = target.getString(R.string.rewards_challenges_load_error_title),
                                message = target.getString(R.string.rewards_challenges_load_try_again),
                                iconRes = R.drawable.ic_attention,
                                positiveText = target.getString(R.string.try_again),
                                negativeText = target.getString(R.string.close),
                                cancelable = false,
                                onPositive = target.viewModel::onLoadRetry,
                                onNegative = RewardsChallengesAction(target, 0)
                            )
                        )
                    }
                    LoadErrorNoRetryEvent -> {
                        target.dialog?.dismiss()
                        val ctx = target.requireContext()
                        // This variant offers no retry; close is its only button.
                        target.dialog = ctx.createDialog(
                            DialogRequest(
                                title = target.getString(R.string.rewards_challenges_load_error_title),
                                message = target.getString(R.string.rewards_challenges_load_error),
                                iconRes = R.drawable.ic_attention,
                                positiveText = target.getString(R.string.close),
                                cancelable = false,
                                onPositive = RewardsChallengesAction(target, 1)
                            )
                        )
                    }
                    is OpenChallengeDetailsEvent -> NavHelper.navController(target).navigateFrom(
                        R.id.rewardsChallengesFragment,
                        ChallengeDetailsAction(ld.challengeId)
                    )
                    is ChallengeCompletedEvent -> {
                        // Points are passed on as text, or as null when absent.
                        val action = ChallengeCompletedAction(ld.title, ld.body, ld.points?.toString())
                        NavHelper.navController(target).navigateFrom(R.id.rewardsChallengesFragment, action)
                    }
                }
            }
        }
    }

    /**
     * Equality depends only on the delegate, so collectors of different classes can match if their
     * delegates are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> =
        when (collectorType) {
            // Type 0 reports renderState and any other type reports onEvent, matching the branches
            // of emit.
            0.toByte() -> BoundFunctionReference(
                2, target, RewardsChallengesFragment::class.java, "renderState",
                "renderState(Lcom/dramenix/gameservices/feature/rewards/ui/models/RewardsChallengesUiState;)V",
                4
            )
            else -> BoundFunctionReference(
                2, target, RewardsChallengesFragment::class.java, "onEvent",
                "onEvent(Lcom/dramenix/gameservices/feature/rewards/ui/models/RewardsChallengesEvent;)V", 4
            )
        }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
