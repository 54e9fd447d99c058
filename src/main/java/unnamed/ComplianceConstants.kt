package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Values the LocationSmart compliance check reads. */
object ComplianceConstants {
    /** complianceExpiration as the backend sends it (ISO-8601, UTC; trailing fractions and zone are ignored). */
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * The restriction reasons the app names to the customer, in order of precedence. The first commit
     * does not carry their texts, so none is known here: a non-compliant answer without a VPN or
     * blocking message is Unverified or Clear.
     */
    val knownReasons: List<String> = emptyList()
}
