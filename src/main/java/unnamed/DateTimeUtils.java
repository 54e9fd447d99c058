/*
 * Decides whether a limit's creation timestamp is more than one week older than the server's
 * current UTC time. isExpired picks the deposit or spend timestamp through selectTimestamp, parses
 * it and the server time with parseInstant, and compares their epoch seconds against
 * ONE_WEEK_SECONDS. parseInstant tries three text shapes in turn, using formatters built in the
 * static block. A missing, blank or unparseable value makes isExpired return false.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class DateTimeUtils {

    public static final DateTimeFormatter ISO_LOCAL_DATE_TIME_OFFSET;
    public static final DateTimeFormatter LOCAL_DATE_TIME_FORMAT;
    /**
     * 86400 seconds per day times 7 gives 604800.
     */
    public static final long ONE_WEEK_SECONDS = ChronoUnit.DAYS.getDuration().getSeconds() * 7L;
    /**
     * Uses US month names and a 12-hour clock with an AM/PM marker, and fixes the zone to the
     * system default when the class loads.
     */
    public static final DateTimeFormatter DISPLAY_DATE_FORMAT = DateTimeFormatter
            .ofPattern("MMM d, yyyy 'at' hh:mm a", Locale.US)
            .withZone(ZoneId.systemDefault());

    static {
        // An ISO local date-time immediately followed by an offset id such as Z or +02:00.
        DateTimeFormatter withOffset = new DateTimeFormatterBuilder()
                .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .appendOffsetId()
                .toFormatter(Locale.US);
        ISO_LOCAL_DATE_TIME_OFFSET = withOffset;

        // Whole seconds are required, a fraction of 0 to 9 digits with its decimal point is
        // optional, and no offset is accepted.
        DateTimeFormatter localSeconds = new DateTimeFormatterBuilder()
                .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
                .optionalStart()
                .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
                .optionalEnd()
                .toFormatter(Locale.US);
        LOCAL_DATE_TIME_FORMAT = localSeconds;
    }

    /**
     * Returns true only when all three values exist and parse; a stamp later than the server time
     * gives a negative age and so false.
     */
    public static boolean isExpired(SignupParams type, CustomerLimits limits) {
        String timestamp = selectTimestamp(type, limits);
        if (timestamp == null) {
            return false;
        }

        Instant currentTime = parseInstant(limits.getUtcServerTime());
        if (currentTime == null) {
            return false;
        }

        Instant stamp = parseInstant(timestamp);
        if (stamp == null) {
            return false;
        }

        // Example: a server time 700000 seconds after the stamp gives 700000 > 604800, so true;
        // exactly 604800 is not expired.
        long age = currentTime.getEpochSecond() - stamp.getEpochSecond();
        return age > ONE_WEEK_SECONDS;
    }

    /**
     * Ordinal 0 reads the deposit limit timestamp and ordinal 1 the spend limit one, while any
     * other ordinal reaches Check.unexpectedBranch. Null or blank text comes back as null.
     */
    public static String selectTimestamp(SignupParams type, CustomerLimits limits) {
        String raw;
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            raw = limits.getDepositLimitCreated();
        } else if (ordinal == 1) {
            raw = limits.getSpendLimitCreated();
        } else {
            Check.unexpectedBranch();
            raw = null;
        }

        if (raw != null && !StringsKt.isBlank(raw)) {
            return raw;
        }
        return null;
    }

    // Tries an ISO offset timestamp, then a local timestamp with offset, then a local timestamp read as UTC.
    public static Instant parseInstant(String raw) {
        Object instant;
        if (raw == null || StringsKt.isBlank(raw)) {
            return null;
        }

        // Trimming lets padded text still match the strict formatters below.
        String cleaned = StringsKt.trim((CharSequence) raw).toString();

        Object parsedText = cleaned;
        Object iso;
        try {
            ResultFactoryCompanion companion = ResultFactory.INSTANCE;
            // Each attempt turns an exception into a FailureResult2, which is then set to null so
            // the next format is tried.
            iso = OffsetDateTime.parse((CharSequence) parsedText, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant();
        } catch (Throwable t) {
            ResultFactoryCompanion companion = ResultFactory.INSTANCE;
            iso = new FailureResult2(t);
        }

        Instant isoInstant = null;
        if (iso instanceof FailureResult2) {
            iso = null;
        }
        if ((Instant) iso != null) {
            return (Instant) iso;
        }

        try {
            iso = OffsetDateTime.parse((CharSequence) parsedText, ISO_LOCAL_DATE_TIME_OFFSET).toInstant();
        } catch (Throwable t) {
            ResultFactoryCompanion companion = ResultFactory.INSTANCE;
            iso = new FailureResult2(t);
        }
        if (iso instanceof FailureResult2) {
            iso = null;
        }
        if ((Instant) iso != null) {
            return (Instant) iso;
        }

        try {
            // Text with no offset is read as UTC, not in the device zone.
            LocalDateTime local = LocalDateTime.parse((CharSequence) parsedText, LOCAL_DATE_TIME_FORMAT);
            instant = local.toInstant(ZoneOffset.UTC);
        } catch (Throwable t) {
            ResultFactoryCompanion companion = ResultFactory.INSTANCE;
            instant = new FailureResult2(t);
        }
        if (!(instant instanceof FailureResult2)) {
            isoInstant = (Instant) instant;
        }
        if (isoInstant != null) {
            return isoInstant;
        }

        // Reached only when all three formats fail.
        return null;
    }
}
