/*
 * Routes one untyped argument to one of many unrelated handlers, chosen by a byte code fixed at
 * construction, with the stored target cast to whatever type that branch needs. Each branch casts
 * both the target and the argument itself, so a kind paired with the wrong argument type fails
 * with a ClassCastException only when invoked. Many branches return Unit after acting on a
 * fragment, view model or cache. Others return a computed value such as a Boolean predicate, a
 * built view or an update result. Any kind without its own branch falls to the descriptor-copying
 * default.
 */
package unnamed

import android.content.Context
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.NavigationDrawerView
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddFundsFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.DepositPendingFragment
import io.norrozo.devkit.api.conversation.Message
import io.norrozo.ui.conversation.activity.ConversationActivity
import io.norrozo.ui.conversation.activity.MobiComAttachmentSelectorActivity
import io.norrozo.ui.conversation.fragment.MobiComConversationFragment
import io.primer.android.domain.payments.forms.models.Form
import io.primer.android.errors.data.exception.PaymentMethodCancelledException
import io.primer.android.googlepay.implementation.composer.ui.assets.GooglePayBrand
import io.primer.android.googlepay.implementation.configuration.domain.model.GooglePayConfiguration
import io.primer.android.googlepay.implementation.utils.GooglePayPayloadUtils
import io.primer.android.paymentmethods.core.configuration.domain.model.NoOpPaymentMethodConfigurationParams
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.primer.android.ui.base.recyclerview.BaseRecyclerViewAdapter
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment
import io.primer.android.ui.fragments.country.BaseCountryChooserFragment
import io.primer.android.ui.fragments.country.CountriesSelectionAdapter
import io.primer.android.ui.fragments.forms.BaseFormFragment
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment
import java.io.IOException
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import okhttp3.internal.cache.DiskLruCache
import org.json.JSONArray

/**
 * Single-argument callback that runs one of several bodies, chosen by [kind], against [target].
 */
class CallbackDispatcher3(val target: Any?, val kind: Byte) : (Any?) -> Any? {

    /**
     * Always builds kind 26 with the mutex as target, so invoking the result unlocks that mutex.
     */
    constructor(mutex: SandboxMutex?, owner: SandboxOwner?) : this(mutex as Any?, 26.toByte())

    /**
     * Callers must pair each kind with its matching argument type, and kind 7 never returns
     * normally.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // Comparing by identity lets a collection that holds itself print a fixed marker instead
        // of recursing. A null element prints "null" through Kotlin's nullable toString.
        0.toByte() -> if (o === target as CollectionBase) "(this Collection)" else o.toString()

        1.toByte() -> {
            val frag = target as AddFundsFragment
            val promo = o as PromotionData
            val vm = frag.viewModel
            val promoId = promo.id
            
            // A promotion that is missing from the view model's list is ignored entirely, and the
            // state update below is skipped too.
            val verifiedPromo = vm.promotions.find { it.id == promoId }
            verifiedPromo?.let { item ->
                vm.promoPending = false
                val isActive = vm.selectedPromoId?.let { it == promoId } ?: false
                // Tapping the promotion that is already selected clears the selection. Tapping
                // another one selects it, applies its amount and reports the tap with its position
                // in the full promotions list.
                if (!isActive) {
                    vm.selectedPromoId = promoId
                    vm.applyCustomAmount(item.amount)
                    val cfg = vm.config
                    val title = item.title
                    val all = vm.promotions
                    val matchFn = PromotionMatcher(item, 0)
                    val matchIndex = indexOfFirstMatching(matchFn, all)
                    CrossSellTracker.trackSelectPromotion(cfg, title, "fund_account", matchIndex, item.id.toString(), item.title)
                } else {
                    vm.selectedPromoId = null
                }
                // This runs after either branch, so the state reflects both selection and
                // deselection.
                vm.updatePromoState()
            }
            Unit
        }

        2.toByte() -> {
            val frag = target as BaseBankSelectionFragment
            o as BackPressCallback
            frag.t()
            Unit
        }

        3.toByte() -> {
            val frag = target as BaseCountryChooserFragment
            val list = o as List<*>
            val adapter = frag.w.b(frag, BaseCountryChooserFragment.x[1]) as CountriesSelectionAdapter
            adapter.d.b(adapter, BaseRecyclerViewAdapter.e[0], list)
            // The values 0 and 8 are View.VISIBLE and View.GONE, so an empty list shows b and
            // hides f, and a non-empty list does the reverse.
            frag.p().b.setVisibility(if (list.isEmpty()) 0 else 8)
            frag.p().f.setVisibility(if (list.isEmpty()) 8 else 0)
            Unit
        }

        4.toByte() -> {
            (target as BaseFormFragment).s(o as Form)
            Unit
        }
        5.toByte() -> {
            val sink = target as ByteSink
            o as Int;
            // The result is true once the sink is no longer open, and false while it is open.
            !sink.isOpen
        }
        6.toByte() -> ConversationActivity.i(target as ConversationActivity, o as List<Message>)
        7.toByte() -> {
            val params = target as AsyncStatusParams
            val original = o as Throwable
            // Coroutine cancellation uses this JVM type, so a cancellation becomes
            // PaymentMethodCancelledException built from params.b. Any other throwable is rethrown
            // unchanged.
            if (original is CancellationException) {
                throw PaymentMethodCancelledException(params.b)
            }
            throw original
        }
        8.toByte() -> {
            val frag = target as DepositPendingFragment
            o as BackPressCallback
            frag.navigateToGames()
            Unit
        }
        9.toByte() -> DiskLruCache.g(target as DiskLruCache, o as IOException)
        10.toByte() -> {
            val editor = target as CacheEditor
            val e = o as IOException
            // The editor is marked done whatever IOException arrives.
            editor.done = true
            Unit
        }
        11.toByte() -> {
            target as UpdateController
            val appVersion = o as AppVersion

            // Only an https url is passed on; otherwise the url is dropped.
            val result: Any = if (!isNewerVersion(appVersion.currentVersion)) {
                Unsupported
            } else {
                val updateUrl = appVersion.downloadUrl
                UpdateUrl(if (!isHttpsUrl(updateUrl)) null else updateUrl)
            }
            
            when {
                // Example: a newer version with a plain http download url still yields
                // UpdateAvailable, but with a null url and a warning logged under the DrawerUpdate
                // tag.
                result is UpdateUrl -> {
                    val url = result.url
                    if (url == null) {
                        val logger = AppLog.logger
                        logger.setTag("DrawerUpdate")
                        logger.warn("drawer update url is not https")
                    }
                    UpdateAvailable(url)
                }
                // When isNewerVersion returns false, the caller receives UpToDate.
                result == Unsupported -> UpToDate
                result == UpdateFailed -> UpdateFailed
                else -> {
                    Check.fail()
                    null
                }
            }
        }
        12.toByte() -> FirebaseSessionsComponent.MainModule.Companion.d(target as SessionDataSerializer, o as DbListingHelper)
        13.toByte() -> {
            val handler = target as PathHandler
            val p = o as FilePath
            // The path is forwarded together with the fixed operation name listRecursively.
            handler.onPathResult(p, "listRecursively")
        }
        14.toByte() -> ConfigBinding(target as FragmentNavigator, o as NavBackStackEntry, 1)
        15.toByte() -> {
            val vm = target as GamesLobbyViewModel
            val expected = o as Boolean
            val uiState = vm.uiState
            // The compare-and-set is retried until it wins, so a concurrent change to uiState
            // between the read and the write is not overwritten. Only isVerifyingLocation changes.
            while (true) {
                val state = uiState.value
                if (uiState.compareAndSet(state, (state as GamesUiState).copy(isVerifyingLocation = expected))) {
                    break
                }
            }
            Unit
        }
        16.toByte() -> {
            val id = target as DepositPromo
            val obj = o as Identifiable
            // This predicate is true when the element's id equals the promo's promotionId.
            obj.id == id.promotionId
        }
        17.toByte() -> {
            val original = target as GameCardModel
            val comparison = o as GameCardModel
            // Cards are matched by id alone, so two models that differ in other fields still count
            // as the same card.
            comparison.id == original.id
        }
        18.toByte() -> {
            val brand = target as GooglePayBrand
            val ctx = o as Context
            val btn = PayButton(ctx)
            val configParams = NoOpPaymentMethodConfigurationParams.a
            val configResult = brand.b.a(configParams)
            // A failed configuration lookup throws here, before the cast below, so no button is
            // configured.
            configResult.rethrowIfFailed()
            val config = configResult as GooglePayConfiguration
            val clientSession = brand.a
            val paymentSettings = clientSession.i
            val options = paymentSettings.e
            
            // The allowed payment methods go to the button as a JSON array string holding a single
            // entry built from the configuration and payment options.
            val payload = JSONArray()
                .put(
                    GooglePayPayloadUtils.a(
                        config.g, 
                        config.h, 
                        options.w, 
                        config.i, 
                        config.j
                    )
                )
            val btnOptions = options.B
            val style = ButtonOptions.newBuilder()
                .setButtonTheme(btnOptions.d)
                .setButtonType(btnOptions.e)
                .setCornerRadius(clientSession.m.v.A.w.b(ctx))
                .setAllowedPaymentMethods(payload.toString())
                .build()
            // The button is initialized with the built options before it is returned to the
            // caller.
            btn.initialize(style)
            btn
        }
        19.toByte() -> {
            val frag = target as KlarnaPaymentCategorySelectionFragment
            val index = o as Int
            val categories = frag.w
            val category = categories?.get(index)
            // A null list or null entry logs an error and returns null instead of Unit. Otherwise
            // the category is assigned to x and then passed to u.
            if (category != null) {
                frag.x = category
                frag.u(category)
                Unit
            } else {
                Logger3.error("Required value was null.")
                null
            }
        }
        20.toByte() -> {
            val frag = target as LauncherFragment
            val retry = o as Boolean
            if (retry) {
                val vm = frag.viewModel
                val eventState = vm._event
                // The check is relaunched only when an event is pending. Because the event is
                // cleared first, a repeated retry does nothing until a new event is set.
                if (eventState.value != null) {
                    eventState.value = null
                    ViewModelScopes.of(vm).launch { IntroUpdateCheckLambda(vm, 1).run() }
                }
            } else {
                // When retry is false, this cast throws if no event is set.
                val event = frag.viewModel.event.value as UpdateInfo
                frag.ShowUpdatePrompt(event)
            }
            Unit
        }
        21.toByte() -> {
            val frag = target as LocationPermissionFragment
            o as BackPressCallback
            val vm = frag.viewModel
            val status = (vm.stateFlow.value as LocationState).status
            // Closed sends the task to the background and Idle is left alone. Any other status
            // increments requestGeneration, cancels and clears the location job, then resets the
            // view model state.
            if (status == LocationStatus.Closed) {
                frag.requireActivity().moveTaskToBack(true)
            } else if (status != LocationStatus.Idle) {
                vm.requestGeneration += 1
                vm.locationJob?.cancel(null)
                vm.locationJob = null
                vm.resetState()
            }
            Unit
        }
        22.toByte() -> {
            val viewModel = target as BalanceCardViewModel
            val enabled = o as Boolean
            val stateFlow = viewModel.mutableState
            while (true) {
                val state = stateFlow.value
                if (stateFlow.compareAndSet(state, (state as MainDrawerUiState).copy(isVerifyingLocation = enabled))) {
                    break
                }
            }
            // updateState receives the value read after the swap, which may already include a
            // later concurrent change.
            viewModel.updateState(stateFlow.value as MainDrawerUiState)
            Unit
        }
        23.toByte() -> {
            val callback = target as SelectionHandler
            val selectedIndex = o as Int
            callback.onSelect(selectedIndex)
        }
        24.toByte() -> {
            val activity = target as MobiComAttachmentSelectorActivity
            val result = o as List<Message>
            MobiComAttachmentSelectorActivity.i(activity, result)
        }
        25.toByte() -> {
            val frag = target as MobiComConversationFragment.DownloadConversation
            val message = o as Message
            MobiComConversationFragment.DownloadConversation.b(frag, message)
        }
        26.toByte() -> {
            val lock = target as SandboxMutex
            val state = o as Throwable
            // The mutex is unlocked whatever throwable is passed, and the throwable is not
            // inspected.
            lock.unlock(null)
            Unit
        }
        27.toByte() -> {
            val view = target as NavigationDrawerView
            val handler = o as Int
            val nav = view.callbacks
            // Nothing happens when no callbacks are attached to the view.
            nav?.let { listener ->
                val owner = (listener as DrawerHostCallbacks).target
                val vm = owner.drawerViewModel as BalanceCardViewModel
                val id: Int = handler

                // Drawer item ids map to analytics event names. An unknown id logs nothing, but it
                // is still passed to onItemSelected.
                val nav = when (id) {
                    R.id.withdrawFragment -> "menu_withdraw"
                    R.id.pushNotificationFragment -> "menu_push_notifications"
                    R.id.transactionHistoryFragment -> "menu_transaction_history"
                    R.id.profileFragment -> "menu_profile_details"
                    R.id.responsibleGamingFragment -> "menu_responsible_gaming"
                    R.id.faqFragment -> "menu_faq"
                    R.id.contactSupportFragment -> "menu_support"
                    R.id.playerProtectionFragment -> "menu_player_protection"
                    R.id.termsAndConditionsFragment -> "menu_terms"
                    else -> null
                }
                nav?.let {
                    vm.navigator.logEvent(it, "hamburger_menu", null)
                }
                owner.onItemSelected(id)
            }
            Unit
        }
        28.toByte() -> {
            val frag = target as NotificationPermissionFragment
            o as BackPressCallback
            // Passing true moves the task to the background even when this activity is not the
            // task's root.
            frag.requireActivity().moveTaskToBack(true)
            Unit
        }
        else -> {
            // This is the default for every kind not listed, including 29 and above and negative
            // bytes. It copies the holder's descriptor onto the registrar.
            val holder = target as DescriptorHolder
            val registrar = o as JsonElementRegistrar
            registrar.descriptor = holder.descriptor as HolderDescriptor
            Unit
        }
    }
}
