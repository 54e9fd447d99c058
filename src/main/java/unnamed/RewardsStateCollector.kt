/*
 * Connects the challenge-details dialog's flows to its view through one collector type, whose byte
 * variant chooses the behaviour. Variant 0 writes a state into the fragment binding, and any other
 * variant passes events to the fragment. The same variant also chooses the method reference
 * reported as functionDelegate, which drives equality and hashing.
 */
package unnamed

import android.view.View
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeDetailsDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

/** Variant 0 renders [ChallengeDetailsUiState], any other variant forwards [ChallengeDetailsEvent]. */
class RewardsStateCollector(
    val fragment: RewardsChallengeDetailsDialogFragment,
    val variant: Byte,
) : FlowCollector<Any?>,
    FunctionAdapter {
    /**
     * The value is cast without a check, so an emission of the wrong type for the variant throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (variant) {
            0.toByte() -> {
                val state = value as ChallengeDetailsUiState
                val challenge = state.challenge
                val endsAt = state.endsAt
                // A state with no challenge changes no view at all, not even the badge, so the
                // previous render stays on screen.
                if (challenge != null) {
                    val isLoading = challenge.isLoading
                    val status = challenge.status
                    fragment.binding.badge.visibility = if (state.showBadge) View.VISIBLE else View.GONE
                    fragment.binding.title.text = challenge.title
                    // When endsAt is null the view is hidden and keeps its old text; otherwise the
                    // text is formatted from the ends string resource with endsAt as its argument.
                    fragment.binding.endsText.visibility = if (endsAt != null) View.VISIBLE else View.GONE
                    if (endsAt != null) {
                        fragment.binding.endsText.text =
                            fragment.getString(R.string.rewards_challenge_details_ends, endsAt)
                    }
                    fragment.binding.description.text = challenge.description
                    val isClaimable = status == ChallengeStatus.CLAIMABLE
                    // For example, RETRY_CLAIM gives isRetry true and isClaimable false, so only
                    // the retry button is shown.
                    val isRetry = status == ChallengeStatus.RETRY_ACTIVATE || status == ChallengeStatus.RETRY_CLAIM
                    fragment.binding.actionButton.visibility =
                        if (!isClaimable && !isRetry) View.VISIBLE else View.GONE
                    fragment.binding.claimButton.visibility = if (isClaimable) View.VISIBLE else View.GONE
                    fragment.binding.retryButton.visibility = if (isRetry) View.VISIBLE else View.GONE
                    // Only one of the three buttons is shown, depending on the status
                    val button = when {
                        isClaimable -> fragment.binding.claimButton
                        isRetry -> fragment.binding.retryButton
                        else -> fragment.binding.actionButton
                    }
                    button.setText(status.actionLabel())
                    // Only the general action button gets a progress indicator, and it shows
                    // exactly when the status is IN_PROGRESS.
                    if (button == fragment.binding.actionButton) {
                        fragment.binding.actionButton.showProgress(status == ChallengeStatus.IN_PROGRESS)
                    }
                    button.isEnabled = challenge.isActionEnabled()
                    // While loading, the chosen button is made INVISIBLE rather than GONE, so it
                    // keeps its layout space; this overrides the visibility set above.
                    button.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
                    fragment.binding.shimmer.setShimmerLoading(isLoading)
                }
            }
            else -> fragment.onEvent(value as ChallengeDetailsEvent)
        }
    }

    /**
     * The other object must also be a FlowCollector and a FunctionAdapter, with an equal
     * functionDelegate.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> &&
                other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate

    /**
     * Hashes the same delegate that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * A new reference is built on each access, bound to the fragment: variant 0 names renderState,
     * and any other variant names onEvent.
     */
    override val functionDelegate: Function<*>
        get() = when (variant) {
            0.toByte() -> AdaptedMethodReference(
                2,
                fragment,
                RewardsChallengeDetailsDialogFragment::class.java,
                "renderState",
                "renderState(Lcom/dramenix/gameservices/feature/rewards/ui/models/ChallengeDetailsUiState;)V",
                4,
            )
            else -> AdaptedMethodReference(
                2,
                fragment,
                RewardsChallengeDetailsDialogFragment::class.java,
                "onEvent",
                "onEvent(Lcom/dramenix/gameservices/feature/rewards/ui/models/ChallengeDetailsEvent;)V",
                4,
            )
        }
}
