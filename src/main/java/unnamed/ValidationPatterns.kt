package unnamed

import android.util.Patterns
import java.util.regex.Pattern

/** The platform's address patterns (android.util.Patterns) under the names their callers use. */
object ValidationPatterns {
    @JvmField val EMAIL: Pattern = Patterns.EMAIL_ADDRESS
}
