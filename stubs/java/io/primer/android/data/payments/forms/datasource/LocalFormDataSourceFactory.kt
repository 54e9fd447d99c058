/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.data.payments.forms.datasource

/** Builds the form a payment method asks for, from the SDK's own definitions. */
open class LocalFormDataSourceFactory
