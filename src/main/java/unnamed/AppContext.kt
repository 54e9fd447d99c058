package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A Preferences DataStore under the name RequestTimeoutChecker uses (ServiceProvider's requestContext binding). */
typealias AppContext = DataStore<Preferences>
