/*
 * Acts as a no-argument function that looks up one SDK dependency selected by its type code. Code
 * 0 yields null, codes 1 to 4 pick the logger or a registry, and any other value picks
 * TokenizedPaymentMethodRepository. The lookup searches every container held by the SDK container
 * and returns the first hit. If every container fails, the collected messages are passed to
 * ErrorReporter.fail. EMPTY is a shared instance with code 0.
 */
package unnamed

import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.paymentmethods.core.composer.registry.PaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.composer.registry.VaultedPaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.paymentMethodCoreUi.core.ui.BaseCheckoutActivity

class RegistryResolver : () -> Any? {

	private val type: Byte

	constructor() {
		type = 0
	}

	/**
	 * The activity argument is ignored; only the type code is kept.
	 */
	@Suppress("UNUSED_PARAMETER")
	constructor(activity: BaseCheckoutActivity?, type: Byte) {
		this.type = type
	}

	override fun invoke(): Any? = when (type.toInt()) {
		0 -> null

		1 -> resolve<LogReporter>()

		2 -> resolve<PaymentMethodComposerRegistry>()

		3 -> resolve<VaultedPaymentMethodComposerRegistry>()

		4 -> resolve<PaymentMethodNavigationFactoryRegistry>()

		else -> resolve<TokenizedPaymentMethodRepository>()
	}

	// Tries every dependency container of the SDK in turn; the messages of failed lookups form the error text.
	private inline fun <reified T : Any> resolve(): T? {
		val sdkContainer = (object : DISdkComponent {}).getSdkContainer()
		val name = T::class.java.name
		val errors = LinkedHashSet<String?>()
		for (container in sdkContainer.containers.values) {
			try {
				// Keys combine the class with its Java name. A registered Function0 is called on
				// every lookup, while a Lazy yields its cached value. Any other entry, including a
				// missing one, throws, and the loop moves on to the next container.
				return when (val entry = container.registeredTypes[DependencyContainer.Key(T::class, name)]) {
					is Function0<*> -> entry() as T
					is Lazy<*> -> entry.value as T
					else -> error("Unregistered type ${T::class} for a key $name")
				}
			} catch (e: Exception) {
				errors.add(e.message)
			}
		}
		// The LinkedHashSet drops duplicate messages, and reversing the set puts the last
		// container's message first.
		ErrorReporter.fail(
			"Unable to resolve type ${T::class.java.name} with dependency chain: ${errors.reversed().joinToString(" -> ")}"
		)
		return null
	}

	companion object {
		@JvmField
		val EMPTY = RegistryResolver()
	}
}
