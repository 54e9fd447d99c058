/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.create.data.model

/** Status of a payment at the payments API. */
enum class PaymentStatus { PENDING, FAILED, AUTHORIZED, SETTLING, SETTLED, DECLINED }
