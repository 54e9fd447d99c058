/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.googlepay.implementation.payment.resume.clientToken.data

/** Reads the Google Pay resume client token. */
class GooglePayClientTokenParser
