/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.logging

/** Header names whose values the SDK's HTTP log leaves out. */
class BlacklistedHttpHeaderProviderRegistry

/** Body keys the SDK's HTTP log may print. */
class WhitelistedHttpBodyKeyProviderRegistry
