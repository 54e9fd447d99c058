package unnamed

import android.view.View

/** The binding of a single payment-method button row: [root] and its [actionButton]. */
class PromotionsNotifier(val root: View, val actionButton: View)
