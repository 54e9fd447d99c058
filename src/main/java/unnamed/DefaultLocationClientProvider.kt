package unnamed

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/** The fused location client of Play services, created once per provider. */
class DefaultLocationClientProvider(private val context: Context) : LocationClientProvider {
    private val fusedClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    override fun client(): FusedLocationProviderClient = fusedClient
}
