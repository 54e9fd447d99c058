/*
 * A no-argument function that resolves a value from target according to kind. Most kinds either
 * cast target to one fragment class or delegate to a nested ScreenProvider, whose own kind decides
 * the result. Kinds 7 and 10 return the fragment's arguments bundle, kind 22 obtains an
 * EventDispatcher view model for an activity through a dependency-container lookup, and kinds 0
 * and 11 call other providers. The two-argument constructor sets kind and target directly, and the
 * activity constructor fixes kind 22.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dramenix.gameservices.feature.games.ui.GamesFragment
import com.dramenix.gameservices.feature.launcher.ui.ForceUpdateFragment
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.OtpVerificationFragment
import com.dramenix.gameservices.feature.onboarding.ui.fragments.PhoneEntryFragment
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment
import com.dramenix.gameservices.feature.profile.ui.ProfileFragment
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment
import com.dramenix.gameservices.feature.responsiblegaming.ui.DepositLimitsFragment
import com.dramenix.gameservices.feature.responsiblegaming.ui.EditLimitBottomSheetFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddWithdrawBankFragment
import com.dramenix.gameservices.feature.wallet.ui.fragments.DepositPendingFragment
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.paymentMethodCoreUi.core.ui.mock.PaymentMethodMockActivity

class ScreenProvider : () -> Any? {
    /**
     * Values outside 0 through 28, negative bytes included, fall to the PushNotificationFragment
     * cast.
     */
    val kind: Byte
    /**
     * Cast to the type that kind expects; a mismatched object throws ClassCastException.
     */
    val target: Any?


    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        val kind = this.kind
        var result: Any? = null
        val target = this.target
        return when (kind.toInt()) {
            0 -> (target as OwnerSource).invoke()
            1 -> target as AddWithdrawBankFragment
            // Even delegating kinds recurse into the nested provider, so chains of providers
            // resolve until a non-delegating kind is reached.
            2 -> (target as ScreenProvider).invoke()
            3 -> target as ContactSupportFragment
            4 -> (target as ScreenProvider).invoke()
            5 -> target as DepositLimitsFragment
            6 -> (target as ScreenProvider).invoke()
            // result stays null when arguments are missing, so null is returned if
            // FragmentErrors.fail does not throw.
            7 -> {
                val fragment: Fragment = target as DepositPendingFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments != null) {
                    result = arguments
                } else {
                    FragmentErrors.fail(fragment, "Fragment ", " has null arguments")
                }
                result
            }
            8 -> target as EditLimitBottomSheetFragment
            9 -> (target as ScreenProvider).invoke()
            // Same arguments lookup as kind 7, for ForceUpdateFragment.
            10 -> {
                val fragment: Fragment = target as ForceUpdateFragment
                val arguments: Bundle? = fragment.arguments
                if (arguments != null) {
                    result = arguments
                } else {
                    FragmentErrors.fail(fragment, "Fragment ", " has null arguments")
                }
                result
            }
            11 -> (target as ArgumentsProvider).invoke()
            12 -> target as GamesFragment
            13 -> (target as ScreenProvider).invoke()
            14 -> target as LauncherFragment
            15 -> (target as ScreenProvider).invoke()
            16 -> target as LocationPermissionFragment
            17 -> (target as ScreenProvider).invoke()
            18 -> target as NotificationPermissionFragment
            19 -> (target as ScreenProvider).invoke()
            20 -> target as OtpVerificationFragment
            21 -> (target as ScreenProvider).invoke()
            22 -> {
                val activity: ModelStoreOwner = target as PaymentMethodMockActivity
                // Containers are searched in the iteration order of container.a's values for a
                // factory registered under its class reference and class name.
                val container: SdkContainer = DISdkComponent.DefaultImpls.a()
                val name = PaymentMethodMockViewModelFactory::class.java.name
                val failures = LinkedHashSet<String?>()
                val iterator = container.a.values.iterator()
                // Look the factory up in each registered container until one provides it.
                var factory: PaymentMethodMockViewModelFactory?
                do {
                    if (!iterator.hasNext()) {
                        factory = null
                        break
                    }
                    val dependencyContainer = iterator.next() as DependencyContainer
                    try {
                        val entry = dependencyContainer.a_2.get(
                            DependencyContainer.Key(ClassRefs.of(PaymentMethodMockViewModelFactory::class.java), name)
                        )
                        // An entry that is a zero-argument function is invoked to create the
                        // factory, a LazyValue supplies its value, and any other entry type raises
                        // IllegalStateException.
                        if (TypeChecks.isFunctionOfArity(0, entry)) {
                            factory = (entry as () -> Any?).invoke() as PaymentMethodMockViewModelFactory
                        } else {
                            if (entry !is LazyValue) {
                                throw IllegalStateException(
                                    "Unregistered type " + ClassRefs.of(PaymentMethodMockViewModelFactory::class.java) +
                                            " for a key " + name
                                )
                            }
                            factory = entry.value as PaymentMethodMockViewModelFactory
                        }
                    } catch (exception: Exception) {
                        failures.add(exception.message)
                        factory = null
                    }
                } while (factory == null)
                // factory is non-null only if some container supplied it before the iterator ran
                // out.
                if (factory != null) {
                    val viewModelStore = activity.getViewModelStore()
                    val extras = ExtrasLookup.forOwner(activity)
                    // The store, factory and extras of the activity are combined; the key follows
                    // the default-key format of androidx ViewModelProvider, with the class's
                    // qualified name.
                    val provider = ActivityHelper2(viewModelStore, factory, extras)
                    val modelClass = ClassRefs.of(EventDispatcher::class.java)
                    val qualifiedName = modelClass.qualifiedName()
                    // Local and anonymous classes have no qualified name, so they take the
                    // rejection path.
                    if (qualifiedName != null) {
                        result = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)
                    } else {
                        Errors.reject("Local and anonymous classes can not be ViewModels")
                    }
                } else {
                    // The message joins the result of failures.x() with " -> ", listing container
                    // errors in the order they were first met.
                    Errors.fail(
                        TextJoin.concat(
                            "Unable to resolve type ", PaymentMethodMockViewModelFactory::class.java.name,
                            " with dependency chain: ", failures.x().joinToString(" -> ")
                        )
                    )
                }
                result
            }
            23 -> target as PhoneEntryFragment
            24 -> (target as ScreenProvider).invoke()
            25 -> target as ProfileFragment
            26 -> (target as ScreenProvider).invoke()
            27 -> target as PromotionsFragment
            28 -> (target as ScreenProvider).invoke()
            else -> target as PushNotificationFragment
        }
    }

    /**
     * The owner parameter is not stored; only the activity becomes the target.
     */
    constructor(activity: PaymentMethodMockActivity, owner: PaymentMethodMockActivity) {
        this.kind = 22

        this.target = activity
    }
}
