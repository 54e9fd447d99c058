package unnamed

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * [StateResolver] backed by Android's [Geocoder] with a US locale. Results are filtered to
 * `countryCode == "US"` and, where possible, to the exact 5-digit ZIP; the first non-blank
 * `adminArea` is returned. Only fixed messages are logged.
 */
class ZipCodeResolver(
    context: Context,
    private val defaultDispatcher: CoroutineDispatcher,
) : StateResolver {

    private val geocoder = Geocoder(context, Locale.US) // constructed once

    override suspend fun resolveStateFromZip(zip: String): String? {
        // Non-digits are dropped and at most five kept: "12345-6789" gives "12345", while "123"
        // gives "123" and is rejected next.
        val digits = zipDigits(zip) ?: return null
        if (digits.length != 5) return null
        // US-anchored queries, tried in order.
        val queries = listOf(digits, "$digits, US", "$digits, United States")
        for (query in queries) {
            // A null result from the geocoder moves on to the next query form.
            val addresses = geocode(query) ?: continue
            val usAddresses = addresses.filter { it.countryCode.equals("US", ignoreCase = true) }
            val matching = usAddresses.filter { zipDigits(it.postalCode) == digits }
            // Fallback order: exact ZIP matches, then any US result, then all results unfiltered.
            val pool = when {
                matching.isNotEmpty() -> matching
                usAddresses.isNotEmpty() -> usAddresses
                else -> addresses
            }
            // Blank or missing admin areas are skipped; if the pool has none, the next query is
            // tried.
            pool.firstNotNullOfOrNull { it.adminArea?.trim()?.takeIf(String::isNotEmpty) }
                ?.let {
                    AppLog.log("Zip geocode resolved")
                    return it
                }
        }
        AppLog.log("Zip geocode unresolved")
        return null
    }

    /**
     * Also applied to postalCode, which may be null; null stays null.
     */
    private fun zipDigits(raw: String?): String? = raw?.filter(Char::isDigit)?.take(5)

    // API 33+ uses the listener overload; older versions call the blocking overload on the dispatcher.
    private suspend fun geocode(query: String): List<Address>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            suspendCoroutine { continuation ->
                geocoder.getFromLocationName(query, MAX_RESULTS) { addresses ->
                    continuation.resume(addresses)
                }
            }
        } else {
            withContext(defaultDispatcher) {
                @Suppress("DEPRECATION")
                geocoder.getFromLocationName(query, MAX_RESULTS)
            }
        }

    private companion object {
        const val MAX_RESULTS = 5
    }
}
