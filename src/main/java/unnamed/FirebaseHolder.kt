package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Holds the Firebase Analytics client, created on first use; null when it can't be had. */
class FirebaseHolder(private val context: Context) {
    @JvmField
    val analytics: Lazy<FirebaseAnalytics?> = lazy {
        try {
            FirebaseAnalytics.getInstance(context)
        } catch (e: IllegalStateException) {
            AppLog.tag("Analytics").error("Firebase Analytics unavailable", e)
            null
        }
    }
}
