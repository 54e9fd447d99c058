/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.googlepay

/** The Google Pay payment-method module; this build offers no Google Pay. */
class GooglePayModule

/** Builds the Google Pay client facade. */
class DefaultGooglePayFacadeFactory
