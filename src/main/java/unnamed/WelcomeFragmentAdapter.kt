/*
 * Passes flow emissions on to a WelcomeFragment. With kind 0 each value is a WelcomeUiState
 * applied to the fragment's views; with any other kind each value is a WelcomeEvent that triggers
 * navigation. Equality and hashing go through functionDelegate, a reference to the fragment's
 * renderState or handleEvent method, chosen by the same kind.
 */
package unnamed

import android.view.View
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.WelcomeFragment

internal class WelcomeFragmentAdapter(private val delegate: WelcomeFragment, private val kind: Byte) :
    FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                value as WelcomeUiState
                val welcomeFragment: WelcomeFragment = delegate
                // While the cross-app lookup is loading, the progress bar shows and the continue
                // button is disabled; when loading stops, both flip back.
                welcomeFragment.binding.progressBar.visibility = if (value.isCrossAppLookupLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                welcomeFragment.binding.continueButton.isEnabled = !value.isCrossAppLookupLoading
                // Default shows the plain call-to-action text; Continue formats the name into the
                // continue-as string.
                welcomeFragment.binding.continueButton.setText(
                    when (val value1 = value.primaryCta) {
                        PrimaryCta.Default -> welcomeFragment.getString(R.string.welcome_cta)
                        is PrimaryCta.Continue -> welcomeFragment.getString(
                            R.string.welcome_continue_as, value1.name
                        )

                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }

            else -> {
                value as WelcomeEvent
                // Only NavigateToPhoneEntry is handled; any other event throws
                // NoWhenBranchMatchedException.
                if (value == WelcomeEvent.NavigateToPhoneEntry) {
                    val navController = FragmentUtils.findNavController(delegate)
                    IdBuilder.navigate(R.id.action_welcome_to_phone_entry, navController, R.id.welcomeFragment)
                    return
                }
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The getter builds a new reference on every call, so equality rests on comparing those
     * references by value, and hashCode hashes the same value so that equal adapters share a hash.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override val functionDelegate: Function<*>
        get() =
            when (kind.toInt()) {
                0 -> FunctionReferenceBase(
                    2,
                    delegate,
                    WelcomeFragment::class.java,
                    "renderState",
                    "renderState(Lcom/dramenix/gameservices/feature/onboarding/ui/models/WelcomeUiState;)V",
                    4
                )

                else -> FunctionReferenceBase(
                    2,
                    delegate,
                    WelcomeFragment::class.java,
                    "handleEvent",
                    "handleEvent(Lcom/dramenix/gameservices/feature/onboarding/ui/models/WelcomeEvent;)V",
                    4
                )
            }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
