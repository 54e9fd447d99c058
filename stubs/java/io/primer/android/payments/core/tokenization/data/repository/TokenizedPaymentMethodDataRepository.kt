/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.payments.core.tokenization.data.repository

/** Holds the last tokenized payment method; a gives it, x says whether it came from the vault. */
class TokenizedPaymentMethodDataRepository {
  class TokenizedData(@JvmField val x: Boolean)

  private var data = TokenizedData(false)

  fun a(): TokenizedData = data
}
