/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.status.domain.model

/** Parameters of an async payment status poll; b is the payment method type. */
class AsyncStatusParams(@JvmField val a: String, @JvmField val b: String)
