/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.paymentmethods.core.composer

/** Drives one payment method's flow. */
interface PaymentMethodComposer
