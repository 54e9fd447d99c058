/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.tokenization.domain.repository

/** Keeps the payment method tokenized last. */
interface TokenizedPaymentMethodRepository
