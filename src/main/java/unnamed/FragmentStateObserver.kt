/*
 * Routes a value change from an observed source to one of three handlers, chosen by the kind byte
 * given at construction. Kind 0 attaches a lifecycle observer that wraps the AutoClearedValue
 * target. Kind 1 forwards the value to a ValueHolder. Every other kind treats the target as the
 * payment-method loading fragment and the value as its descriptor. It then logs a loader-view
 * analytics event, sets the payment method logo, and switches between a text message and a loading
 * container.
 */
package unnamed

import android.view.View
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.data.models.Place
import io.primer.android.analytics.domain.models.PaymentMethodContextParams
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.components.ui.assets.PrimerHeadlessUniversalCheckoutAssetsManager
import io.primer.android.components.ui.extensions.a
import io.primer.android.databinding.PrimerFragmentPaymentMethodLoadingBinding
import io.primer.android.displayMetadata.domain.model.ImageColor
import io.primer.android.paymentMethods.core.ui.assets.AssetsManager
import io.primer.android.paymentMethods.core.ui.assets.DefaultPrimerAssetsManager
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import io.primer.android.ui.utils.AutoClearedValue
import io.primer.android.ui.utils.`AutoClearedValue$1$viewLifecycleOwnerObserver$1$1`

/**
 * The target and value are cast with `as` according to kind, so a target or value that does not
 * match its kind throws ClassCastException the first time a value arrives.
 */
class FragmentStateObserver(
    val target: Any,
    val kind: Byte,
) : ValueObserver<Any?> {
    override fun onChanged(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val deps = target as AutoClearedValue<*>
                // A null value is accepted and nothing is registered.
                val lifecycleOwner = value as LifecycleProvider?
                lifecycleOwner?.lifecycle?.addObserver(`AutoClearedValue$1$viewLifecycleOwnerObserver$1$1`(deps))
            }
            1 -> {
                val emit = target as ValueHolder
                emit.update(value)
            }
            else -> {
                // This branch takes every kind other than 0 and 1, including negative byte values.
                val fragment = target as PaymentMethodLoadingFragment
                val loadingDescriptor = value as PaymentMethodDropInDescriptor?
                val ui = loadingDescriptor?.e()
                // If either the descriptor or its e() result is null, the callback returns without
                // logging analytics or touching the views.
                if (loadingDescriptor != null && ui != null) {
                    val paymentMethodType = loadingDescriptor.a()
                    // The analytics event is sent before any view changes, with the descriptor's
                    // payment method type as context.
                    fragment.k().e(
                        UIAnalyticsParams(
                            AnalyticsAction.VIEW,
                            ObjectType.LOADER,
                            Place.PAYMENT_METHOD_LOADING,
                            null,
                            PaymentMethodContextParams(paymentMethodType),
                        ),
                    )
                    val paymentMethodBinding =
                        fragment.v.b(
                            fragment,
                            PaymentMethodLoadingFragment.y[0],
                        ) as PrimerFragmentPaymentMethodLoadingBinding
                    val loadingContainer = paymentMethodBinding.b
                    val textPaymentMethodLoading = paymentMethodBinding.c
                    val paymentMethodDrawable = ui.a
                    val paymentMethodLogo = paymentMethodBinding.d
                    // A positive ui.a is used directly as a drawable resource id. Zero or a
                    // negative value, for example 0, falls through to a lookup through the assets
                    // manager by brand and theme.
                    if (paymentMethodDrawable > 0) {
                        paymentMethodLogo.setImageResource(paymentMethodDrawable)
                    } else {
                        val assetsManager =
                            fragment.m.value as AssetsManager
                        val context = fragment.requireContext()
                        val brand = loadingDescriptor.a()
                        // A null or false d gives the LIGHT variant; only true gives DARK.
                        val isDarkTheme: Boolean? = fragment.m().d
                        val variant: ImageColor
                        if (isDarkTheme == true) {
                            variant = ImageColor.DARK
                        } else {
                            if (isDarkTheme == true) {
                                Check.noWhenBranchMatched()
                                return
                            }
                            variant = ImageColor.LIGHT
                        }
                        // Only the default assets manager is supported here.
                        assetsManager as DefaultPrimerAssetsManager
                        // The drawable comes from the shared instance held in the headless assets
                        // manager's d, looked up by context and brand, and then the variant is
                        // picked through c.
                        val drawable =
                            (PrimerHeadlessUniversalCheckoutAssetsManager.d.value as PrimerHeadlessUniversalCheckoutAssetsManager)
                                .b(context, brand)
                                .c
                                .a(variant)
                        paymentMethodLogo.setImageDrawable(
                            drawable,
                        )
                    }
                    val messageRes = ui.b
                    // When a message resource exists, the text is shown and the loading container
                    // is hidden. Without one, the text is hidden and the container is shown.
                    if (messageRes != null) {
                        textPaymentMethodLoading.setVisibility(
                            View.VISIBLE,
                        )
                        loadingContainer.setVisibility(View.GONE)
                        // If ui.c is non-null it is passed as the format argument; otherwise the
                        // resource string is used as it is.
                        val message: String =
                            ui.c?.let { messageArgument ->
                                fragment.getString(
                                    messageRes,
                                    messageArgument,
                                )
                            } ?: fragment.getString(messageRes)
                        textPaymentMethodLoading.setText(
                            message,
                        )
                    } else {
                        textPaymentMethodLoading.setVisibility(
                            View.GONE,
                        )
                        loadingContainer.setVisibility(
                            View.VISIBLE,
                        )
                    }
                }
            }
        }
    }
}
