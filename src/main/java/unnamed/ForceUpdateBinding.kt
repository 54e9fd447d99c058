package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** View binding of fragment_force_update (the animation view is only checked for, not kept). */
class ForceUpdateBinding(
    val root: ConstraintLayout,
    val buttonContainer: LinearLayout,
    val exitAppButton: MaterialButton,
    val updateButton: MaterialButton,
    val updateDescription: TextView,
    val updateTitle: TextView,
)
