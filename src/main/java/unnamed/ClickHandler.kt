/*
 * Dispatches a click to one of many actions chosen by kind, casting target to the type that action
 * needs, so a target of the wrong type for its kind fails at the cast. The actions cover wallet,
 * onboarding and profile fragments, payment sheet navigation and dismissal, text field helpers
 * that clear input or toggle password masking, and media player controls for track selection and
 * settings rows. A few branches also read the clicked view, its focus or its id. Kinds above 28
 * all fall to the QR code branch, and no state is kept between clicks.
 */
package unnamed

import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.ui.PlayerControlView

import com.google.android.material.button.MaterialButtonGroup
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.OtpVerificationFragment
import com.dramenix.gameservices.feature.onboarding.ui.util.OtpCodeInputView
import com.dramenix.gameservices.feature.profile.ui.ProfileFragment
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddWithdrawBankFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.DepositPendingFragment

import io.norrozo.ui.conversation.adapter.DetailedConversationAdapter
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.data.models.Place
import io.primer.android.analytics.domain.models.ProcessorTestDecisionParams
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.databinding.PrimerPaymentMethodNativeButtonBinding
import io.primer.android.ui.extensions.FragmentKt
import io.primer.android.ui.fragments.CheckoutSheetFragment
import io.primer.android.ui.fragments.SelectPaymentMethodFragment
import io.primer.android.ui.fragments.country.BaseCountryChooserFragment
import io.primer.android.ui.fragments.forms.BaseFormFragment
import io.primer.android.ui.fragments.forms.QrCodeFragment
import io.primer.android.ui.fragments.multibanko.MultibancoPaymentFragment
import io.primer.android.ui.fragments.processorTest.ProcessorTestResultSelectorFragment
import io.primer.android.viewmodel.ViewStatus
import io.primer.paymentMethodCoreUi.core.ui.mock.PaymentMethodMockActivity

// Shared click listener; kind selects what the click does on target.
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Byte) : View.OnClickListener {
  override fun onClick(view: View) {
    // Read up front although only kinds 11 and 26 use it.
    val selectPaymentMethod = ViewStatus.SelectPaymentMethod.a
    when (kind.toInt()) {
      0 -> {
        val viewModel = (target as AddWithdrawBankFragment).viewModel
        val submitting = viewModel.submitting
        // Submission starts only when input passes validation and no submission is in flight;
        // submitting is set true before launching, so further taps during the request are ignored.
        if (viewModel.isInputValid() && !(submitting.value as Boolean)) {
          submitting.updateState(null, true)
          CoroutineBuilders.launch(
              ViewModelScopes.scopeOf(viewModel), null, AddWithdrawBankAction(viewModel, null, 0), 3)
        }
      }
      1 -> (target as DismissibleSheet).dismiss()
      2 -> {
        val fragment = target as BaseCountryChooserFragment
        fragment.parentFragmentManager.popBackStack()
      }
      3 -> {
        val fragment = target as BaseFormFragment
        fragment.q()
        val parentFragmentManager = fragment.parentFragmentManager
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named by
        // SelectPaymentMethodFragment.z is popped along with everything above it.
        parentFragmentManager.popBackStack(SelectPaymentMethodFragment.z, 1)
        // Any throwable from the transaction is swallowed, so the final call below still runs.
        try {
          val transaction = fragment.parentFragmentManager.beginTransaction()
          transaction.remove(fragment)
          transaction.commit()
        } catch (e: Throwable) {
          // Removing the form is best effort.
        }
        fragment.k().q()
      }
      4 -> (target as CheckoutSheetFragment).dismiss()
      5 -> {
        val delegate = target as ClearTextDelegate
        val editText = delegate.editText
        if (editText != null) {
          val text = editText.text
          // If the clicked view holds focus, focus moves to the edit text before the text is
          // cleared.
          if (view.hasFocus()) {
            delegate.editText.requestFocus()
          }
          if (text != null) {
            text.clear()
          }
          // refreshState runs after clearing, so the delegate sees the empty text.
          delegate.refreshState()
        }
      }
      6 -> (target as DepositPendingFragment).navigateToGames()
      7 -> DetailedConversationAdapter.c(target as Dialog, view)
      8 -> (target as ClickableWidget).handleClick()
      9 -> (target as ViewCallback).invoke(view)
      10 -> {
        val group = target as MaterialButtonGroup
        group.l()
        val helper = group.E.m as PopupMenuHelper
        // The popup opens only when not already showing; with no anchor view an illegal-state
        // error is raised instead of showing it.
        if (!helper.isShowing()) {
          if (helper.anchorView != null) {
            helper.showPopup(0, 0, false, false)
          } else {
            Errors.illegalState("MenuPopupHelper cannot be used without an anchor")
          }
        }
      }
      11 -> {
        val fragment = target as MultibancoPaymentFragment
        // Same status change as kind 26, but without the analytics event.
        fragment.k().P.k(selectPaymentMethod)
      }
      // Kinds 12 to 15 behave the same; they differ only in which ClickAction is passed as target.
      12 -> (target as ClickAction).invoke()
      13 -> (target as ClickAction).invoke()
      14 -> (target as ClickAction).invoke()
      15 -> (target as ClickAction).invoke()
      16 -> {
        val inputView = target as OtpCodeInputView
        // A disabled input ignores taps instead of showing the keyboard.
        if (inputView.isEnabled) {
          inputView.showKeyboard()
        }
      }
      17 -> NavigationLookup.findNavController(target as OtpVerificationFragment).navigateUp()
      18 -> {
        val delegate = target as PasswordToggleDelegate
        val editText = delegate.editText
        if (editText != null) {
          // The caret position is kept and restored after the switch; a negative value means there
          // is no selection, so nothing is restored.
          val selectionEnd = editText.selectionEnd
          val field = delegate.editText
          // Text counts as hidden only when a PasswordTransformationMethod is installed; any other
          // or no transformation is treated as visible and becomes masked on this tap.
          val hidden = field != null && field.transformationMethod is PasswordTransformationMethod
          val current = delegate.editText
          if (hidden) {
            current.transformationMethod = null
          } else {
            current.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          if (selectionEnd >= 0) {
            delegate.editText.setSelection(selectionEnd)
          }
          delegate.refreshState()
        }
      }
      19 -> {
        val activity = target as PaymentMethodMockActivity
        // The mock screen dispatches on the payment method type string; any other type, or null,
        // does nothing.
        val paymentMethodType = activity.m.value as String?
        if (paymentMethodType == "IPAY88_CARD") {
          val viewModel = activity.i.value as MockCardViewModel
          CoroutineBuilders.launch(
              ViewModelScopes.scopeOf(viewModel), null, SuspendBlocks(viewModel, null, 17), 3)
        } else if (paymentMethodType == "PAYMENT_CARD") {
          CoroutineBuilders.launch(
              LifecycleScopes.scopeOf(activity), null, ActivitySuspendBlocks(activity, null, 5), 3)
        }
      }
      20 -> {
        val controlView = target as PlayerControlView
        controlView.o(!controlView.I0)
      }
      21 -> {
        val controlView = (target as TrackListAdapter).playerControlView
        val player = controlView.player
        // Nothing happens without a player or when the player lacks command 29.
        if (player != null && (player as Player).isCommandAvailable(29)) {
          val parameters = (controlView.player as Player).getTrackSelectionParameters()
          val currentPlayer = controlView.player
          val builder = SelectorParametersBuilder(parameters as TrackSelectionParameters)
          // Overrides for track type 1 are cleared and the type re-enabled, so the player chooses
          // those tracks itself; settings row 1 then shows the auto label.
          builder.clearOverridesOfType(1)
          builder.setTrackTypeDisabled(1, false)
          val updated = builder.build()
          (currentPlayer as Player).setTrackSelectionParameters(updated)
          val settingsAdapter = controlView.D
          val label = controlView.resources.getString(R.string.exo_track_selection_auto)
          settingsAdapter.subTexts[1] = label
          controlView.I.dismiss()
        }
      }
      22 -> {
        val holder = target as SettingsViewHolder
        val controlView = holder.playerControlView
        val position = holder.bindingAdapterPosition
        val anchor = controlView.a0
        // Rows 0 and 1 each pass a different adapter to d with the same anchor; any other position
        // dismisses instead.
        if (position == 0) {
          controlView.d(controlView.E, anchor)
        } else if (position == 1) {
          controlView.d(controlView.G, anchor)
        } else {
          controlView.I.dismiss()
        }
      }
      23 -> {
        val controlView = (target as TrackListAdapter).playerControlView
        val player = controlView.player
        if (player != null && (player as Player).isCommandAvailable(29)) {
          val parameters = (controlView.player as Player).getTrackSelectionParameters()
          val currentPlayer = controlView.player
          val builder = SelectorParametersBuilder(parameters as TrackSelectionParameters)
          // Track type 3 overrides are cleared along with text language, role and flag
          // preferences; unlike kind 21 the type is not re-enabled and no settings label is
          // changed.
          builder.clearOverridesOfType(3)
          builder.clearTextLanguages()
          builder.clearTextRoles()
          builder.clearTextFlags()
          val updated = builder.build()
          (currentPlayer as Player).setTrackSelectionParameters(updated)
          controlView.I.dismiss()
        }
      }
      24 -> {
        val controls = target as OverflowControls
        // The hide timer resets on every tap, even when the view id matches neither overflow
        // button.
        controls.resetHideTimer()
        if (view.id == R.id.exo_overflow_show) {
          controls.showOverflowAnimator.start()
        } else if (view.id == R.id.exo_overflow_hide) {
          controls.hideOverflowAnimator.start()
        }
      }
      // Forwards the click so the inner view's own listener handles it.
      25 -> (target as PrimerPaymentMethodNativeButtonBinding).a.performClick()
      26 -> {
        val fragment = target as ProcessorTestResultSelectorFragment
        // The back tap is logged with the decision screen place and the current q() name before
        // the status change.
        fragment.k().e(
            UIAnalyticsParams(
                AnalyticsAction.CLICK,
                ObjectType.BUTTON,
                Place.PRIMER_TEST_PAYMENT_METHOD_DECISION_SCREEN,
                ObjectId.BACK,
                ProcessorTestDecisionParams(fragment.q().name)))
        fragment.k().P.k(selectPaymentMethod)
      }
      27 -> {
        val fragment = target as ProfileFragment
        (fragment.viewModelLazy.value as ProfileViewModel).analytics.logEvent("contact_us", "profile", null)
        val navigation = NavigationLookup.findNavController(fragment)
        val bundle = BundleBuilders.bundleOf(*arrayOf<Pair<String, Any?>>())
        navigation.navigate(R.id.action_profile_to_contact_support, bundle, null)
      }
      28 -> PromotionsActions.reload((target as PromotionsFragment).viewModel, true, 4)
      else -> {
        val fragment = target as QrCodeFragment
        fragment.q()
        val parentFragment = fragment.parentFragment
        // Only a parent that is a CheckoutSheetFragment is passed to FragmentKt.b; any other
        // parent is skipped.
        val checkoutSheet = if (parentFragment is CheckoutSheetFragment) parentFragment else null
        if (checkoutSheet != null) {
          FragmentKt.b(checkoutSheet)
        }
        val model = fragment.k()
        val manager = model.R
        // R is released if present and then cleared, so a second tap finds null and skips a().
        if (manager != null) {
          manager.a()
        }
        model.R = null
      }
    }
  }
}
