package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment
import io.primer.android.components.componentWithRedirect.PrimerHeadlessUniversalCheckoutComponentWithRedirectManager
import io.primer.android.components.manager.redirect.component.WebRedirectComponent
import io.primer.android.components.manager.redirect.di.`WebRedirectComponentProvider$provideInstance$1`
import androidx.navigation.NavBackStackEntry
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import okhttp3.Dns
import okhttp3.internal.dns.StateMachineDnsCall
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * Dispatches on type. first and second are cast to whatever the chosen branch expects, so a wrong
 * pair only fails with ClassCastException when invoked.
 */
class MultiAction(
    val first: Any?,
    val second: Any?,
    val type: Byte
) : Function0<Any?> {

    /**
     * Always builds the type-10 action for registry and configHolder, whatever flag is.
     */
    constructor(
        registry: ConfigRegistry,
        configHolder: NavBackStackEntry,
        flag: Boolean
    ) : this(registry, configHolder, 10)

    /**
     * Any type outside 0..14 runs the withdraw branch under else.
     */
    override fun invoke(): Any? = when (type.toInt()) {
        0 -> {
            (first as Function0<*>)()
            Unit
        }
        1 -> {
            val onSuccess = first as CloseAction
            var context = second as Context
            // onSuccess runs first, so it still runs when no Activity is found below.
            onSuccess()
            // Unwraps the ContextWrapper chain until the first Activity and finishes only that
            // one. A chain with no Activity finishes nothing.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    context.finish()
                    break
                }
                context = context.baseContext
            }
            Unit
        }
        2 -> {
            val fragment = first as ContactSupportFragment
            val profile = second as ProfileInfo
            val initializer = fragment.norrozoInitializer
            initializer.userId = profile.userId
            val reporter = fragment.eventReporter
            reporter.report(AnalyticsEvent.SUPPORT_CONTACTED)
            Unit
        }
        3 -> {
            val enumHolder = first as EnumHolder
            val serialName = second as String
            val enumValues = enumHolder.values
            // One element per enum entry, added in the order values holds them.
            FunctionSignature(serialName, enumValues.size).also { descriptor ->
                for (entry in enumValues) {
                    descriptor.addElement(entry.name, false)
                }
            }
        }
        4 -> Http2Connection.ReaderRunnable.c(first as Http2Connection, second as Http2Stream)
        5 -> Http2Connection.ReaderRunnable.a(first as Http2Connection, second as StateFlowValue)
        6 -> {
            val descriptor = first as SerialDescriptor
            val configBase = second as ConfigBase
            // Maps every alternative name to the index of the element declaring it. A name seen
            // twice, even twice on the same element, throws DecodingException.
            val result = LinkedHashMap<String, Int>()
            FlowUtils.prepare(configBase, descriptor)
            val elementsCount = descriptor.elementsCount
            for (elementIndex in 0 until elementsCount) {
                val annotations = descriptor.getElementAnnotations(elementIndex) as Iterable<*>
                // Only a single alternative-names annotation on an element is taken into account
                val nameHint = annotations.filterIsInstance<NameList>().singleOrNull()
                val names = nameHint?.names
                if (names != null) {
                    for (name in names) {
                        val isEnum = descriptor.kind == SerialKind.ENUM
                        val label = if (isEnum) "enum value" else "property"
                        if (result.containsKey(name)) {
                            throw DecodingException(
                                ErrorMessages.format(
                                    -1,
                                    "The suggested name '$name' for $label ${descriptor.getElementName(elementIndex)} is already one of the names for $label ${descriptor.getElementName(result.getValue(name))} in $descriptor",
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                        result[name] = elementIndex
                    }
                }
            }
            // With no alternative names at all, the shared empty map is returned instead of the
            // LinkedHashMap.
            if (result.isEmpty()) emptyMap<String, Int>() else result
        }
        7 -> {
            val openSupport = first as LauncherFragment
            val link = second as UpdateInfo
            val context = openSupport.requireContext()
            ActivityHelper2.openWebsiteOrShowError(context, link.url) { CallbackDispatcher3(openSupport, 20.toByte())(it) }
            Unit
        }
        8 -> {
            val context = first as Context
            val intentPayload = second as LotteryHandoff
            val packageName = intentPayload.deeplink
            val packageManager = context.packageManager
            val targetPackage = AppLauncher.PACKAGE_NAME
            // A null launch intent sends the user to the download page, and no deep link is tried.
            val launchIntent = packageManager.getLaunchIntentForPackage(targetPackage)
            if (launchIntent == null) {
                ActivityHelper2.openLinkOrToast(context, "https://www.company.example/android-download")
            } else {
                // A null or blank deep link yields no intent, so only the plain launch intent is
                // tried.
                val deepLinkIntent = packageName
                    ?.trim()
                    ?.toString()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Intent("android.intent.action.VIEW", Uri.parse(it)).setPackage(targetPackage) }
                val deepLinkResolved = deepLinkIntent != null && AppLauncher.start(context, deepLinkIntent)
                // The launch intent is tried only when the deep link was absent or failed to
                // start. The download page opens only if both fail.
                if (!deepLinkResolved && !AppLauncher.start(context, launchIntent)) {
                    ActivityHelper2.openLinkOrToast(context, "https://www.company.example/android-download")
                }
            }
            Unit
        }
        9 -> {
            val activity = first as ActivityRef
            val destination = second as Destination
            ActivityHelper2.openWebsiteOrShowError(
                activity.host as MainActivity,
                (destination as LinkDestination).url,
                DaoQueryFunction(19.toByte())
            )
            Unit
        }
        10 -> {
            // Keeps the items before the first one equal to holder. That item and everything after
            // it are dropped. With no match the list is republished unchanged.
            val registry = first as ConfigRegistry
            val holder = second as NavBackStackEntry
            synchronized(registry.lock) {
                val flow = registry.flow
                val updated = ArrayList<Any?>()
                val iterator = (flow.getValue() as Iterable<*>).iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item == holder) break
                    updated.add(item)
                }
                flow.updateState(null, updated)
            }
            Unit
        }
        11 -> {
            val primer = first as PrimerHeadlessUniversalCheckoutComponentWithRedirectManager
            val url = second as String
            val owner = primer.d
            val factory = `WebRedirectComponentProvider$provideInstance$1`(url)
            val lvm = GateFlow(
                owner.viewModelStore,
                factory,
                GeneralHelpers.getViewModelExtras(owner)
            )
            // The key matches the one ViewModelProvider builds for get(modelClass), so owner
            // reuses the same WebRedirectComponent across calls.
            val modelClass = KClassFactory.kotlinClassOf(WebRedirectComponent::class.java)
            val modelName = modelClass.qualifiedName()
            // Local and anonymous classes have no qualified name. Nothing is started then, and
            // null is returned instead of Unit.
            if (modelName != null) {
                (lvm.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$modelName") as WebRedirectComponent).e()
                Unit
            } else {
                Logger2.error("Local and anonymous classes can not be ViewModels")
                null
            }
        }
        12 -> {
            val holder = first as PromotionCardViewHolder
            val data = second as PromotionData
            holder.onItemClick.invoke(data)
            Unit
        }
        13 -> StateMachineDnsCall.a(first as Dns.Callback, second as StateMachineDnsCall)
        14 -> {
            val context = first as Context
            val callback = second as Function1<Boolean, Unit>
            val opened = ActivityHelper2.tryOpenUrl(context, "https://portal.example/android-download")
            if (!opened) {
                ActivityHelper2.showErrorDialog(context, R.string.external_link_unavailable)
            }
            // callback receives the open result in both cases, after any error dialog is shown.
            callback.invoke(opened)
            Unit
        }
        else -> {
            val fragment = first as WithdrawFragment
            val data = second as ShowConfirmDialogData
            val viewModel = fragment.viewModel
            val requestedAmount = data.amount
            val isFastPayout = data.fastPayout
            val requestedSourceId = data.fundingSourceId
            var validationError: Int? = R.string.withdraw_error_amount_range
            val stateRef = viewModel.stateFlow
            val currentState = stateRef.getValue()
            // A submit in flight, or one awaiting balance after an uncertain submit, drops the
            // request without showing any message.
            val shouldSkip = currentState.isSubmitting || currentState.awaitingBalanceAfterUncertainSubmit
            if (!shouldSkip) {
                val liveState = stateRef.getValue()
                val liveSourceId = liveState.selectedFundingSourceId
                val liveAmountText = liveState.amountInput
                // The funding source changed after the dialog was shown, so
                // WithdrawErrorContinuation runs instead of a submit.
                if (liveSourceId != requestedSourceId) {
                    CoroutineLauncher.launch(
                        TimeUtils.scopeOf(viewModel),
                        null,
                        WithdrawErrorContinuation(viewModel, null, 0.toByte()),
                        3
                    )
                } else {
                    // Strips "$" and ",", so "$1,250.50" parses as 1250.5. Blank text, a lone "."
                    // or an unparsable rest counts as 0.0.
                    val normalized = if (!liveAmountText.isBlank()) {
                        liveAmountText.replace("$", "").replace(",", "").trim()
                    } else {
                        ""
                    }
                    val parsed = if (normalized.isNotEmpty() && normalized != ".") normalized.toDoubleOrNull() else null
                    val liveAmount = parsed ?: 0.0
                    val isFormatValid = LifecycleUtils.validateAmount(
                        liveAmountText,
                        liveState.minAmount,
                        liveState.maxAmount
                    ) is AmountError
                    // validationError keeps the amount-range message unless the typed amount still
                    // equals the confirmed one.
                    if (isFormatValid && liveAmount == requestedAmount) {
                        // Checks run in this order: balance not loaded, amount above amountLimit,
                        // then the fast-payout minimum. The minimum must be above 0.0 and the
                        // amount must reach it.
                        validationError = when {
                            !viewModel.canSubmit -> R.string.withdraw_error_load_balance
                            viewModel.amountLimit < liveAmount -> R.string.withdraw_error_insufficient_balance
                            isFastPayout -> {
                                val fastPayoutLimits = if (!liveState.fastPayoutAvailable) {
                                    null
                                } else {
                                    AmountLimits(liveState.fastPayoutInPercent, liveState.fastPayoutFee, liveState.fastPayoutMin)
                                }
                                val fastPayoutInPercent = fastPayoutLimits?.let {
                                    it.minAmount.takeIf { fee -> fee > 0.0 }
                                }
                                if (fastPayoutInPercent == null || liveAmount < fastPayoutInPercent) R.string.withdraw_error_amount_range else null
                            }
                            else -> null
                        }
                    }
                    if (validationError != null) {
                        CoroutineLauncher.launch(
                            TimeUtils.scopeOf(viewModel),
                            null,
                            ShowErrorContinuation(viewModel, validationError, null, 3.toByte()),
                            3
                        )
                    } else {
                        // Compare-and-set retry loop. It marks the state as submitting before the
                        // withdraw coroutine launches, so a repeat tap hits the skip check above.
                        while (true) {
                            val prev = stateRef.getValue()
                            val next = prev.copy(
                                isSubmitting = true,
                                showSubmitProgress = true
                            )
                            // persistState runs only when one of these five fields changes. If
                            // compareAndSet fails and the loop retries, it can run again.
                            if (next.isSubmitting != prev.isSubmitting ||
                                next.showSubmitProgress != prev.showSubmitProgress ||
                                next.showSuccessOverlay != prev.showSuccessOverlay ||
                                next.successFastPayout != prev.successFastPayout ||
                                next.awaitingBalanceAfterUncertainSubmit != prev.awaitingBalanceAfterUncertainSubmit
                            ) viewModel.persistState(next)
                            if (stateRef.compareAndSet(prev, next)) break
                        }
                        CoroutineLauncher.launch(
                            TimeUtils.scopeOf(viewModel),
                            null,
                            WithdrawCoroutine(viewModel, requestedAmount, requestedSourceId, isFastPayout, null),
                            3
                        )
                    }
                }
            }
            Unit
        }
    }
}
