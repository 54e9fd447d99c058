package unnamed

import android.location.Location

/**
 * Resolves a fix to a jurisdiction: loads the states (ItemRepository) and reverse-geocodes the fix
 * against those active in the app.
 */
class LocationProvider(
    private val itemRepository: ItemRepository,
    private val reverseGeocoder: ReverseGeocoder,
) {
    suspend fun resolveGeocodeAddress(location: Location): ReverseGeocodeResult? {
        val states = when (val result = itemRepository.fetchWithLock()) {
            is CatalogSuccess -> (result.value as List<*>).filterIsInstance<UsState>()
            is CatalogFailure -> return null
        }
        return reverseGeocoder.reverseGeocode(location, states.filter { it.activeInApp == 1 })
    }
}
