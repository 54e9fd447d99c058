package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.Navigation
import com.dramenix.gameservices.R

/**
 * Binds a limit-reached dialog's message (kind 0: deposit limit, 1: spend limit): the "contact
 * support" words in [message] become a link that opens the contact-support screen.
 */
class ContactLinkListener(
    private val kind: Byte,
    private val context: Context,
    private val message: String,
    private val link: String,
) : (Any?) -> Unit {
    override fun invoke(binding: Any?) {
        val messageView = (binding as DialogBinding2).messageView
        FragmentUtils.setLinkText(messageView, message, link, false) {
            val activity = findActivity(context)
            if (activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.contactSupportFragment)
            }
        }
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
