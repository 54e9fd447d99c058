package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher

/** Saved payment-method settings (ServiceProvider case 123), kept in the settings DataStore. */
class PaymentMethodStore(
    val dataStore: DataStore<Preferences>,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) {
    companion object
}
