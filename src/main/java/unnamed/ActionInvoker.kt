/*
 * Turns a stored target object and a numeric kind into deferred work: an object that acts as a
 * no-argument function and whose invoke runs one branch chosen by kind. Each branch casts target
 * to the type it needs. The branches variously refresh a view model, launch a coroutine in a view
 * model's scope, register a lifecycle observer, read or inflate views, open a link or an email, or
 * build a payment component. Callers must pair each kind with a target of the matching type.
 * Between calls the object keeps only its two constructor values.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.impl.WorkDatabase_Impl
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment
import com.dramenix.gameservices.feature.responsiblegaming.ui.SelfExclusionFragment
import com.dramenix.gameservices.feature.rips.ui.RipsPlayerFragment
import com.dramenix.gameservices.feature.tac.ui.TacFragment
import io.primer.android.PrimerSessionIntent
import io.primer.android.analytics.infrastructure.datasource.ScreenSizeDataSource
import io.primer.android.components.DefaultPaymentMethodManagerDelegate
import io.primer.android.components.ach.PrimerHeadlessUniversalCheckoutAchManager
import io.primer.android.components.di.`ComponentsContainer$registerInitialDependencies$5$1`
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule
import io.primer.android.core.domain.validation.ValidationRulesChain
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.domain.exception.UnsupportedPaymentMethodException
import io.primer.android.payments.core.tokenization.data.repository.TokenizedPaymentMethodDataRepository
import io.primer.android.stripe.ach.api.component.StripeAchUserDetailsComponent
import io.primer.android.stripe.ach.di.`StripeAchUserDetailsComponentProvider$provideInstance$1`
import io.primer.android.stripe.ach.implementation.validation.resolvers.StripeInitValidationRulesResolver
import io.primer.android.ui.fragments.stripe.ach.StripeAchUserDetailsCollectionFragment
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerComposerDelegate
import io.primer.android.webredirect.implementation.payment.resume.handler.WebRedirectResumeHandler
import io.primer.paymentMethodCoreUi.core.ui.webview.WebViewActivity
import java.util.Objects
import kotlin.collections.CollectionsKt

/**
 * Implements () -> Any? so an instance can be passed wherever a zero-argument lambda is expected;
 * side-effect branches return Unit and the others return the object they produce.
 */
class ActionInvoker(
    val target: Any?,
    val kind: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        // kind is widened to Int for matching; any value outside 0 to 17 falls to the last branch,
        // which treats target as a WebViewActivity, so an unknown kind paired with another target
        // throws ClassCastException.
        return when (kind.toInt()) {
            0 -> {
                FragmentModels.viewModelOf(target as RewardsHistoryFragment).refresh()
                Unit
            }
            1 -> {
                val vm = (target as RipsPlayerFragment).viewModel
                CoroutineBuilders.launch(
                    CoroutineDelay.scope(vm),
                    null,
                    ResumableTaskLambda(vm, null, 25.toByte()),
                    3,
                )
                Unit
            }
            // Returns the view model itself rather than Unit.
            2 -> ChallengeStatusMapper.viewModelFor(target as ModelStoreOwner)
            3 -> {
                val owner = target as LifecycleHost
                // Each invocation adds a fresh LifecycleHook, so running this kind twice on the
                // same owner registers two observers.
                owner.lifecycle.addObserver(LifecycleHook(owner, 0.toByte()))
                Unit
            }
            // Returns the DisplayMetrics of the resources reached through the data source's field
            // a.
            4 -> (target as ScreenSizeDataSource).a.resources.displayMetrics
            5 -> {
                val vm = (target as SelfExclusionFragment).viewModel
                val stateFlow = vm.stateFlow
                // Submission goes ahead only when the current state is neither submitting nor
                // loading and the view model's submitted flag is false, so repeated triggers
                // during a request launch nothing.
                if (!(stateFlow.value as SelfExclusionUiState).isSubmitting &&
                    !(stateFlow.value as SelfExclusionUiState).isLoading &&
                    !vm.submitted
                ) {
                    val combo = (stateFlow.value as SelfExclusionUiState).options
                    // exclusion stays null when options are absent or the selected type has
                    // ordinal 0; ordinal 1 passes primaryIndex and primaryOptions to
                    // CollectionsKt.A, and ordinal 2 passes secondaryIndex and secondaryOptions.
                    val exclusion =
                        if (combo == null) {
                            null
                        } else {
                            when ((stateFlow.value as SelfExclusionUiState).selectedType.ordinal) {
                                0 -> null
                                1 -> CollectionsKt.A(
                                    (stateFlow.value as SelfExclusionUiState).primaryIndex,
                                    combo.primaryOptions,
                                ) as ExclusionOption?
                                2 -> CollectionsKt.A(
                                    (stateFlow.value as SelfExclusionUiState).secondaryIndex,
                                    combo.secondaryOptions,
                                ) as ExclusionOption?
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    // A null option launches nothing, and the branch still returns Unit.
                    if (exclusion != null) {
                        CoroutineBuilders.launch(
                            CoroutineDelay.scope(vm),
                            null,
                            SuspendWork(vm, exclusion, null, 18.toByte()),
                            3,
                        )
                    }
                }
                Unit
            }
            6 -> (target as View).refreshDrawableState()
            // Returns target unchanged.
            7 -> target
            8 -> {
                val desc = target as GeneratedDescriptor
                val types = desc.typeParameters
                // The descriptor is passed together with its own typeParameters, and the result of
                // resolve is returned.
                TypefaceCallback.resolve(desc, types)
            }
            // Casts database to WorkDatabase_Impl and calls its a and then its b. It then passes
            // the id from createQuery to w on the writable database, and the value of w becomes
            // the result.
            9 -> {
                val adapter = target as WorkRequestBuilderBase
                val id = adapter.createQuery()
                val db = adapter.database as WorkDatabase_Impl
                db.a()
                db.b()
                db.i().writableDatabase.w(id)
            }
            10 -> {
                val context = (target as SignupFragment).requireContext()
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this kind must run only while the fragment is attached.
                ActivityHelper2.sendEmail(context, R.string.account_verify_subject, "help@games.example")
                Unit
            }
            // Inflates with a null root, so the splash layout is created detached and its root
            // layout_ attributes are ignored; the host must be a MainActivity or the cast throws.
            11 -> View.inflate(
                (target as LocationProvider).host as MainActivity,
                R.layout.splash_screen_view,
                null,
            ) as ViewGroup
            12 -> {
                val fragment = target as StripeAchUserDetailsCollectionFragment
                // A new checkout manager is built from the fragment's activity on every
                // invocation; requireActivity throws if the fragment is detached.
                val primerHeadlessUniversalCheckout =
                    PrimerHeadlessUniversalCheckoutAchManager(Objects.requireNonNull(fragment.requireActivity()))
                // Any Throwable raised in this block, including a validation failure or a
                // dependency lookup error, is rethrown wrapped in
                // UnsupportedPaymentMethodException for "STRIPE_ACH".
                try {
                    val resolver = primerHeadlessUniversalCheckout.m.value as StripeInitValidationRulesResolver
                    // The resolver's rules a and b are added through the chain's field a. Each
                    // rule then read from the chain's field b is applied to the same settings
                    // value, and the results are kept in order.
                    val validationRules = ValidationRulesChain<Any?>()
                    val registeredRules = validationRules.a
                    registeredRules.add(resolver.a)
                    registeredRules.add(resolver.b)
                    val chainRules = validationRules.b
                    val resultListWithType = ArrayList<Any?>(CollectionUtils.sizeOrDefault(chainRules, 10))
                    for (T in chainRules as Iterable<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val data = T as ValidationRule<Any?>
                        resultListWithType.add(data.a((primerHeadlessUniversalCheckout.e.value as PrimerSettings).i.v))
                    }
                    // Only Failure results are kept, and the a of the first one is thrown; with no
                    // failures, setup continues.
                    val list = ArrayList<Any?>()
                    for (T in resultListWithType) {
                        if (T is ValidationResult.Failure) {
                            list.add(T)
                        }
                    }
                    val it = list.iterator()
                    if (it.hasNext()) {
                        throw (it.next() as ValidationResult.Failure).a
                    }
                    val category = PrimerPaymentMethodManagerCategory.STRIPE_ACH
                    val diDelegate =
                        primerHeadlessUniversalCheckout.i.value as DefaultPaymentMethodManagerDelegate
                    // The category is registered under "STRIPE_ACH" before the Context lookup and
                    // before the later call to a.
                    diDelegate.b("STRIPE_ACH", category)
                    // Resolve the Context from the registered dependency containers.
                    val sdkContainer = DISdkComponent.DefaultImpls.a()
                    // The lookup key pairs the Context class with its fully qualified name as the
                    // qualifier.
                    val missingElement = Context::class.java.name
                    val resolveErr = LinkedHashSet<String?>()
                    val containers = sdkContainer.a.values.iterator()
                    var resolvedDependency: Context? = null
                    // Walks the containers in iteration order and stops at the first one that
                    // yields a Context. A missing entry, an unknown entry type or a throwing
                    // factory each record a message in resolveErr and move on. A Function0 entry
                    // is invoked on each lookup, while a LazyValue supplies its value.
                    do {
                        if (!containers.hasNext()) {
                            resolvedDependency = null
                            break
                        }
                        val container = containers.next() as DependencyContainer
                        try {
                            val dep = container.a_2[DependencyContainer.Key(Context::class, missingElement)]
                            if (dep is Function0<*>) {
                                resolvedDependency = dep.invoke() as Context
                            } else {
                                if (dep !is LazyValue) {
                                    throw IllegalStateException(
                                        ("Unregistered type " + Context::class + " for a key " + missingElement).toString()
                                    )
                                }
                                resolvedDependency = dep.value as Context
                            }
                        } catch (it2: Exception) {
                            resolveErr.add(it2.message)
                            resolvedDependency = null
                        }
                    } while (resolvedDependency == null)
                    // Null here means every container failed. The message is built from the
                    // deduplicated error messages, in insertion order, through CollectionsKt.x and
                    // CollectionsKt.D with the " -> " separator.
                    if (resolvedDependency == null) {
                        val missingType = Context::class.java.name
                        throw IllegalStateException(
                            (
                                "Unable to resolve type " +
                                    missingType +
                                        " with dependency chain: " +
                                        CollectionsKt.D(CollectionsKt.x(resolveErr), " -> ", null, null, null, 62)
                            ).toString()
                        )
                    }
                    diDelegate.a(
                        resolvedDependency,
                        "STRIPE_ACH",
                        PrimerSessionIntent.CHECKOUT,
                        category,
                        ComponentFactory18(
                            12.toByte()
                        ),
                    )
                    val owner = primerHeadlessUniversalCheckout.d
                    val factory = `StripeAchUserDetailsComponentProvider$provideInstance$1`()
                    val viewModelStore = owner.viewModelStore
                    val extras = ViewModelExtras.defaultExtras(owner)
                    val provider = ModelProvider(viewModelStore, factory, extras)
                    val modelClass = StripeAchUserDetailsComponent::class
                    val qualifiedName = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key is the one ViewModelProvider uses by default for a class, so this
                    // returns the instance a plain get on the same owner's store would return, and
                    // the factory creates one only when none is stored yet.
                    val vm = provider.get(
                        modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    ) as StripeAchUserDetailsComponent
                    vm
                } catch (ex: Throwable) {
                    throw UnsupportedPaymentMethodException("STRIPE_ACH", ex)
                }
            }
            13 -> {
                ActivityHelper2.openLinkFromFragment(target as TacFragment, "https://games.example/terms-and-conditions")
                Unit
            }
            14 -> {
                val vm = target as GameWebViewModel
                // target supplies only the coroutine scope; the launched task is built without it.
                CoroutineBuilders.launch(CoroutineDelay.scope(vm), null, BackgroundTask(2, null, 2.toByte()), 3)
                Unit
            }
            15 -> {
                val flow = CoroutineBuilders.toFlow(
                    ((target as VaultManagerComposerDelegate).f as `ComponentsContainer$registerInitialDependencies$5$1`).a.d,
                )
                FlowConversions.readOnly(FlowWrapper(flow))
            }
            16 -> {
                val container = target as TaggedHolder
                val store = container.primary as ModelStore?
                if (store == null) {
                    // Without a store, a new KeyedViewModel is created on every call and nothing
                    // is cached.
                    KeyedViewModel()
                } else {
                    val key = container.secondary as String
                    // With a store, the instance under the secondary key is reused, or created and
                    // saved on first access, so later calls with the same key get the same object.
                    var vm = store.models[key]
                    if (vm == null) {
                        vm = KeyedViewModel()
                        store.models[key] = vm
                    }
                    vm as KeyedViewModel
                }
            }
            17 -> {
                val typeName = ((target as WebRedirectResumeHandler).e as TokenizedPaymentMethodDataRepository).a().i ?: ""
                // Always yields exactly one element, with a null name replaced first; a type name
                // X becomes X_REDIRECTION.
                val typeParts = listOf(typeName)
                val resultList = ArrayList<String>(CollectionUtils.sizeOrDefault(typeParts, 10))
                for (T in typeParts as Iterable<*>) {
                    val part = T as String
                    resultList.add("${part}_REDIRECTION")
                }
                resultList
            }
            else ->
                (target as WebViewActivity).findViewById<WebView>(R.id.webView)
        }
    }
}
