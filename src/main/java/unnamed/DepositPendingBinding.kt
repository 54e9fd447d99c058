package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** fragment_deposit_pending's binding: the root and the two views the screen wires up. */
class DepositPendingBinding(
    val root: ConstraintLayout,
    val continueButton: MaterialButton,
    val pendingContact: TextView,
)
