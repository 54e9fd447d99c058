package unnamed

import com.facebook.shimmer.ShimmerFrameLayout

/** The drawer's balance loading shimmer. */
class BalanceShimmerHolder(val root: ShimmerFrameLayout)
