/*
 * Collects the sign-up view model's event flow for as long as the calling coroutine runs.
 * Navigation events move the nav controller on from the sign-up destination. Message events become
 * a long snackbar whose handle the fragment keeps.
 */
package unnamed

import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment
import com.google.android.material.snackbar.Snackbar

/** The sign-up screen's events: on to the next step after sign-up, or a message in a snackbar. */
class SignupFragmentCallback(
    private val fragment: SignupFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ScreenEventSource {
    override suspend fun collectEvents() {
        fragment.viewModel.events.collect { event ->
            when (event) {
                is SignupViewModel.Event.NavigateNext ->
                    IdBuilder.navigate(event.actionId, FragmentUtils.findNavController(fragment), R.id.signupFragment)
                is SignupViewModel.Event.ShowMessage -> {
                    // The previous snackbar is dismissed before its handle is overwritten, so the
                    // old message does not stay up under the new one.
                    fragment.messageHandle?.bar?.dismiss()
                    val bar = Snackbar.make(fragment.binding.root, event.text, Snackbar.LENGTH_LONG)
                    fragment.messageHandle = MessageHandle(bar)
                    bar.show()
                }
            }
        }
    }
}
