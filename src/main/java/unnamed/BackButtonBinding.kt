package unnamed

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** View binding of the screens' back button row (back_button). */
class BackButtonBinding(
    private val rootView: LinearLayout,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
