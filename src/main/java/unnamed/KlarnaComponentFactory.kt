/*
 * Turns a one-byte type code into a dependency for the payment components: each call to invoke
 * picks one branch by the code and returns what that branch builds, looks up or reads. Branches
 * that need collaborators all find them the same way. They build a DependencyContainer.Key from
 * the class and its Java name, walk the values of the container collection, and look the key up in
 * each container's a_2. A Function0 binding is called and a LazyValue binding is read, and the
 * search stops at the first non-null result. Errors from each container are collected and logged
 * together only when nothing resolves, and that branch then returns null instead of throwing.
 * Apart from the stored code, nothing is kept between calls, so every call repeats its lookups.
 */
package unnamed

import io.norrozo.utils.KmAppSettingPreferences
import io.primer.android.analytics.data.datasource.LocalAnalyticsDataSource
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.components.di.`ComponentsContainer$registerInitialDependencies$5$1`
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.CoroutineScopeProvider
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.ipay88.implementation.payment.resume.clientToken.data.IPay88ClientTokenParser
import io.primer.android.ipay88.implementation.tokenization.data.mapper.IPay88TokenizationParamsMapper
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionCurrencyRule
import io.primer.android.klarna.implementation.payment.presentation.KlarnaPaymentDelegate
import io.primer.android.klarna.implementation.session.data.datasource.RemoteFinalizeKlarnaSessionDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCheckoutPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCustomerTokenDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaVaultPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.presentation.GetKlarnaAuthorizationSessionDataDelegate
import io.primer.android.klarna.implementation.tokenization.data.mapper.KlarnaTokenizationParamsMapper
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsErrorLoggingDelegate
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import java.security.KeyStore
import okhttp3.OkHttpClient

/**
 * Implements Function0<Any?>, so an instance can be handed around as a zero-argument producer and
 * invoked later. The code is fixed at construction, so every call on one instance takes the same
 * branch. Results can still differ between calls, because most branches build new objects or
 * search the containers again.
 */
class KlarnaComponentFactory(
    val type: Byte
) : Function0<Any?> {

    /**
     * Takes an extra leading argument and passes only the code on to the primary constructor, so
     * two instances with equal codes behave the same however they were built.
     */
    constructor(source: Any?, type: Byte) : this(type)

    /**
     * Returns Any? because the branches produce unrelated types, plus null when a lookup fails, so
     * each caller must know which type its code yields and cast to it. The branches contain no
     * locking or caching, so concurrent calls each run their own lookups and construction.
     */
    override fun invoke(): Any? {
        // The byte is widened to Int before matching, so only 0 through 28 select a named branch.
        // For example, a type of 5 resolves a coroutine scope, while -3 or 29 both drop to the
        // final else branch.
        return when (type.toInt()) {
            0 -> {
                // Codes 0, 1 and 2 construct a new instance on every call. Nothing is cached here,
                // so two calls return two distinct objects.
                IPay88TokenizationParamsMapper()
            }
            1 -> {
                IPay88ClientTokenParser()
            }
            2 -> {
                ValidClientSessionCurrencyRule()
            }
            3 -> {
                // Returns the result of DISdkComponent.DefaultImpls.a() as is. Code 14 makes the
                // same call.
                DISdkComponent.DefaultImpls.a()
            }
            4 -> {
                // Creates a fresh OkHttpClient with default settings on every call. With OkHttp,
                // each such client owns its own connection pool and dispatcher, so callers holding
                // several results share neither.
                OkHttpClient()
            }
            5 -> {
                // Code 5 first resolves a CoroutineScopeProvider, then builds a scope from a job
                // derived from it. If no container supplies a provider, the branch returns null
                // and the steps after the lookup never run.
                run {
                    val resolved = run resolve@{
                        // The containers are read anew on each call, so bindings added to them
                        // after this factory was created are still found.
                        val containers = DISdkComponent.DefaultImpls.a().a
                        // The fully qualified Java class name serves both as the key's second part
                        // and as the type name in the failure message.
                        val classPath = CoroutineScopeProvider::class.java.name
                        // A linked set keeps messages in the order the containers were tried and
                        // drops repeats. For example, if three containers each lack the key, all
                        // three raise the same "Unregistered type … for a key …" text, and it
                        // appears only once in the logged chain.
                        val bindingExceptions = linkedSetOf<String?>()
                        var instance: CoroutineScopeProvider? = null
                        // Containers are tried in the iteration order of the values collection,
                        // and the first one that yields an instance wins, even if a later
                        // container also has a binding for the key.
                        for (container in containers.values) {
                            try {
                                // The key is built inside the try on every pass. It has the same
                                // content for every container, so only the container lookup
                                // varies.
                                val key = DependencyContainer.Key(
                                    CoroutineScopeProvider::class,
                                    classPath
                                )
                                // Any lookup result that is neither a Function0 nor a LazyValue,
                                // null included, falls to the else branch. There error throws an
                                // IllegalStateException, which the catch below records.
                                val value = container.a_2[key]
                                // A Function0 binding is called on every resolution, so such a
                                // binding can hand out a new object each time, while a LazyValue
                                // binding returns its held value. A failed cast throws
                                // ClassCastException, which is also an Exception and is recorded
                                // the same way.
                                instance = when (value) {
                                    is Function0<*> -> value() as CoroutineScopeProvider
                                    is LazyValue -> value.value as CoroutineScopeProvider
                                    else -> error("Unregistered type ${CoroutineScopeProvider::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                // Recording the message instead of rethrowing lets the search go
                                // on to the next container, so a failure in one container never
                                // hides a binding in another.
                                bindingExceptions.add(e.message)
                            }

                            // Stops at the first success, so a binding in a later container is
                            // never called.
                            if (instance != null) {
                                break
                            }
                        }

                        // Failure is only logged at info level and never thrown, so callers see a
                        // plain null result. The logged chain explains why, for example "Unable to
                        // resolve type X with dependency chain: m1 -> m2".
                        if (instance == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    CoroutineScopeProvider::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        instance
                    }
                    // The provider is cast to the concrete ComponentsContainer registration class.
                    // This cast sits outside the try, so a provider of any other class makes
                    // invoke throw ClassCastException instead of returning null. The field chain
                    // .a.d read from it is then passed to JobResolver.resolveJob.
                    resolved?.let { provider ->
                        val parentJob = JobResolver.resolveJob(
                            (provider as `ComponentsContainer$registerInitialDependencies$5$1`).a.d
                        )
                        // The resolved job goes into ChildJob, and that object is combined with
                        // ContextElementHolder.element through kotlin.coroutines.e.c.
                        // ScopeFactory.create receives the combined value, and its result becomes
                        // the branch's value.
                        val childJob = ChildJob(parentJob)
                        // Static read whose value is not used.
                        ContextDefaults.instance
                        // Each call gets its own ChildJob, so two invocations of code 5 never
                        // share a job object, even though both are derived from the same provider.
                        ScopeFactory.create(
                            kotlin.coroutines.e.c(childJob, ContextElementHolder.element)
                        )
                    }
                }
            }
            6 -> {
                // Codes 6 and 7 return Unit, which is non-null, so a caller that treats null as a
                // failed lookup sees these codes as resolved.
                Unit
            }
            7 -> {
                Unit
            }
            8 -> {
                // Codes 8, 9, 10 and 12 return Kotlin objects, so every call yields the same
                // instance. Codes 0 to 2 differ: they build a new one each time.
                TokenizationParamsMapperSingleton
            }
            9 -> {
                ClientTokenParserSingleton
            }
            10 -> {
                CurrencyRuleSingleton
            }
            11 -> {
                // The dispatcher property is read at call time, so the caller gets whatever
                // BuildersProvider holds at that moment.
                BuildersProvider.dispatcher
            }
            12 -> {
                ResultMapperSingleton
            }
            13 -> {
                run {
                    // Looks up the platform "AndroidKeyStore" provider. If that provider is
                    // missing, getInstance throws KeyStoreException, which nothing here catches,
                    // so invoke throws too.
                    val instance = KeyStore.getInstance("AndroidKeyStore")
                    // A KeyStore must be loaded before its entries can be read. Passing null loads
                    // the platform store without a stream or password. Each call returns a
                    // separately loaded KeyStore object.
                    instance.load(null)
                    instance
                }
            }
            14 -> {
                DISdkComponent.DefaultImpls.a()
            }
            15 -> {
                // Code 15 resolves an AnalyticsInteractor and wraps it in an event-logging
                // delegate tagged with the literal method name. With no interactor, the result is
                // null and no delegate is built.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = AnalyticsInteractor::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        // Holds the first interactor found. It stays null only if every container
                        // failed, and that is the single condition that triggers the log below.
                        var value: AnalyticsInteractor? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    AnalyticsInteractor::class,
                                    classPath
                                )
                                // When the interactor is bound as a Function0, this call runs the
                                // producer again. Codes 15, 16 and 18 therefore may each receive a
                                // different interactor object.
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as AnalyticsInteractor
                                    is LazyValue -> binding.value as AnalyticsInteractor
                                    else -> error("Unregistered type ${AnalyticsInteractor::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                // Messages are added to a fresh set on each call, so failures from
                                // an earlier invocation never leak into this chain.
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        // An empty container collection also ends here: the loop never runs, value
                        // stays null, and the logged chain is empty.
                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    AnalyticsInteractor::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // The tag string is fixed here, so every delegate from this code reports under
                    // the same payment method name, whatever interactor it receives.
                    resolved?.let { analyticsInteractor ->
                        PaymentMethodSdkAnalyticsEventLoggingDelegate(
                            "KLARNA",
                            analyticsInteractor
                        )
                    }
                }
            }
            16 -> {
                // Code 16 repeats the AnalyticsInteractor search of code 15 in full. It does not
                // reuse that result, because nothing is cached between calls or branches.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = AnalyticsInteractor::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: AnalyticsInteractor? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    AnalyticsInteractor::class,
                                    classPath
                                )
                                // The same key equality as in code 15 applies here, so whichever
                                // container won there wins here as well, unless the containers
                                // changed between calls.
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as AnalyticsInteractor
                                    is LazyValue -> binding.value as AnalyticsInteractor
                                    else -> error("Unregistered type ${AnalyticsInteractor::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        // When the interactor cannot be resolved, this branch logs its own
                        // message, so resolving codes 15, 16 and 18 with no interactor bound
                        // writes three separate log lines.
                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    AnalyticsInteractor::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // An error-logging delegate is built only around a resolved interactor.
                    // Otherwise the branch returns null.
                    resolved?.let { analyticsInteractor ->
                        SdkAnalyticsErrorLoggingDelegate(analyticsInteractor)
                    }
                }
            }
            17 -> {
                // Code 17 needs five collaborators, found in this order: token handler, resume
                // handler, success handler, error handler and base error resolver. Each later
                // search runs only inside the let of the earlier non-null result, so the first
                // miss ends the branch with null.
                run {
                    // If this first lookup fails, none of the four later types are searched, and
                    // only one "Unable to resolve" line is logged for the whole branch.
                    val tokenHandler = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = PaymentMethodTokenHandler::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: PaymentMethodTokenHandler? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    PaymentMethodTokenHandler::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                // Function0 bindings for the earlier types have already run by the
                                // time a later lookup fails. For example, if CheckoutErrorHandler
                                // is missing, three handlers were produced and are then discarded.
                                value = when (binding) {
                                    is Function0<*> -> binding() as PaymentMethodTokenHandler
                                    is LazyValue -> binding.value as PaymentMethodTokenHandler
                                    else -> error("Unregistered type ${PaymentMethodTokenHandler::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    PaymentMethodTokenHandler::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // The let parameter goes unused. The chain relies only on the null check, and
                    // the inner blocks refer to tokenHandler by its outer name.
                    tokenHandler?.let {
                        // Each nested lookup gets its own set of messages, so a logged chain only
                        // ever describes the one type that failed.
                        val resumeHandler = run resolve@{
                            val containers = DISdkComponent.DefaultImpls.a().a
                            val classPath = PaymentResumeHandler::class.java.name
                            val bindingExceptions = linkedSetOf<String?>()
                            var value: PaymentResumeHandler? = null
                            for (container in containers.values) {
                                try {
                                    val key = DependencyContainer.Key(
                                        PaymentResumeHandler::class,
                                        classPath
                                    )
                                    val binding = container.a_2[key]
                                    value = when (binding) {
                                        is Function0<*> -> binding() as PaymentResumeHandler
                                        is LazyValue -> binding.value as PaymentResumeHandler
                                        else -> error("Unregistered type ${PaymentResumeHandler::class} for a key $classPath")
                                    }
                                } catch (e: Exception) {
                                    bindingExceptions.add(e.message)
                                }

                                if (value != null) {
                                    break
                                }
                            }

                            if (value == null) {
                                Logger3.info(
                                    MessageBuilder.build(
                                        "Unable to resolve type ",
                                        PaymentResumeHandler::class.java.name,
                                        " with dependency chain: ",
                                        CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                    )
                                )
                            }

                            value
                        }
                        resumeHandler?.let {
                            // Reached only after the token and resume handlers have both resolved.
                            // For example, with all five types bound, this is the third of five
                            // container walks in a single call.
                            val successHandler = run resolve@{
                                val containers = DISdkComponent.DefaultImpls.a().a
                                val classPath = CheckoutSuccessHandler::class.java.name
                                val bindingExceptions = linkedSetOf<String?>()
                                var value: CheckoutSuccessHandler? = null
                                for (container in containers.values) {
                                    try {
                                        val key = DependencyContainer.Key(
                                            CheckoutSuccessHandler::class,
                                            classPath
                                        )
                                        val binding = container.a_2[key]
                                        value = when (binding) {
                                            is Function0<*> -> binding() as CheckoutSuccessHandler
                                            is LazyValue -> binding.value as CheckoutSuccessHandler
                                            else -> error("Unregistered type ${CheckoutSuccessHandler::class} for a key $classPath")
                                        }
                                    } catch (e: Exception) {
                                        bindingExceptions.add(e.message)
                                    }

                                    if (value != null) {
                                        break
                                    }
                                }

                                if (value == null) {
                                    Logger3.info(
                                        MessageBuilder.build(
                                            "Unable to resolve type ",
                                            CheckoutSuccessHandler::class.java.name,
                                            " with dependency chain: ",
                                            CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                        )
                                    )
                                }

                                value
                            }
                            successHandler?.let {
                                // A miss here leaves the three handlers found so far unused. The
                                // branch then returns null, and the final lookup is never run.
                                val errorHandler = run resolve@{
                                    val containers = DISdkComponent.DefaultImpls.a().a
                                    val classPath = CheckoutErrorHandler::class.java.name
                                    val bindingExceptions = linkedSetOf<String?>()
                                    var value: CheckoutErrorHandler? = null
                                    for (container in containers.values) {
                                        try {
                                            val key = DependencyContainer.Key(
                                                CheckoutErrorHandler::class,
                                                classPath
                                            )
                                            val binding = container.a_2[key]
                                            value = when (binding) {
                                                is Function0<*> -> binding() as CheckoutErrorHandler
                                                is LazyValue -> binding.value as CheckoutErrorHandler
                                                else -> error("Unregistered type ${CheckoutErrorHandler::class} for a key $classPath")
                                            }
                                        } catch (e: Exception) {
                                            bindingExceptions.add(e.message)
                                        }

                                        if (value != null) {
                                            break
                                        }
                                    }

                                    if (value == null) {
                                        Logger3.info(
                                            MessageBuilder.build(
                                                "Unable to resolve type ",
                                                CheckoutErrorHandler::class.java.name,
                                                " with dependency chain: ",
                                                CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                            )
                                        )
                                    }

                                    value
                                }
                                errorHandler?.let {
                                    // Last lookup in the chain. After it, every earlier variable
                                    // is non-null by smart cast.
                                    val baseErrorResolver = run resolve@{
                                        val containers = DISdkComponent.DefaultImpls.a().a
                                        val classPath = BaseErrorResolver::class.java.name
                                        val bindingExceptions = linkedSetOf<String?>()
                                        var value: BaseErrorResolver? = null
                                        for (container in containers.values) {
                                            try {
                                                val key = DependencyContainer.Key(
                                                    BaseErrorResolver::class,
                                                    classPath
                                                )
                                                val binding = container.a_2[key]
                                                value = when (binding) {
                                                    is Function0<*> -> binding() as BaseErrorResolver
                                                    is LazyValue -> binding.value as BaseErrorResolver
                                                    else -> error("Unregistered type ${BaseErrorResolver::class} for a key $classPath")
                                                }
                                            } catch (e: Exception) {
                                                bindingExceptions.add(e.message)
                                            }

                                            if (value != null) {
                                                break
                                            }
                                        }

                                        if (value == null) {
                                            Logger3.info(
                                                MessageBuilder.build(
                                                    "Unable to resolve type ",
                                                    BaseErrorResolver::class.java.name,
                                                    " with dependency chain: ",
                                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                                )
                                            )
                                        }

                                        value
                                    }
                                    baseErrorResolver?.let {
                                        // The five values are passed positionally in the order
                                        // they were resolved, so the order of these arguments must
                                        // match the constructor's parameter order.
                                        KlarnaPaymentDelegate(
                                            tokenHandler,
                                            resumeHandler,
                                            successHandler,
                                            errorHandler,
                                            baseErrorResolver
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            18 -> {
                // Code 18 runs its own AnalyticsInteractor search and wraps the result in a
                // validation-error logging delegate. If no interactor resolves, the branch returns
                // null.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = AnalyticsInteractor::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: AnalyticsInteractor? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    AnalyticsInteractor::class,
                                    classPath
                                )
                                // As in codes 15 and 16, a binding of the wrong class is caught
                                // and recorded, not thrown, so a type mismatch shows up only in
                                // the logged chain.
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as AnalyticsInteractor
                                    is LazyValue -> binding.value as AnalyticsInteractor
                                    else -> error("Unregistered type ${AnalyticsInteractor::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    AnalyticsInteractor::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // The delegate receives only the interactor, with no payment method tag,
                    // unlike the event-logging delegate of code 15.
                    resolved?.let { analyticsInteractor ->
                        SdkAnalyticsValidationErrorLoggingDelegate(analyticsInteractor)
                    }
                }
            }
            19 -> {
                // Codes 19 through 22 each resolve a PrimerHttpClient on their own and pass it to
                // a different remote data source. Code 19 builds the checkout payment session
                // source.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        // All four HTTP branches use this same class name, so they build equal
                        // keys and reach the same binding.
                        val classPath = PrimerHttpClient::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: PrimerHttpClient? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    PrimerHttpClient::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as PrimerHttpClient
                                    is LazyValue -> binding.value as PrimerHttpClient
                                    else -> error("Unregistered type ${PrimerHttpClient::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    PrimerHttpClient::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // The data source is built only around a resolved client. Otherwise null is
                    // returned and nothing is constructed.
                    resolved?.let { httpClient ->
                        RemoteKlarnaCheckoutPaymentSessionDataSource(httpClient)
                    }
                }
            }
            20 -> {
                // Code 20 builds the vault payment session source from a separately resolved
                // client. If the binding is a Function0, this client may differ from the one code
                // 19 received.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = PrimerHttpClient::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: PrimerHttpClient? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    PrimerHttpClient::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as PrimerHttpClient
                                    is LazyValue -> binding.value as PrimerHttpClient
                                    else -> error("Unregistered type ${PrimerHttpClient::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    PrimerHttpClient::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // Null here means no container could supply a client. The reason for the miss
                    // appears in the info log written just above.
                    resolved?.let { httpClient ->
                        RemoteKlarnaVaultPaymentSessionDataSource(httpClient)
                    }
                }
            }
            21 -> {
                // Code 21 resolves a client for the customer token data source, using the same
                // search as codes 19 and 20.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = PrimerHttpClient::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: PrimerHttpClient? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    PrimerHttpClient::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as PrimerHttpClient
                                    is LazyValue -> binding.value as PrimerHttpClient
                                    else -> error("Unregistered type ${PrimerHttpClient::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    PrimerHttpClient::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // The result is typed as the concrete customer token source, and callers reach
                    // it only through the Any? return.
                    resolved?.let { httpClient ->
                        RemoteKlarnaCustomerTokenDataSource(httpClient)
                    }
                }
            }
            22 -> {
                // Code 22 resolves a client for the session finalizing data source, the last of
                // the four HTTP-backed branches.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        val classPath = PrimerHttpClient::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: PrimerHttpClient? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    PrimerHttpClient::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as PrimerHttpClient
                                    is LazyValue -> binding.value as PrimerHttpClient
                                    else -> error("Unregistered type ${PrimerHttpClient::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    PrimerHttpClient::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // As in the other HTTP branches, a missing client gives null rather than an
                    // exception.
                    resolved?.let { httpClient ->
                        RemoteFinalizeKlarnaSessionDataSource(httpClient)
                    }
                }
            }
            23 -> {
                // Code 23 resolves a ConfigurationRepository and hands it to the delegate that
                // gets authorization session data.
                run {
                    val resolved = run resolve@{
                        val containers = DISdkComponent.DefaultImpls.a().a
                        // The repository is looked up by its declared type name. A binding
                        // registered under a different qualifier string builds a different key and
                        // will not be found.
                        val classPath = ConfigurationRepository::class.java.name
                        val bindingExceptions = linkedSetOf<String?>()
                        var value: ConfigurationRepository? = null
                        for (container in containers.values) {
                            try {
                                val key = DependencyContainer.Key(
                                    ConfigurationRepository::class,
                                    classPath
                                )
                                val binding = container.a_2[key]
                                value = when (binding) {
                                    is Function0<*> -> binding() as ConfigurationRepository
                                    is LazyValue -> binding.value as ConfigurationRepository
                                    else -> error("Unregistered type ${ConfigurationRepository::class} for a key $classPath")
                                }
                            } catch (e: Exception) {
                                bindingExceptions.add(e.message)
                            }

                            if (value != null) {
                                break
                            }
                        }

                        if (value == null) {
                            Logger3.info(
                                MessageBuilder.build(
                                    "Unable to resolve type ",
                                    ConfigurationRepository::class.java.name,
                                    " with dependency chain: ",
                                    CollectionsKt.x(bindingExceptions).joinToString(" -> ")
                                )
                            )
                        }

                        value
                    }
                    // Built only when a repository was found, so a missing configuration binding
                    // makes this code return null.
                    resolved?.let { configRepo ->
                        GetKlarnaAuthorizationSessionDataDelegate(configRepo)
                    }
                }
            }
            24 -> {
                // Code 24 builds a new tokenization params mapper on every call and needs no
                // lookup.
                KlarnaTokenizationParamsMapper()
            }
            25 -> {
                // Codes 25 and 26 return the results of KmAppSettingPreferences.b() and .a()
                // unchanged. Those calls are made again on every invocation.
                KmAppSettingPreferences.b()
            }
            26 -> {
                KmAppSettingPreferences.a()
            }
            27 -> {
                // Code 27 constructs a new local analytics data source on every call.
                LocalAnalyticsDataSource()
            }
            28 -> {
                // Code 28 and the else branch both return a CapturingFactory built with the code
                // byte 0. They differ only in the holder passed in: InitialValueHolder here,
                // FallbackValueHolder for every unmatched code, including negative codes and 29
                // through 127.
                CapturingFactory(InitialValueHolder.instance, 0.toByte())
            }
            else -> CapturingFactory(FallbackValueHolder.instance, 0.toByte())
        }
    }
}
