/*
 * Routes values from two flows into a Rips player fragment, with kind choosing which flow a
 * collector serves. Kind 0 casts each value to RipsPlayerUiState and updates the verifying
 * indicator, error text, progress spinner and web view. Any other kind casts to ComplianceEvent
 * and performs navigation, dialogs, haptics or a script call on the page. The fragment is shared
 * mutable state: pendingDialog and loadedUrl are read and rewritten here. Equality and hashing
 * both come from getFunctionDelegate, so they stay consistent with each other.
 */
package unnamed

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import com.dramenix.gameservices.feature.rips.ui.RipsPlayerFragment

/**
 * Collects UI state and route events for the Rips player screen.
 */
class RipsPlayerCollector(
    @JvmField val fragment: RipsPlayerFragment,
    @JvmField val kind: Byte
) : nj1<Any?>, oq1 {

    override fun emit(value: Any?, continuation: Continuation2<*>): Any? {
        when (this.kind) {
            0.toByte() -> {
                val state = value as RipsPlayerUiState

                // Runs on every state emission, before any error handling, so the verifying
                // indicator follows the state even when an error is shown.
                fragment.backHelper.setVerifying(fragment.requireContext(), state.isVerifyingLocation)
                val errorRes = state.errorMessageRes

                // Uses the non-null binding accessor, unlike the event branch below, which reads
                // the nullable binding.
                val binding = fragment.getBinding()
                (binding.errorText as TextView).setVisibility(if (errorRes !== null) 0 else 8)
                (binding.progress as CircularProgressView).setVisibility(if (errorRes !== null || !state.isPageLoading) 8 else 0)

                if (errorRes !== null) {
                    (binding.errorText as TextView).setText(errorRes)
                    // On error the page is stopped and hidden, and loadedUrl is cleared before
                    // updateBackButtons runs, so the back buttons are refreshed with no page
                    // loaded.
                    val webView = binding.webView as WebView
                    (binding.webView as WebView).stopLoading()
                    webView.setVisibility(8)
                    fragment.loadedUrl = null
                    fragment.updateBackButtons()
                } else {
                    // Called on every error-free state, not only when loading status changes.
                    fragment.loadBridgePage()
                }
            }
            else -> {
                val event = value as ComplianceEvent
                if (event == NavigateToDeposit) {
                    // The current destination id is passed alongside the nav controller.
                    TypefaceCallback.navigate(
                        FragmentUtils.findNavController(fragment),
                        R.id.ripsPlayerFragment,
                        RipsPlayerToDestination()
                    )
                } else if (event is ShowComplianceIssue3) {
                    // The retry action is bound to the view model's onRetryCompliance, so retries
                    // go to the view model rather than the fragment.
                    fragment.backHelper.showComplianceIssue(
                        fragment.requireContext(), event.state,
                        ActionDispatcher(
                            0, fragment.getViewModel(),
                            RipsPlayerViewModel::class.java, "onRetryCompliance", "onRetryCompliance()V", 0, 22.toByte()
                        )
                    )
                } else if (event is ShowMessageDialog) {
                    val messageRes = event.messageRes

                    // Any open dialog is dismissed first, so only one pending dialog is tracked at
                    // a time.
                    fragment.pendingDialog?.run {
                        this.dismiss()
                    }
                    fragment.pendingDialog = ViewFactory.createLimitReachedDialog(
                        fragment.requireContext(), messageRes,
                        DependencyFactory2(22),
                        ActionInvoker(fragment, 1)
                    )
                } else if (event == DismissDialogAndNavigate) {
                    // Both dismisses and clears the reference before navigating, so no stale
                    // dialog outlives this screen.
                    fragment.pendingDialog?.dismiss()
                    fragment.pendingDialog = null

                    IdBuilder.navigateTo(R.id.action_rips_player_to_deposit_limits, FragmentUtils.findNavController(fragment), R.id.ripsPlayerFragment)
                } else if (event is HapticFeedbackEvent) {
                    // The binding may be null here, in which case no view is found and no feedback
                    // is performed.
                    val navView = fragment.binding
                    var view: android.view.View? = null
                    // Prefer the web view while it is shown, otherwise fall back to the container
                    if (navView != null &&
                        (navView.target as WebView).visibility == 0
                    ) {
                        view = navView.target as WebView
                    }
                    if (view === null && navView !== null) {
                        view = navView.handle as FrameLayout
                    }

                    // The ordinal of the event type picks a feedback constant; for example ordinal
                    // 3 yields 16 on SDK 30 or newer and 1 on older devices, since that constant
                    // needs SDK 30.
                    if (view !== null) {
                        var feedbackType = 0
                        val type = event.type
                        feedbackType = when(type.ordinal) {
                            0 -> {
                                4
                            }
                            1 -> 1
                            2 -> 0
                            3 -> {
                                val sdkInt = android.os.Build.VERSION.SDK_INT
                                if (sdkInt >= 30) {
                                    16
                                } else {
                                    1
                                }
                            }
                            else -> {
                                // An unknown ordinal goes to Check.fail and returns null instead
                                // of Unit.
                                Check.fail()
                                return null
                            }
                        }


                        view.performHapticFeedback(feedbackType)
                    }
                } else if (event == BalanceChangedEvent) {
                    val hub = fragment.binding
                    // Skipped when there is no binding; otherwise the script posts a
                    // balance_changed message to the page's own origin and swallows any error
                    // inside the page.
                    if (hub != null) {
                        (hub.target as WebView).evaluateJavascript(
                            "\n        (function() {\n          try {\n            window.postMessage({ source: \"repackz-parent\", type: \"balance_changed\" }, location.origin);\n          } catch (e) {}\n        })();\n        ",
                            null
                        )
                    }
                } else {
                    // Event types not matched above take the same failure path and return null.
                    Check.fail()
                    return null
                }
            }
        }
        return Unit
    }

    override fun equals(other: kotlin.Any?): Boolean {
        var eq = false
        // Both kinds compare the same way: only other objects that are both nj1 and oq1 can be
        // equal, by comparing function delegates.
        when (this.kind) {
            0.toByte() -> {
                if (other is nj1<*>) {
                    if (other is oq1) eq = this.functionDelegate == other.functionDelegate
                }

            }
            else -> {
                if (other is nj1<*>) {
                    if (other is oq1) eq = this.functionDelegate == other.functionDelegate
                }
            }
        }
        return eq
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        // Kind 0 describes the render method and any other kind describes handleEvent, matching
        // the two branches of emit.
        return when (this.kind) {
            0.toByte() -> FunctionReferenceBase(
                2, this.fragment, RipsPlayerFragment::class.java, "render",
                "render(Lcom/dramenix/gameservices/feature/rips/ui/models/RipsPlayerUiState;)V", 4
            )

            else -> FunctionReferenceBase(
                2, this.fragment, RipsPlayerFragment::class.java, "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/rips/ui/models/RipsPlayerEvent;)V", 4
            )
        }
    }

    override fun hashCode(): Int {
        return when (this.kind) {
            // Both branches hash the delegate, keeping hashCode consistent with equals.
            0.toByte() -> functionDelegate.hashCode()
            else -> functionDelegate.hashCode()
        }
    }
}
