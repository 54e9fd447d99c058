/*
 * Produces, on each call, either a BankSelectionAdapter for the bank selection fragment or a banks
 * component for the current redirect payment method, depending on mode. For the component, it
 * reads the payment method from the fragment's descriptor and registers it with the manager's
 * delegate under the COMPONENT_WITH_REDIRECT category. It then finds an Android Context in the
 * SDK's dependency containers, starts the delegate for a checkout session, and asks
 * BanksComponentProvider for the component. Only ADYEN_IDEAL and ADYEN_DOTPAY are accepted, and
 * any other method raises UnsupportedPaymentMethodException.
 */
package unnamed

import android.content.Context
import io.primer.android.PrimerSessionIntent
import io.primer.android.banks.di.BanksComponentProvider
import io.primer.android.components.DefaultPaymentMethodManagerDelegate
import io.primer.android.components.componentWithRedirect.PrimerHeadlessUniversalCheckoutComponentWithRedirectManager
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.components.manager.banks.component.DefaultBanksComponent
import io.primer.android.components.utils.ImageLoader
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.domain.exception.UnsupportedPaymentMethodException
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.BankSelectionAdapter
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment

class BankSelectionProvider(private val fragment: BaseBankSelectionFragment, private val mode: Byte) : () -> Any? {
    override fun invoke(): Any? {
        with(fragment) {
            return when (mode.toInt()) {
                0 -> BankSelectionAdapter(this, m.value as ImageLoader, m())
                else -> {
                    val component: DefaultBanksComponent = PrimerHeadlessUniversalCheckoutComponentWithRedirectManager(this@with).let {
                        val paymentMethodDescriptor = k().Z.d() as PaymentMethodDropInDescriptor?
                        val paymentMethod = paymentMethodDescriptor?.a().orEmpty()
                        val category = PrimerPaymentMethodManagerCategory.COMPONENT_WITH_REDIRECT
                        val delegate = it.e.value as DefaultPaymentMethodManagerDelegate
                        // The delegate gets the method and category here, before it is started
                        // below with the same values.
                        delegate.b(paymentMethod, category)

                        // Ask each registered dependency container for a Context until one resolves it
                        val container: SdkContainer = DISdkComponent.DefaultImpls.a()
                        val name = Context::class.java.name
                        // Insertion-ordered set: keeps the order in which containers were tried
                        // and drops repeated messages.
                        val dependencyChain = LinkedHashSet<String?>()
                        var context: Context? = null
                        for (dependencyContainer in container.a.values) {
                            // A provider may be a function called on each lookup or a Lazy whose
                            // value is reused. A missing key yields null and hits the
                            // unregistered-type error, and a non-Context value fails the cast.
                            // Both are caught below.
                            context = try {
                                val provider = dependencyContainer.a_2[DependencyContainer.Key(Context::class, name)]
                                when (provider) {
                                    is () -> Any? -> provider() as Context
                                    is Lazy<*> -> provider.value as Context
                                    else -> throw IllegalStateException("Unregistered type ${Context::class} for a key $name")
                                }
                            } catch (exception: Exception) {
                                dependencyChain.add(exception.message)
                                null
                            }
                            // Stops at the first container that yields a Context, so later
                            // containers are never consulted.
                            if (context != null) break
                        }
                        // Reached when every container failed or there were none, in which case
                        // the joined chain is empty.
                        if (context == null) {
                            throw IllegalStateException(
                                "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                                    dependencyChain.toList().joinToString(" -> ")
                            )
                        }

                        delegate.a(
                            context,
                            paymentMethod,
                            PrimerSessionIntent.CHECKOUT,
                            category,
                            StatelessCallback(10)
                        )
                        // A ClassCastException from the provider call is also reported as an
                        // unsupported method.
                        try {
                            when (paymentMethod) {
                                "ADYEN_IDEAL", "ADYEN_DOTPAY" -> {
                                    BanksComponentProvider.a(it.d, paymentMethod, BoundCallback(it, paymentMethod, 11))
                                }

                                else -> throw UnsupportedPaymentMethodException(paymentMethod, null)
                            }
                        } catch (_: ClassCastException) { throw UnsupportedPaymentMethodException(paymentMethod, null) }
                    }

                    component
                }
            }
        }
    }
}
