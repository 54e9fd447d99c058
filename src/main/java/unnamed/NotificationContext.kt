package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's view of the system notification setting: whether the user lets the app post
 * notifications at all (the POST_NOTIFICATIONS permission is checked separately).
 */
class NotificationContext(
    val context: Context,
) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
