/*
 * Handles a view click with one of nine actions, picked by the flavour byte, on a target whose
 * expected type depends on that flavour. The target is cast on each click, so a target of the
 * wrong type for its flavour throws ClassCastException when clicked, not when the handler is
 * constructed. Flavours 0 to 7 each have their own branch, and any other value falls to the last
 * one.
 */
package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dramenix.gameservices.core.ui.web.WebContentFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.StatesPickerDialogFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.WelcomeFragment
import com.dramenix.gameservices.feature.onboarding.ui.reauth.SessionReauthBottomSheetFragment
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.ui.fragments.SelectPaymentMethodFragment
import io.primer.android.viewmodel.ViewStatus
import io.sentry.android.core.SentryUserFeedbackButton
import kotlinx.coroutines.launch
import kotlin.collections.mapOf

class ClickActionHandler(
    private val target: Any,
    private val flavour: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (flavour) {
            0.toByte() -> {
                // Builds UIAnalyticsParams for a button click with ObjectId.MANAGE and passes them
                // to the model, then hands ViewStatus.ViewVaultedPaymentMethods to its P member.
                val model = (target as SelectPaymentMethodFragment).k()
                model.e(
                    UIAnalyticsParams(
                        AnalyticsAction.CLICK,
                        ObjectType.BUTTON,
                        model.B.b(),
                        ObjectId.MANAGE
                    )
                )
                model.P.k(ViewStatus.ViewVaultedPaymentMethods)
            }

            1.toByte() -> (target as SessionReauthBottomSheetFragment).viewModel.resetIdleTimer()

            2.toByte() -> FragmentUtils.findNavController(target as StatesPickerDialogFragment).popBackStack()

            3.toByte() -> (target as WebContentFragment).loadCurrentUrl()

            4.toByte() -> {
                val viewModel = (target as WelcomeFragment).viewModel
                // Clicks are ignored while the UI state reports loading, so no onboarding is
                // started or tracked then.
                if (!viewModel.uiState.value.isLoading) {
                    // The when is exhaustive over the two option kinds: the WelcomeLoginOption
                    // object maps to log_in_sign_up and any WelcomeContinueOption to continue_as,
                    // sent as the option property of ONBOARDING_START.
                    val option = when (viewModel.uiState.value.selectedOption) {
                        WelcomeLoginOption -> "log_in_sign_up"
                        is WelcomeContinueOption -> "continue_as"
                    }
                    viewModel.analytics.tracker.track(
                        OnboardingEvent.ONBOARDING_START,
                        mapOf("option" to option)
                    )
                    // Onboarding runs in the view model's scope, so its lifetime follows the view
                    // model rather than the fragment.
                    viewModel.viewModelScope.launch { viewModel.startOnboarding() }
                }
            }

            5.toByte() -> {
                val holder = target as SwipeActionItem

                // Close the row that is currently swiped open before running the action
                val reference = GeneralHelpers.weakReference
                // A null or already cleared weak reference closes nothing, but the reference is
                // still reset below so a later click does not close the same row again.
                if (reference != null) {
                    val swipeLayout = reference.get()
                    if (swipeLayout != null) {
                        // close is posted to the layout's queue, so it runs after this click
                        // returns, while onAction below runs at once.
                        swipeLayout.post { swipeLayout.close(true) }
                    }
                }
                GeneralHelpers.weakReference = null

                holder.onAction.invoke()
            }

            6.toByte() -> (target as WithdrawPayoutMethodSheet).dismiss()

            7.toByte() -> {
                val button = target as SentryUserFeedbackButton
                // A new r1 is created from the button's context and shown, then the click is
                // forwarded to d if d is not null.
                io.sentry.android.core.r1(button.context).show()
                button.d?.onClick(view)
            }

            else -> (target as io.sentry.android.core.r1).cancel()
        }
    }
}
