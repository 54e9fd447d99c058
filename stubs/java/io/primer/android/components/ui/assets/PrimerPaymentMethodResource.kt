/* Stand-in for the payment SDK (io.primer), which no registry serves: the payment-method assets its callers in this tree read (member names as the app's callers use them; the SDK ships minified). */
package io.primer.android.components.ui.assets

import android.content.Context
import android.graphics.drawable.Drawable

/** What the SDK shows for a payment method: drawable assets, or a native view. */
sealed class PrimerPaymentMethodResource

/** Logos (c: colored, light, dark in a, b, c) and background colors (d) of a payment method named b. */
class PrimerPaymentMethodAsset(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: PrimerPaymentMethodLogo,
    @JvmField val d: PrimerPaymentMethodBackgroundColor,
) : PrimerPaymentMethodResource()

/** A payment method drawn by a native view; b is its name. */
class PrimerPaymentMethodNativeView(@JvmField val a: String, @JvmField val b: String) : PrimerPaymentMethodResource()

class PrimerPaymentMethodLogo(@JvmField val a: Drawable?, @JvmField val b: Drawable?, @JvmField val c: Drawable?)

class PrimerPaymentMethodBackgroundColor(@JvmField val a: Int?, @JvmField val b: Int?, @JvmField val c: Int?)

/** Looks up a payment method's assets (a); the stand-in has none, so every method gets an asset without logos or colors, named by its type. */
class PrimerHeadlessUniversalCheckoutAssetsManager {
    companion object Companion {
        @JvmStatic
        fun a(context: Context, paymentMethodType: String): PrimerPaymentMethodResource =
            PrimerPaymentMethodAsset(
                paymentMethodType,
                paymentMethodType,
                PrimerPaymentMethodLogo(null, null, null),
                PrimerPaymentMethodBackgroundColor(null, null, null),
            )
    }
}
