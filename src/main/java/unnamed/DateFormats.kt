package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The birth date's formats: PARSE_FORMAT is how the field shows it (MM/dd/yyyy), DISPLAY_FORMAT how
 * sign-up sends it (yyyy-MM-dd); both in UTC, the date picker's zone.
 */
object DateFormats {
    @JvmField val TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")

    @JvmField val PARSE_FORMAT: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial {
        SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { timeZone = TIME_ZONE; isLenient = false }
    }

    @JvmField val DISPLAY_FORMAT: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TIME_ZONE }
    }
}
