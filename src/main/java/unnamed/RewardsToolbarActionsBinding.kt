package unnamed

import android.widget.TextView

/** View binding of the rewards toolbar action in activity_main: a single TextView that is both root and action. */
class RewardsToolbarActionsBinding(val root: TextView, val action: TextView)
