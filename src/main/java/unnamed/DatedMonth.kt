package unnamed

import java.time.YearMonth

/** A month joined to its calendar sort key; [sortKey] may be null. */
data class DatedMonth(val sortKey: YearMonth?, val month: MonthItem)
