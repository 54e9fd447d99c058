/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.logging.internal

/** The default list of headers the HTTP log leaves out. */
class DefaultBlacklistedHttpHeadersProvider
