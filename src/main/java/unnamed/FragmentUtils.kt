package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Fragment and text helpers under the names their callers use, each handing on to the library:
 * NavHostFragment.findNavController, AppCompatResources.getDrawable, kotlinx.serialization's
 * nullable serializer, clickable spans with LinkMovementMethod, a mailto intent, and the
 * transition library's image-matrix setter.
 */
object FragmentUtils {
    @JvmStatic fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    @JvmStatic fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic fun drawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
    @JvmStatic fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    /** Clickable spans in the text get taps only with LinkMovementMethod. */
    @JvmStatic fun enableLinkClicks(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic fun makeLinksClickable(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun linkSpan(action: () -> Unit, color: Int?, underline: Boolean) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (color != null) ds.color = color
            ds.isUnderlineText = underline
        }
    }

    /**
     * Makes [part], where it stands in [fullText], a clickable link in [span] coloured [color];
     * [bold] sets it in bold. Nothing is linked when [part] is not in the text.
     */
    @JvmStatic
    fun addLinkSpan(span: Spannable, context: Context, fullText: String, part: String, action: () -> Unit, color: Int, bold: Boolean) {
        val start = fullText.indexOf(part)
        if (start < 0) return
        val end = start + part.length
        span.setSpan(linkSpan(action, color, false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun addClickableSpan(span: Spannable, context: Context, fullText: String, part: String, action: () -> Unit, color: Int, bold: Boolean) =
        addLinkSpan(span, context, fullText, part, action, color, bold)

    /**
     * Sets [text] on the view with [linkedText] in it as a link running [action], and makes the
     * link clickable.
     */
    @JvmStatic
    fun setLinkText(textView: TextView, text: String, linkedText: String, removeLinkUnderline: Boolean, action: () -> Unit) {
        val span = SpannableString(text)
        val start = text.indexOf(linkedText)
        if (start >= 0) {
            span.setSpan(linkSpan(action, null, !removeLinkUnderline), start, start + linkedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Opens a mail app to write to [email] with [subject]; nothing happens without one. */
    @JvmStatic
    fun openEmailIntent(context: Context, email: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** androidx.transition's ImageViewUtils.animateTransform. */
    @JvmStatic
    fun applyImageMatrix(view: ImageView, matrix: Matrix?) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.animateTransform(matrix)
        } else if (matrix == null) {
            val drawable = view.drawable ?: return
            drawable.setBounds(0, 0, view.width - view.paddingLeft - view.paddingRight, view.height - view.paddingTop - view.paddingBottom)
            view.invalidate()
        } else {
            view.scaleType = ImageView.ScaleType.MATRIX
            view.imageMatrix = matrix
        }
    }

    /** Opens the contact-support screen (a wallet screen's "contact us" link). */
    @JvmStatic
    fun openContactSupport(fragment: Fragment) {
        findNavController(fragment).navigate(com.dramenix.gameservices.R.id.contactSupportFragment)
    }
}
