/*
 * Routes values from the launcher fragment's flows to UI work, with one collector class whose
 * constructor byte picks the handler. The handlers are: navigation to a screen, driving the intro
 * animation, passing update info to the fragment's prompt, and showing or hiding a non-cancelable
 * error dialog. Each branch casts the emitted value to the type it expects, so a collector must be
 * attached to a flow of matching type. Equality and hash code come from a function reference to a
 * fragment method chosen by the same byte, so two collectors for one fragment and selector compare
 * equal.
 */
package unnamed

import android.view.View
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector

/** Merged collectors for [LauncherFragment]: selector 0 = navigation, 1 = intro, 2 = soft update, any other = update check failed. */
class LauncherEventCollector(private val fragment: LauncherFragment, private val selector: Byte) :
    FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (selector.toInt()) {
            0 -> {
                // A null destination is ignored; a non-null value of any other type throws a cast
                // exception.
                val dest = value as LauncherDestination? ?: return
                val nav = NavHelper.findNavController(fragment)
                val current = nav.currentDestination
                // Navigation only runs while the launcher is the current destination, so an
                // emission arriving after leaving it does nothing instead of firing a launcher
                // action elsewhere.
                if (current == null || current.id != R.id.launcherFragment) return
                (fragment.activity as? MainActivity)?.isLoading = false
                when (dest) {
                    is ArgumentDestination -> ActionLauncherToForceUpdate(dest.argument).also { args ->
                        nav.navigate(args)
                    }
                    GamesDestination -> nav.navigate(R.id.action_launcher_to_games)
                    TacDestination -> nav.navigate(R.id.action_launcher_to_tac)
                    WelcomeDestination -> nav.navigate(R.id.action_launcher_to_welcome)
                    NotificationDestination -> nav.navigate(R.id.action_launcher_to_notification)
                    LocationDestination -> nav.navigate(R.id.action_launcher_to_location)
                    else -> Check.noWhenBranchMatched()
                }
            }

            1 -> when ((value as IntroPhase).ordinal) {
                // The first state needs no action.
                0 -> {}
                1 -> fragment.introController?.stop()
                2 -> fragment.introController?.also { ctrl ->
                    if (ctrl.handled) return@also
                    // Setting handled before acting makes later phase-2 emissions return early, so
                    // finish or playback runs at most once per controller.
                    ctrl.handled = true
                    ctrl.stop()
                    // Skipping calls onFinish directly; otherwise playback needs canPlay, and with
                    // neither flag set nothing further happens.
                    if (ctrl.skipIntro) {
                        ctrl.onFinish.invoke()
                    } else if (ctrl.canPlay) {
                        ctrl.animationView.setVisibility(View.VISIBLE)
                        ctrl.onPlay.invoke()
                        // The listener is registered before playback begins.
                        ctrl.animationView.addAnimatorListener(AnimatorCallbacks(ctrl, 8.toByte()))
                        ctrl.animationView.playAnimation()
                    }
                }
                else -> Check.noWhenBranchMatched()
            }

            // A null update info is passed on to the fragment unchanged.
            2 -> fragment.ShowUpdatePrompt(value as UpdateInfo?)

            else -> {
                // True shows the error dialog and false dismisses it; a non-Boolean value throws.
                val show = value as Boolean
                val existing = fragment.secondaryDialog
                if (show) {
                    // Skips creating a dialog while one is showing, so repeated true values don't
                    // stack dialogs; a dialog that exists but is no longer showing is replaced.
                    if (existing?.isShowing != true) {
                        (fragment.activity as? MainActivity)?.isLoading = false
                        val ctx = fragment.requireContext()
                        fragment.secondaryDialog = ViewFactory.createDialog(
                            ctx,
                            DialogRequest(
                                title = null,
                                message = fragment.getString(R.string.force_update_error),
                                iconRes = R.drawable.ic_attention,
                                positiveText = fragment.getString(R.string.exit_app),
                                cancelable = false,
                                onPositive = LauncherCallback(fragment, 1.toByte()),
                            ),
                        )
                    }
                } else {
                    existing?.dismiss()
                    // Clearing the reference lets the next true value build a fresh dialog.
                    fragment.secondaryDialog = null
                }
            }
        }
    }

    /**
     * Compares function delegates, meaning the bound fragment and the target method, not the
     * selector byte directly.
     */
    override fun equals(other: Any?): Boolean = other is FlowCollector<*> &&
        other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * A new reference is built on every call, so equality and hashing rely on value comparison of
     * the references, not identity.
     */
    override fun getFunctionDelegate(): Function<*> = when (selector.toInt()) {
        0 -> FunctionReferenceImpl(2, fragment, LauncherFragment::class.java, "navigateWhenReady",
            "navigateWhenReady(Lcom/dramenix/gameservices/feature/launcher/ui/models/LauncherDestination;)V", 4)
        1 -> FunctionReferenceImpl(2, fragment, LauncherFragment::class.java, "renderIntro",
            "renderIntro(Lcom/dramenix/gameservices/feature/launcher/ui/models/IntroState;)V", 4)
        2 -> FunctionReferenceImpl(2, fragment, LauncherFragment::class.java, "renderSoftUpdate",
            "renderSoftUpdate(Lcom/dramenix/gameservices/feature/launcher/ui/models/SoftUpdatePrompt;)V", 4)
        else -> FunctionReferenceImpl(2, fragment, LauncherFragment::class.java, "renderUpdateCheckFailed",
            "renderUpdateCheckFailed(Z)V", 4)
    }
}
