/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.banks.implementation.rpc.domain.repository

/** The issuing banks a payment method offers. */
interface IssuingBankRepository
