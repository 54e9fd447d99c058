package unnamed

import android.app.Activity

/** Activity conditions in which MainActivity's resume navigation stays away. */
object ActivityState {
    /** The activity is going away or being recreated for a configuration change. */
    @JvmStatic
    fun isSuppressed(activity: Activity): Boolean = activity.isFinishing || activity.isChangingConfigurations
}
