package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.widget.TextView

/** Makes [part] of [fullText] in this text a clickable link running [action] (FragmentUtils.addLinkSpan). */
fun Spannable.addClickableLink(context: Context, fullText: String, part: String, action: () -> Unit, color: Int, bold: Boolean) =
    FragmentUtils.addLinkSpan(this, context, fullText, part, action, color, bold)

/** Lets the links in this text take taps. */
fun TextView.enableSelectableLinks() = FragmentUtils.enableLinkClicks(this)

/** Opens the support centre's web page. */
fun openSupportCenter(context: Context) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.SUPPORT_CENTER_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (e: ActivityNotFoundException) {
        AppLog.tag("Support").warn("No browser for the support centre")
    }
}
