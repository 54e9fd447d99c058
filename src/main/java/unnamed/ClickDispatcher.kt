package unnamed

import android.view.View

/** A drawer row's click: runs [action] (a drawer menu action); [kind] tells the rows apart. */
class ClickDispatcher(private val action: () -> Any?, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        action.invoke()
    }
}
