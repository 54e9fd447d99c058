package unnamed

import com.google.android.gms.location.FusedLocationProviderClient

/** Hands LocationFetcher the Play services client it asks for a fix. */
interface LocationClientProvider {
    fun client(): FusedLocationProviderClient
}
