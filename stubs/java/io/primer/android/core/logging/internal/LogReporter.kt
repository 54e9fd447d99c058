/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.logging.internal

import android.util.Log

/** Where the SDK's log lines go (the Android log, tag "Primer"). */
open class LogReporter {
    open fun info(message: String) {
        Log.i("Primer", message)
    }
}
