/*
 * Builds one object per invoke call, and a byte fixed at construction picks which one: bytes 0 to
 * 28 each have a branch, and every other value takes a default branch. Most branches first resolve
 * the objects they need by walking the modules reachable from DISdkComponent.DefaultImpls.a() in
 * order, trying one key in each and keeping the first result that comes back without an exception.
 * Failure messages from the modules tried are gathered in order without repeats; if nothing
 * resolves, they are joined into one chain and passed to ResolutionErrors.report, and the branch
 * yields null instead of throwing. Branches that need two objects resolve them one after the other
 * and stop at the first that fails. The byte is the only state, and nothing is cached between
 * calls.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

import com.google.firebase.sessions.SessionData

import io.norrozo.ui.utils.RichMessageSharedPreference
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.banks.implementation.rpc.data.datasource.LocalIssuingBankDataSource
import io.primer.android.banks.implementation.rpc.data.datasource.RemoteIssuingBankSuspendDataSource
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsErrorLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.sandboxProcessor.implementation.tokenization.data.mapper.SandboxProcessorTokenizationParamsMapper
import io.primer.android.stripe.ach.api.mandate.delegate.GetStripeMandateDelegate
import io.primer.android.stripe.ach.implementation.configuration.data.repository.StripeAchConfigurationDataRepository
import io.primer.android.stripe.ach.implementation.mandate.presentation.StripeAchMandateTimestampLoggingDelegate
import io.primer.android.stripe.ach.implementation.payment.confirmation.data.datasource.RemoteStripeAchCompletePaymentDataSource
import io.primer.android.stripe.ach.implementation.payment.resume.clientToken.data.StripeAchPaymentMethodClientTokenParser
import io.primer.android.stripe.ach.implementation.session.presentation.GetClientSessionCustomerDetailsDelegate
import io.primer.android.stripe.ach.implementation.session.presentation.GetStripePublishableKeyDelegate
import io.primer.android.stripe.ach.implementation.session.presentation.StripeAchClientSessionPatchDelegate
import io.primer.android.stripe.ach.implementation.tokenization.data.mapper.StripeAchTokenizationParamsMapper
import io.primer.android.stripe.ach.implementation.validation.rules.ValidStripeMandateDataRule
import io.primer.android.stripe.ach.implementation.validation.rules.ValidStripePublishableKeyRule
import io.primer.android.ui.components.SearchViewWidgetV2
import io.primer.android.ui.components.TextInputWidget
import io.primer.android.ui.settings.PrimerTheme
import io.primer.android.vouchers.retailOutlets.implementation.rpc.data.datasource.RemoteRetailOutletDataSource

/**
 * Implementing Function0 lets an instance stand wherever a no-argument provider is expected. type
 * is read on every invoke and never changes, so one instance always runs the same branch. Bytes 0
 * through 28 have their own branches, and any other value, negatives included, takes the else
 * branch.
 */
class DependencyFactory4(val type: Byte) : Function0<Any?> {

    // The first argument is not used.
    constructor(ignored: Any?, type: Byte) : this(type)

    /**
     * The result is typed Any?, so callers must cast it. In the lookup branches, null means a
     * dependency could not be resolved and has already been reported. Each call repeats its
     * lookups, and branches that call a constructor build a new instance every time.
     */
    override fun invoke(): Any? {
        // The when subject is a Byte, so each label is an Int literal converted with toByte() to
        // match it.
        return when (type) {
            // A PrimerHttpClient must resolve before the retail outlet data source is created.
            0.toByte() -> {
                // Holds one message per failed module. LinkedHashSet keeps first-seen order and
                // drops repeats, so if three modules all fail with the same "Unregistered type"
                // text, the reported chain holds that text once.
                val collection = LinkedHashSet<String?>()
                // asSequence makes mapNotNull lazy, so firstOrNull stops at the first module that
                // yields a client, and later modules are never queried or invoked. Modules tried
                // before that one may already have left their failure messages in collection.
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                // The key pairs the class with its fully qualified name, and the
                                // module's a_2 is indexed by that key. Whatever comes back decides
                                // the path below.
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerHttpClient::class, PrimerHttpClient::class.java.name)]
                                // A Function0 registration is a provider, so it is called on every
                                // lookup and each resolution may yield a different object.
                                if (dependency is Function0<*>) {
                                    // If the provider returns some other type, this cast throws
                                    // ClassCastException, which is caught below and recorded as
                                    // this module's failure.
                                    dependency.invoke() as PrimerHttpClient
                                } else {
                                    // A value that is neither a provider nor a LazyDependency,
                                    // null included, makes check throw IllegalStateException with
                                    // this message. That message becomes the module's entry in the
                                    // chain.
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerHttpClient::class} for a key ${PrimerHttpClient::class.java.name}"
                                    }
                                    // Once the check passes, a smart cast allows value to be read,
                                    // and this cast is the last point where the module can fail.
                                    dependency.value as PrimerHttpClient
                                }
                            } catch (exception: Exception) {
                                // Only Exception is caught, so an Error thrown by a provider
                                // escapes invoke entirely. A null message is stored as null and
                                // appears as "null" in the joined chain.
                                collection.add(exception.message)
                                // Returning null makes mapNotNull skip this module and move on to
                                // the next one.
                                null
                            }
                        }
                        .firstOrNull()
                // registrationInternal is null when every module failed or there were no modules.
                // For example, with no modules, collection stays empty and the reported message
                // ends with "dependency chain: " followed by nothing.
                if (registrationInternal != null) {
                    // A new instance is created on each successful call.
                    RemoteRetailOutletDataSource()
                } else {
                    // The message names the type that failed and joins the gathered messages with
                    // " -> ". For example, two distinct failures A and B read "A -> B".
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerHttpClient::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    // null becomes the branch's result, so the caller sees the failure only as a
                    // null return.
                    null
                }
            }

            // Resolves an AnalyticsInteractor and wraps it in a logging delegate labelled
            // "RAW_DATA". Branch 14 builds the same delegate type with "STRIPE_ACH".
            1.toByte() -> {
                // A fresh set is made per call, so messages from earlier invocations never appear
                // in this chain.
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                // Only the key differs from branch 0: here it is
                                // AnalyticsInteractor's class and name.
                                val dependency =
                                    module.a_2[DependencyContainer.Key(AnalyticsInteractor::class, AnalyticsInteractor::class.java.name)]
                                if (dependency is Function0<*>) {
                                    // The interactor is produced by a provider call, as in branch
                                    // 0, so the delegate below receives whatever that call returns
                                    // this time.
                                    dependency.invoke() as AnalyticsInteractor
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${AnalyticsInteractor::class} for a key ${AnalyticsInteractor::class.java.name}"
                                    }
                                    dependency.value as AnalyticsInteractor
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    // The label string comes first and the resolved interactor second.
                    PaymentMethodSdkAnalyticsEventLoggingDelegate(
                        "RAW_DATA",
                        registrationInternal,
                    )
                } else {
                    // The report names AnalyticsInteractor, the type that failed to resolve.
                    ResolutionErrors.report(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Returns the result of this call made with the "PAYMENT_METHOD_VOUCHER" string. No
            // lookup runs, so this branch never reports.
            2.toByte() -> {
                kotlin.collections.a.c("PAYMENT_METHOD_VOUCHER")
            }

            3.toByte() -> {
                // Returns this call's result directly, without any lookup.
                RichMessageSharedPreference.a()
            }

            4.toByte() -> {
                // Built with no dependencies, so this branch cannot hit a resolution failure.
                LocalIssuingBankDataSource()
            }

            // The same PrimerHttpClient lookup as branch 0, but here the resolved client is passed
            // to the constructor.
            5.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerHttpClient::class, PrimerHttpClient::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as PrimerHttpClient
                                } else {
                                    // The message text includes the key, so a chain made of these
                                    // messages shows which registration was missing in each
                                    // module.
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerHttpClient::class} for a key ${PrimerHttpClient::class.java.name}"
                                    }
                                    dependency.value as PrimerHttpClient
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    // Each call makes a new remote data source that holds the client supplied by
                    // the first successful module.
                    RemoteIssuingBankSuspendDataSource(registrationInternal)
                } else {
                    // collection is only read here, once the lookup has finished.
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerHttpClient::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            6.toByte() -> {
                // No dependencies; a new mapper is made on each call.
                SandboxProcessorTokenizationParamsMapper()
            }

            7.toByte() -> {
                // Returns the same call whose `.a.values` every lookup branch walks, unchanged.
                // Branches 8 and 13 make the same call.
                DISdkComponent.DefaultImpls.a()
            }

            8.toByte() -> {
                // Identical to branch 7.
                DISdkComponent.DefaultImpls.a()
            }

            9.toByte() -> {
                SearchViewWidgetV2.z
                // A block's value is its last expression, so the branch yields this call's result,
                // with CREATOR passed as its own argument.
                PrimerTheme.CREATOR.a(PrimerTheme.CREATOR)
            }

            10.toByte() -> {
                // Builds a ConstantProvider from SelfExclusionCatalogIntervalDtoSerializer and the
                // byte 0. Branch 11 does the same with SelfExclusionCatalogGroupSerializer.
                ConstantProvider(
                    SelfExclusionCatalogIntervalDtoSerializer,
                    0.toByte(),
                )
            }

            11.toByte() -> {
                // The same shape as branch 10, differing only in the serializer object passed.
                ConstantProvider(
                    SelfExclusionCatalogGroupSerializer,
                    0.toByte(),
                )
            }

            12.toByte() -> {
                // Returns this call's result directly, without any lookup.
                SessionData.a()
            }

            13.toByte() -> {
                // The same call as branches 7 and 8.
                DISdkComponent.DefaultImpls.a()
            }

            // Same as branch 1, except the delegate is labelled "STRIPE_ACH". The two branches
            // share no instance: each call resolves the interactor again and constructs a new
            // delegate.
            14.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(AnalyticsInteractor::class, AnalyticsInteractor::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as AnalyticsInteractor
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${AnalyticsInteractor::class} for a key ${AnalyticsInteractor::class.java.name}"
                                    }
                                    dependency.value as AnalyticsInteractor
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    PaymentMethodSdkAnalyticsEventLoggingDelegate(
                        "STRIPE_ACH",
                        registrationInternal,
                    )
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Resolves an AnalyticsInteractor and passes it as the only argument to
            // SdkAnalyticsErrorLoggingDelegate.
            15.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(AnalyticsInteractor::class, AnalyticsInteractor::class.java.name)]
                                if (dependency is Function0<*>) {
                                    // The cast happens per module, so a module that registers this
                                    // key with a provider of another type is skipped rather than
                                    // ending the search.
                                    dependency.invoke() as AnalyticsInteractor
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${AnalyticsInteractor::class} for a key ${AnalyticsInteractor::class.java.name}"
                                    }
                                    dependency.value as AnalyticsInteractor
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    SdkAnalyticsErrorLoggingDelegate(registrationInternal)
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // PrimerSettings, looked up under its class name, is needed to build
            // GetStripePublishableKeyDelegate.
            16.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerSettings::class, PrimerSettings::class.java.name)]
                                if (dependency is Function0<*>) {
                                    // A provider registration is invoked here, so any work that
                                    // provider does runs on every call of this branch.
                                    dependency.invoke() as PrimerSettings
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerSettings::class} for a key ${PrimerSettings::class.java.name}"
                                    }
                                    dependency.value as PrimerSettings
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    GetStripePublishableKeyDelegate(registrationInternal)
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerSettings::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Needs a LogReporter and then an AnalyticsInteractor, in that order. The second
            // lookup runs only after the first one succeeds.
            17.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(LogReporter::class, LogReporter::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as LogReporter
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${LogReporter::class} for a key ${LogReporter::class.java.name}"
                                    }
                                    dependency.value as LogReporter
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                // A second set, separate from the first, gathers the AnalyticsInteractor failures.
                // collection may still hold messages from modules tried before the LogReporter was
                // found, and keeping the sets apart leaves those out of this report.
                if (registrationInternal != null) {
                    val collection1 = LinkedHashSet<String?>()
                    val registrationInternal1 =
                        DISdkComponent.DefaultImpls.a()
                            .a.values.asSequence()
                            .mapNotNull { module ->
                                try {
                                    // This walk starts again from the first module; finding the
                                    // LogReporter in some module does not limit where the
                                    // interactor is searched.
                                    val dependency =
                                        module.a_2[DependencyContainer.Key(AnalyticsInteractor::class, AnalyticsInteractor::class.java.name)]
                                    if (dependency is Function0<*>) {
                                        dependency.invoke() as AnalyticsInteractor
                                    } else {
                                        check(dependency is LazyDependency) {
                                            "Unregistered type ${AnalyticsInteractor::class} for a key ${AnalyticsInteractor::class.java.name}"
                                        }
                                        dependency.value as AnalyticsInteractor
                                    }
                                } catch (exception: Exception) {
                                    collection1.add(exception.message)
                                    null
                                }
                            }
                            .firstOrNull()
                    if (registrationInternal1 != null) {
                        // Arguments follow lookup order: LogReporter first, AnalyticsInteractor
                        // second.
                        StripeAchMandateTimestampLoggingDelegate(
                            registrationInternal,
                            registrationInternal1,
                        )
                    } else {
                        // The reported type is AnalyticsInteractor, because the LogReporter has
                        // already resolved by this point.
                        ResolutionErrors.report(
                            "Unable to resolve type ${AnalyticsInteractor::class.java.name} " +
                                    "with dependency chain: ${collection1.toList().joinToString(" -> ")}",
                        )
                        null
                    }
                } else {
                    // Reached when the LogReporter failed. The AnalyticsInteractor lookup never
                    // ran, so exactly one report is made.
                    ResolutionErrors.report(
                        "Unable to resolve type ${LogReporter::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            18.toByte() -> {
                // No dependencies.
                ValidStripePublishableKeyRule()
            }

            // Resolves PrimerSettings under its class name for ValidStripeMandateDataRule. The
            // lookup is identical to branch 16, but a different object is built from it.
            19.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerSettings::class, PrimerSettings::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as PrimerSettings
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerSettings::class} for a key ${PrimerSettings::class.java.name}"
                                    }
                                    dependency.value as PrimerSettings
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    ValidStripeMandateDataRule(registrationInternal)
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerSettings::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Needs an Android Context, for its Resources, and then PrimerSettings.
            20.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val context =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(Context::class, Context::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as Context
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${Context::class} for a key ${Context::class.java.name}"
                                    }
                                    dependency.value as Context
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                // `return null` leaves invoke at once, so PrimerSettings is never looked up when
                // the Context is missing. The caller sees the same null as in the other branches.
                if (context == null) {
                    val type = Context::class.java.name
                    // Joined only after the walk, so every module that failed is included in
                    // order.
                    val dependencyChain = collection.toList().joinToString(" -> ")
                    ResolutionErrors.report(
                        "Unable to resolve type $type with dependency chain: $dependencyChain",
                    )
                    return null
                }
                // The null check above smart-casts context to non-null, so resources can be read
                // directly. Only the Resources, not the Context, is passed on.
                val resources: Resources =
                    context.resources
                // A separate set, as in branch 17, so Context failures do not appear in a
                // PrimerSettings report.
                val collection1 = LinkedHashSet<String?>()
                val registrationInternal1 =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerSettings::class, PrimerSettings::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as PrimerSettings
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerSettings::class} for a key ${PrimerSettings::class.java.name}"
                                    }
                                    dependency.value as PrimerSettings
                                }
                            } catch (exception: Exception) {
                                collection1.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal1 != null) {
                    // Resources come first and settings second, in the order they were obtained.
                    GetStripeMandateDelegate(
                        resources,
                        registrationInternal1,
                    )
                } else {
                    // Reports PrimerSettings; the Context had already resolved.
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerSettings::class.java.name} " +
                                "with dependency chain: ${collection1.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Resolves an AnalyticsInteractor for SdkAnalyticsValidationErrorLoggingDelegate. It
            // differs from branch 15 only in the delegate it builds.
            21.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(AnalyticsInteractor::class, AnalyticsInteractor::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as AnalyticsInteractor
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${AnalyticsInteractor::class} for a key ${AnalyticsInteractor::class.java.name}"
                                    }
                                    dependency.value as AnalyticsInteractor
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    SdkAnalyticsValidationErrorLoggingDelegate(registrationInternal)
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Resolves a BaseSuspendInteractor for GetClientSessionCustomerDetailsDelegate.
            22.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                // The key pairs the class with the name "CONFIGURATION_INTERACTOR"
                                // rather than the class name, so only the registration made under
                                // that name matches. Branch 23 uses a second name for an
                                // interactor of the same class.
                                val dependency =
                                    module.a_2[DependencyContainer.Key(BaseSuspendInteractor::class, "CONFIGURATION_INTERACTOR")]
                                if (dependency is Function0<*>) {
                                    // Type arguments are erased at runtime, so this cast checks
                                    // only BaseSuspendInteractor itself. A registration with
                                    // different Configuration or ConfigurationParams arguments
                                    // would not fail here.
                                    dependency.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${BaseSuspendInteractor::class} for a key CONFIGURATION_INTERACTOR"
                                    }
                                    dependency.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    GetClientSessionCustomerDetailsDelegate(
                        registrationInternal,
                    )
                } else {
                    // The report uses the class name, not the key name. The key name still appears
                    // in the chain, because each check message includes it.
                    val type =
                        BaseSuspendInteractor::class.java.name
                    val dependencyChain = collection.toList().joinToString(" -> ")
                    ResolutionErrors.report(
                        "Unable to resolve type $type with dependency chain: $dependencyChain",
                    )
                    // `return null` exits invoke directly; for the caller this is the same as the
                    // branch yielding null.
                    return null
                }
            }

            // Needs two interactors of the same class under different names: the configuration
            // interactor first, then the one keyed "ACTION_INTERACTOR_IGNORE_ERRORS".
            23.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(BaseSuspendInteractor::class, "CONFIGURATION_INTERACTOR")]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${BaseSuspendInteractor::class} for a key CONFIGURATION_INTERACTOR"
                                    }
                                    dependency.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    val collection1 = LinkedHashSet<String?>()
                    val registrationInternal1 =
                        DISdkComponent.DefaultImpls.a()
                            .a.values.asSequence()
                            .mapNotNull { module ->
                                try {
                                    // The class in this key is the same as in the lookup above, so
                                    // the name alone separates this registration from that one.
                                    val dependency =
                                        module.a_2[DependencyContainer.Key(BaseSuspendInteractor::class, "ACTION_INTERACTOR_IGNORE_ERRORS")]
                                    if (dependency is Function0<*>) {
                                        // This cast is erased as well, so the ClientSessionData
                                        // and MultipleActionUpdateParams arguments are not
                                        // verified when it runs.
                                        dependency.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                    } else {
                                        check(dependency is LazyDependency) {
                                            "Unregistered type ${BaseSuspendInteractor::class} for a key ACTION_INTERACTOR_IGNORE_ERRORS"
                                        }
                                        dependency.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                                    }
                                } catch (exception: Exception) {
                                    collection1.add(exception.message)
                                    null
                                }
                            }
                            .firstOrNull()
                    if (registrationInternal1 != null) {
                        // The configuration interactor is first and the action interactor second,
                        // matching lookup order.
                        StripeAchClientSessionPatchDelegate(
                            registrationInternal,
                            registrationInternal1,
                        )
                    } else {
                        // Both failure reports in this branch name BaseSuspendInteractor. They
                        // differ only in their chains, whose check messages carry the key name
                        // that was missing.
                        ResolutionErrors.report(
                            "Unable to resolve type ${BaseSuspendInteractor::class.java.name} " +
                                    "with dependency chain: ${collection1.toList().joinToString(" -> ")}",
                        )
                        null
                    }
                } else {
                    // Reached when the configuration interactor failed, so the action interactor
                    // was never looked up.
                    ResolutionErrors.report(
                        "Unable to resolve type ${BaseSuspendInteractor::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            24.toByte() -> {
                // No dependencies; a new mapper is made on each call.
                StripeAchTokenizationParamsMapper()
            }

            // Needs the data source registered under "CACHED_CONFIGURATION", then PrimerSettings.
            25.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(BaseCacheDataSource::class, "CACHED_CONFIGURATION")]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                                    }
                                    // Erasure again means only the BaseCacheDataSource class is
                                    // checked, not its ConfigurationData arguments.
                                    dependency.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    // Separate failure set for the PrimerSettings lookup, as in branches 17 and
                    // 23.
                    val collection1 = LinkedHashSet<String?>()
                    val registrationInternal1 =
                        DISdkComponent.DefaultImpls.a()
                            .a.values.asSequence()
                            .mapNotNull { module ->
                                try {
                                    val dependency =
                                        module.a_2[DependencyContainer.Key(PrimerSettings::class, PrimerSettings::class.java.name)]
                                    if (dependency is Function0<*>) {
                                        dependency.invoke() as PrimerSettings
                                    } else {
                                        check(dependency is LazyDependency) {
                                            "Unregistered type ${PrimerSettings::class} for a key ${PrimerSettings::class.java.name}"
                                        }
                                        dependency.value as PrimerSettings
                                    }
                                } catch (exception: Exception) {
                                    collection1.add(exception.message)
                                    null
                                }
                            }
                            .firstOrNull()
                    if (registrationInternal1 != null) {
                        // The cache comes first and the settings second, in lookup order.
                        StripeAchConfigurationDataRepository(
                            registrationInternal,
                            registrationInternal1,
                        )
                    } else {
                        ResolutionErrors.report(
                            "Unable to resolve type ${PrimerSettings::class.java.name} " +
                                    "with dependency chain: ${collection1.toList().joinToString(" -> ")}",
                        )
                        null
                    }
                } else {
                    // Reached when the cache lookup failed, so PrimerSettings was never searched.
                    ResolutionErrors.report(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            // Resolves a Context and returns it as is, with no wrapping.
            26.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(Context::class, Context::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as Context
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${Context::class} for a key ${Context::class.java.name}"
                                    }
                                    dependency.value as Context
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    // The resolved Context itself is the branch's result.
                    registrationInternal
                } else {
                    val type = Context::class.java.name
                    val dependencyChain = collection.toList().joinToString(" -> ")
                    // On failure the report names Context, and null follows.
                    ResolutionErrors.report(
                        "Unable to resolve type $type with dependency chain: $dependencyChain",
                    )
                    null
                }
            }

            // Resolves a PrimerHttpClient and hands it to
            // RemoteStripeAchCompletePaymentDataSource.
            27.toByte() -> {
                val collection = LinkedHashSet<String?>()
                val registrationInternal =
                    DISdkComponent.DefaultImpls.a()
                        .a.values.asSequence()
                        .mapNotNull { module ->
                            try {
                                val dependency =
                                    module.a_2[DependencyContainer.Key(PrimerHttpClient::class, PrimerHttpClient::class.java.name)]
                                if (dependency is Function0<*>) {
                                    dependency.invoke() as PrimerHttpClient
                                } else {
                                    check(dependency is LazyDependency) {
                                        "Unregistered type ${PrimerHttpClient::class} for a key ${PrimerHttpClient::class.java.name}"
                                    }
                                    dependency.value as PrimerHttpClient
                                }
                            } catch (exception: Exception) {
                                collection.add(exception.message)
                                null
                            }
                        }
                        .firstOrNull()
                if (registrationInternal != null) {
                    // A new data source is made per successful call, holding the client from the
                    // first module that supplied one.
                    RemoteStripeAchCompletePaymentDataSource(
                        registrationInternal,
                    )
                } else {
                    ResolutionErrors.report(
                        "Unable to resolve type ${PrimerHttpClient::class.java.name} " +
                                "with dependency chain: ${collection.toList().joinToString(" -> ")}",
                    )
                    null
                }
            }

            28.toByte() -> {
                // No dependencies.
                StripeAchPaymentMethodClientTokenParser()
            }

            else -> {
                TextInputWidget.X0
                // Every byte outside 0 to 28, such as 29 or -1, lands here and yields this call's
                // result, as branch 9 does.
                PrimerTheme.CREATOR.a(PrimerTheme.CREATOR)
            }
        }
    }
}
