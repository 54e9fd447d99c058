/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.paymentmethods.core.ui.navigation

/** Parameters a payment method's screen is opened with. */
interface NavigationParams
