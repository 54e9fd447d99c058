package unnamed

/** Finds the US state a ZIP code lies in (its name as a geocoder gives it), or null. */
interface StateResolver {
    suspend fun resolveStateFromZip(zip: String): String?
}
