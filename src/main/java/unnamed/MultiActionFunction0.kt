/*
 * Packs up to three arguments and a kind code into a no-argument function whose invoke casts the
 * slots back and runs the action chosen by kind. The secondary constructors fix the kind and the
 * slot order for their callers. Most kinds return Unit after side effects. Kinds 0 and 2 return
 * another call's result, kind 7 returns a new RewardsAdapter, and kind 8 returns null when no
 * composer is found. Any kind above 9 takes the final branch.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.apachat.swipereveallayout.core.SwipeLayout
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.DefaultNativeUiManagerHeadlessManagerDelegate
import io.primer.android.components.implementation.domain.PaymentMethodDescriptor
import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerPaymentMethodComposerRegistry
import io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerVaultedPaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.composer.InternalNativeUiPaymentMethodComponent
import io.primer.android.paymentmethods.core.composer.PaymentMethodComposer
import io.primer.android.payments.core.tokenization.data.repository.TokenizedPaymentMethodDataRepository
import io.primer.paymentMethodCoreUi.core.ui.HeadlessActivity
import okhttp3.Address
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

class MultiActionFunction0(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Byte,
) : Function0<Any?>
{
	/**
	 * Drops container and stores entry, fragment and tracker in slots one to three with kind 4.
	 */
	constructor(container: FragmentNavigator, entry: NavBackStackEntry, fragment: Fragment, tracker: NavigatorState)
		: this(entry, fragment, tracker, 4)
	/**
	 * Stores intent second and the type third, matching the casts in kind 3, although the
	 * parameters arrive in the other order.
	 */
	constructor(delegate: DefaultNativeUiManagerHeadlessManagerDelegate, paymentMethodType: String, intent: PrimerSessionIntent)
		: this(delegate, intent, paymentMethodType, 3)

	override fun invoke(): Any?
	{
		return when (kind)
		{
			0.toByte() -> CertificatePinner.a(first as CertificatePinner, second as List<*>, third as String)
			1.toByte() ->
			{
				val dismiss: ActionDispatcher = first as ActionDispatcher
				val context: Context = second as Context
				val proceed: ActionDispatcher = third as ActionDispatcher

				// Dismiss always runs first. Proceed runs only if the settings screen opened, and
				// otherwise an error dialog with a close button is shown.
				dismiss.invoke()
				if (ActivityHelper2.openAppDetailsSettings(context))
				{
					proceed.invoke()
				}
				else
				{
					ViewFactory.createDialog(
						context,
						DialogRequest(
							title = context.getString(R.string.error_went_wrong),
							message = context.getString(R.string.settings_screen_unavailable),
							iconRes = R.drawable.ic_attention,
							positiveText = context.getString(R.string.action_close)
						)
					)
				}
				Unit
			}
			2.toByte() -> ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
			3.toByte() ->
			{
				val delegate = first as DefaultNativeUiManagerHeadlessManagerDelegate
				val paymentMethodType = third as String
				val intent = second as PrimerSessionIntent
				// A registry result that is null or of another type makes this cast throw before
				// delegate.i is set.
				val component = (delegate.f as PrimerPaymentMethodComposerRegistry)
					.a(paymentMethodType) as InternalNativeUiPaymentMethodComponent
				delegate.i = component
				component.q(paymentMethodType, intent)
				Unit
			}
			4.toByte() ->
			{
				val entry = first as NavBackStackEntry
				val fragment = second as Fragment
				val tracker = third as NavigatorState
				// The message is built only when verbose fragment logging is on, and marking the
				// transition complete happens either way.
				if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) Log.v(
					"FragmentNavigator",
					"Marking transition complete for entry $entry due to fragment $fragment viewmodel being cleared"
				)
				tracker.markTransitionComplete(entry)
				Unit
			}
			5.toByte() ->
			{
				val layout = first as SwipeLayout
				val fragment = second as FundPaymentFragment
				val method = third as VaultedPaymentMethod

				// After d(true), a ViewModelActionLambda with the token and code 10 is launched in
				// the view model's scope, and invoke returns without waiting.
				layout.d(true)

				val viewModel = fragment.viewModel
				val token = method.token
				CoroutineBuilders.launch(
					ViewModelScopes.scopeOf(viewModel),
					null,
					ViewModelActionLambda(viewModel, token, null, 10),
					3
				)
				Unit
			}
			6.toByte() ->
			{
				val fragment = first as FundPaymentFragment
				val method = second as VaultedPaymentMethod
				val binding = third as NotificationPermissionBinding

				fragment.showDeleteSavedMethodDialog(method, binding.swipeLayout as SwipeLayout)
				Unit
			}
			7.toByte() ->
			{
				RewardsAdapter(
					first as (String) -> Unit,
					second as (String) -> Unit,
					third as (String) -> Unit,
					false,
				)
			}
			8.toByte() ->
			{
				val headlessActivity: HeadlessActivity = first as HeadlessActivity
				val descriptor = second as PaymentMethodDescriptor
				val paymentMethodType: String = descriptor.paymentMethodType
				val savedState: Bundle? = third as Bundle?
				val isVaulted: Boolean = runCatching {
					(headlessActivity.w.value as TokenizedPaymentMethodDataRepository).a().x
				}.getOrNull() ?: false

				val composer: PaymentMethodComposer? = if (!isVaulted) {
					(headlessActivity.i.value as PrimerPaymentMethodComposerRegistry).a(paymentMethodType)
				} else {
					(headlessActivity.m.value as PrimerVaultedPaymentMethodComposerRegistry)
						.a[paymentMethodType] as PaymentMethodComposer?
				}

				if (composer != null) {
					// y must be set before the launch and start, since start is called on y read
					// back as UiComposer.
					headlessActivity.y = composer
					// On recreation the saved flag is copied into the intent, and
					// Bundle.getBoolean gives false when the key is absent.
					if (savedState != null) headlessActivity.intent.putExtra(
						"LAUNCHED_BROWSER",
						savedState.getBoolean("LAUNCHED_BROWSER")
					)
					CoroutineBuilders.launch(
						LifecycleScopes.scopeOf(headlessActivity),
						null,
						ComposerLaunchLambda(headlessActivity, descriptor, null, 1),
						3
					)
					(headlessActivity.y as UiComposer).start(descriptor)
					Unit
				} else {
					// With no composer, raise receives the type and a message prefix, and if it
					// returns, invoke returns null.
					Failures.raise(paymentMethodType, "Cannot resolve composer for ")
					null
				}
			}
			9.toByte() ->
			{
				val adapter = first as PaymentMethodAdapter
				val method = second as VaultedPaymentMethod
				val holder = third as PaymentMethodViewHolder

				adapter.onDelete(method, holder.binding.swipeLayout as SwipeLayout)
				Unit
			}
			else ->
			{
				val layout = first as SwipeLayout
				val fragment = second as WithdrawFragment
				val source = third as WithdrawalFundingSource
				layout.d(true)
				val viewModel = fragment.viewModel
				val fundingSourceId = source.fundingSourceId
				// A source without an id launches nothing, even though d(true) has already run on
				// the layout.
				if (fundingSourceId != null)
				{
					CoroutineBuilders.launch(
						ViewModelScopes.scopeOf(viewModel),
						null,
						ViewModelActionLambda(viewModel, fundingSourceId, null, 23),
						3
					)
				}
				Unit
			}
		}
	}
}
