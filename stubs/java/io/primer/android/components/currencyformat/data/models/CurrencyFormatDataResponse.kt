/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.currencyformat.data.models

/** How amounts in one currency are written. */
data class CurrencyFormatData(val currencyCode: String, val fractionDigits: Int)

/** The currency formats the payments API lists. */
data class CurrencyFormatDataResponse(val formats: List<CurrencyFormatData>)
