/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.banks.implementation.rpc.data.datasource

/** Fetches a payment method's issuing banks from the payments API. */
open class RemoteIssuingBankSuspendDataSource

/** Keeps the issuing banks fetched last. */
open class LocalIssuingBankDataSource
