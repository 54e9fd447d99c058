package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Starts the companion lottery app from the drawer's lottery link. */
object AppLauncher {
    /** Package of the companion lottery app (placeholder id under the app's own namespace). */
    const val PACKAGE_NAME = "com.dramenix.lottery"

    /** Starts [intent]; false when no activity handles it. */
    @JvmStatic
    fun start(context: Context, intent: Intent): Boolean = try {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
