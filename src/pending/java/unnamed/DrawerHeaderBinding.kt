package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The navigation drawer's header views: account, balance card and their loading shimmers. */
class DrawerHeaderBinding(
    val accountContent: LinearLayout,
    val accountHeader: LinearLayout,
    val accountHeaderChevron: ImageView,
    val accountShimmer: AccountShimmerHolder,
    val balanceCard: AppServiceHub,
    val balanceShimmer: BalanceShimmerHolder,
    val userEmail: TextView,
    val userName: TextView,
)
