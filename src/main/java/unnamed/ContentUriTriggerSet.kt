package unnamed

import android.net.Uri

/** The content-uri triggers of a work constraint, as read back from their serialized form. */
class ContentUriTriggerSet {
    @JvmField
    val a: MutableSet<Trigger> = HashSet()

    data class Trigger(val uri: Uri, val isTriggeredForDescendants: Boolean)
}
