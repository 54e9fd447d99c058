/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.data

import io.primer.android.components.implementation.domain.PaymentMethodDescriptor
import io.primer.android.components.implementation.domain.PaymentMethodDescriptorsRepository

/** Holds the descriptors of the session started last. */
class PaymentMethodDescriptorsDataRepository : PaymentMethodDescriptorsRepository {
    @Volatile
    private var descriptors: List<PaymentMethodDescriptor> = emptyList()

    fun getDescriptors(): List<PaymentMethodDescriptor> = descriptors

    fun setDescriptors(value: List<PaymentMethodDescriptor>) {
        descriptors = value
    }
}
