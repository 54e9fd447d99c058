/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.logging.internal

/** Where the SDK's log lines go. */
open class LogReporter
