package unnamed

import android.view.View

/** A click listener that hands [item] to [onClick]; [kind] 15 is the payment-method button. */
class m7(private val onClick: (Any?) -> Unit, private val item: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick(item)
    }
}
