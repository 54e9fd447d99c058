/*
 * Binds the launcher layout's single Lottie view and hands it to an IntroController, along with a
 * callback and the view model's onIntroFinished. It also starts a coroutine in the view's
 * lifecycle scope. ShowUpdatePrompt shows, keeps or dismisses a non-cancelable update dialog,
 * depending on the UpdateInfo it receives. The dialogs, the controller and the binding are all
 * torn down in onDestroyView.
 */
package com.dramenix.gameservices.feature.launcher.ui

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.AppDialog
import unnamed.BindingErrors
import unnamed.DialogRequest
import unnamed.IntroController
import unnamed.IntroRouteCollector
import unnamed.IntroRouteViewModel
import unnamed.LauncherBinding
import unnamed.LauncherCallback
import unnamed.MultiAction
import unnamed.UpdateInfo
import unnamed.ViewFactory
import unnamed.ViewFinder

/** The launcher screen: plays the intro animation and offers an available app update. */
@AndroidEntryPoint
class LauncherFragment : BaseFragment() {
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and survives configuration
     * changes.
     */
    val viewModel: IntroRouteViewModel by viewModels()

    /**
     * The update prompt being tracked. It is null before any is created, or after a null update
     * dismissed it.
     */
    var updateDialog: AppDialog? = null

    var secondaryDialog: AppDialog? = null
    var introController: IntroController? = null

    var binding: LauncherBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_launcher, container, false)
        val introLottie = ViewFinder.findChildViewById(R.id.introLottie, view) as LottieAnimationView?
        if (introLottie != null) {
            val root = view as FrameLayout
            binding = LauncherBinding(root, introLottie)
            return root
        }
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(R.id.introLottie))
        return null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val binding = checkNotNull(this.binding)
        val lottie = binding.introLottie as LottieAnimationView
        val callback = LauncherCallback(this, 0)
        val viewModel = viewModel
        // The method reference passes the view model's own onIntroFinished, so the controller
        // reports the end of the intro directly to it.
        introController = IntroController(lottie, callback, viewModel::onIntroFinished)

        // Launched in the view's lifecycle scope, so the work is cancelled when the view is
        // destroyed and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch(block = IntroRouteCollector(this, null, 4))
    }

    override fun onDestroyView() {
        // Dialogs are dismissed and cleared before super, so none stays open over a destroyed
        // view. The controller gets released set before its reference is dropped.
        updateDialog?.dismiss()
        updateDialog = null
        secondaryDialog?.dismiss()
        secondaryDialog = null
        introController?.released = true
        introController = null
        super.onDestroyView()
        binding = null
    }

    /**
     * A null update means nothing is on offer, so any prompt is dismissed and forgotten. A
     * non-null update shows the prompt unless one is already showing; a tracked dialog that is no
     * longer showing is replaced by a new one.
     */
    fun ShowUpdatePrompt(update: UpdateInfo?) {
        val updateDialog = this.updateDialog
        if (update == null) {
            updateDialog?.dismiss()
            this.updateDialog = null
            return
        }

        if (updateDialog != null && updateDialog.isShowing) {
            // Prompt already visible; avoid duplicating.
            return
        }

        (activity as? MainActivity)?.showPromptUpdateFromConfig = false

        // Just before this, showPromptUpdateFromConfig is cleared when the host is MainActivity.
        // The dialog is not cancelable, so only its two buttons close it. The positive action gets
        // the update captured when the dialog is built.
        this.updateDialog =
            ViewFactory.createDialog(
                requireContext(),
                    DialogRequest(
                        title = getString(R.string.app_update_available_title),
                        message =
                            getString(
                                R.string.app_update_available,
                                getString(R.string.app_name),
                            ),
                        iconRes = R.drawable.ic_attention,
                        positiveText = getString(R.string.action_download),
                        negativeText = getString(R.string.action_not_now),
                        cancelable = false,
                        onPositive = { MultiAction(this, update, 7).invoke() },
                        onNegative = LauncherCallback(this, 2),
                    ),
            )
    }
}
