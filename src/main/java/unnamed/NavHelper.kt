package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** NavHostFragment.findNavController and kotlinx.serialization's nullable serializer, under the name their callers use. */
object NavHelper {
    @JvmStatic fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    @JvmStatic fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /**
     * Makes [part] of [fullText] a link in [span] (see FragmentUtils.addLinkSpan) and returns where
     * it starts, or -1 when [part] is not in the text.
     */
    @JvmStatic fun addClickableSpan(span: android.text.Spannable, context: android.content.Context, fullText: String, part: String, action: () -> Unit, color: Int): Int {
        FragmentUtils.addLinkSpan(span, context, fullText, part, action, color, false)
        return fullText.indexOf(part)
    }

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
