/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.errors.data.exception

/** Thrown when the payer cancels the named payment method. */
class PaymentMethodCancelledException(val paymentMethodType: String) : Exception()
