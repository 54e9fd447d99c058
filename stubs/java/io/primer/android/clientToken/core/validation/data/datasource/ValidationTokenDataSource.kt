/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.clientToken.core.validation.data.datasource

/** Asks the payments API whether a client token is still valid. */
open class ValidationTokenDataSource
