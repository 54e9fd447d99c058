package unnamed

import android.content.Context
import timber.log.Timber

/** Client configuration reader (ServiceProvider case 52): the application context and the app logger. */
class ClientConfigLoader(
    val context: Context,
    val logger: Timber.Tree,
)
