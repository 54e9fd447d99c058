/*
 * Builds one web-redirect object per call, chosen by kind: a view-model factory from an
 * AnalyticsInteractor, a delegate from checkout success and error handlers, or a logging delegate
 * from a LogReporter and an AnalyticsInteractor. Every dependency is found the same way: the
 * dependency containers of the SdkContainer obtained from container.b are tried in turn, each
 * under a key of the class and its name. A failed lookup records its exception message, and if no
 * container succeeds, Logger3.fail receives the messages joined by " -> ".
 */
package unnamed

import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.webRedirectShared.di.WebRedirectContainer
import io.primer.android.webRedirectShared.implementation.composer.presentation.delegate.WebRedirectDelegate
import io.primer.android.webRedirectShared.implementation.composer.presentation.delegate.WebRedirectLoggingDelegate
import io.primer.android.webRedirectShared.implementation.composer.presentation.viewmodel.WebRedirectViewModelFactory

/**
 * Implements a no-argument function so callers invoke it to get the built object; kind is fixed at
 * construction and selects the same branch on every call.
 */
class WebRedirectFactory(
    private val container: WebRedirectContainer,
    private val kind: Byte,
) : () -> Any? {

    /**
     * Each call repeats the lookups and constructs a new result object; nothing is kept between
     * calls.
     */
    override fun invoke(): Any? {
        // Only 0 and 1 have their own branches; every other byte value, e.g. 2 or -1, takes the
        // logging branch.
        return when (kind.toInt()) {
            0 -> {
                val sdk = container.b() as SdkContainer
                val className = AnalyticsInteractor::class.java.name
                // An insertion-ordered set keeps failure messages in the order containers were
                // tried and drops repeats: messages A, A, B from three containers become the chain
                // A -> B.
                val errors = LinkedHashSet<String?>()
                // Stops at the first container whose lookup yields a non-null instance, so
                // containers after it are not queried; if every container fails, result is null.
                val result = sdk.a.values.firstNotNullOfOrNull { dep ->
                    val container = dep as DependencyContainer
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(AnalyticsInteractor::class, className)
                        )
                        // Instantiate
                        if (provider is Function0<*>) {
                            // A function provider is called on every lookup; if it returns null or
                            // a value of another type, the cast throws and the catch records the
                            // message, so this container counts as failed.
                            provider() as AnalyticsInteractor
                        } else if (provider is LazyValue) {
                            provider.value as AnalyticsInteractor
                        } else {
                            // Anything that is neither a function nor a LazyValue, null included,
                            // becomes an exception so it is recorded like any other failure.
                            throw IllegalStateException(
                                "Unregistered type ${AnalyticsInteractor::class} for a key $className"
                            )
                        }
                    } catch (e: Exception) {
                        // Catches every Exception from lookup, call or cast, so one failing
                        // container does not end the search.
                        errors.add(e.message)
                        // Returning null from the lambda makes firstNotNullOfOrNull move on to the
                        // next container.
                        null
                    }
                }
                if (result != null) {
                    WebRedirectViewModelFactory(result)
                } else {
                    // If Logger3.fail returns, the branch gives null; the message lists the
                    // recorded failures in the order they happened.
                    Logger3.fail(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${errors.x().joinToString(" -> ")}"
                    )
                    null
                }
            }
            // Resolves the error handler first and the success handler only after it succeeds,
            // since the delegate needs both.
            1 -> {
                val sdk = container.b() as SdkContainer
                val className = CheckoutErrorHandler::class.java.name
                val errors1 = LinkedHashSet<String?>()
                val firstHandler = sdk.a.values.firstNotNullOfOrNull { dep ->
                    val container = dep as DependencyContainer
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(CheckoutErrorHandler::class, className)
                        )
                        when {
                            provider is Function0<*> -> provider() as CheckoutErrorHandler
                            provider is LazyValue -> provider.value as CheckoutErrorHandler
                            else -> throw IllegalStateException(
                                "Unregistered type ${CheckoutErrorHandler::class} for a key $className"
                            )
                        }
                    } catch (e: Exception) {
                        errors1.add(e.message)
                        null
                    }
                }
                // Without an error handler the success lookup is skipped, so its failures never
                // appear in the log.
                if (firstHandler != null) {
                    val sdk2 = container.b() as SdkContainer
                    val successClassName = CheckoutSuccessHandler::class.java.name
                    val errors2 = LinkedHashSet<String?>()
                    val successHandler = sdk2.a.values.firstNotNullOfOrNull { dep ->
                        val container = dep as DependencyContainer
                        try {
                            val provider = container.a_2.get(
                                DependencyContainer.Key(CheckoutSuccessHandler::class, successClassName)
                            )
                            when {
                                provider is Function0<*> -> provider() as CheckoutSuccessHandler
                                provider is LazyValue -> provider.value as CheckoutSuccessHandler
                                else -> throw IllegalStateException(
                                    "Unregistered type ${CheckoutSuccessHandler::class} for a key $successClassName"
                                )
                            }
                        } catch (e: Exception) {
                            errors2.add(e.message)
                            null
                        }
                    }
                    if (successHandler != null) {
                        // Arguments go success handler first and error handler second, the reverse
                        // of lookup order.
                        WebRedirectDelegate(successHandler, firstHandler)
                    } else {
                        Logger3.fail(
                            "Unable to resolve type ${CheckoutSuccessHandler::class.java.name} with dependency chain: ${errors2.x().joinToString(" -> ")}"
                        )
                        null
                    }
                } else {
                    // Only the error handler's chain is reported here, since the success handler
                    // was never looked up.
                    Logger3.fail(
                        "Unable to resolve type ${CheckoutErrorHandler::class.java.name} with dependency chain: ${errors1.x().joinToString(" -> ")}"
                    )
                    null
                }
            }
            else -> {
                // Here container.b is kept and invoked once per lookup, so each of the two lookups
                // calls it afresh.
                val sdk = container.b
                val sdkInstance = sdk() as SdkContainer
                val className = LogReporter::class.java.name
                val errors = LinkedHashSet<String?>()
                val logReporter = sdkInstance.a.values.firstNotNullOfOrNull { dep ->
                    val container = dep as DependencyContainer
                    try {
                        val provider = container.a_2.get(
                            DependencyContainer.Key(LogReporter::class, className)
                        )
                        // Instantiate
                        if (provider is Function0<*>) {
                            provider() as LogReporter
                        } else if (provider is LazyValue) {
                            provider.value as LogReporter
                        } else {
                            throw IllegalStateException(
                                "Unregistered type ${LogReporter::class} for a key $className"
                            )
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                }
                // The analytics lookup runs only after a log reporter is found; whichever lookup
                // fails first is the only one whose messages are reported.
                if (logReporter != null) {
                    val sdkInstance2 = sdk() as SdkContainer
                    val analyticsClassName = AnalyticsInteractor::class.java.name
                    val errors2 = LinkedHashSet<String?>()
                    val analytics = sdkInstance2.a.values.firstNotNullOfOrNull { dep ->
                        val container = dep as DependencyContainer
                        try {
                            val provider = container.a_2.get(
                                DependencyContainer.Key(AnalyticsInteractor::class, analyticsClassName)
                            )
                            if (provider is Function0<*>) {
                                provider() as AnalyticsInteractor
                            } else if (provider is LazyValue) {
                                provider.value as AnalyticsInteractor
                            } else {
                                throw IllegalStateException(
                                    "Unregistered type ${AnalyticsInteractor::class} for a key $analyticsClassName"
                                )
                            }
                        } catch (e: Exception) {
                            errors2.add(e.message)
                            null
                        }
                    }
                    if (analytics != null) {
                        WebRedirectLoggingDelegate(logReporter, analytics)
                    } else {
                        Logger3.fail(
                            "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${errors2.x().joinToString(" -> ")}"
                        )
                        null
                    }
                } else {
                    // Reported when no container yields a LogReporter; the analytics lookup never
                    // ran.
                    Logger3.fail(
                        "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${errors.x().joinToString(" -> ")}"
                    )
                    null
                }
            }
        }
    }
}
