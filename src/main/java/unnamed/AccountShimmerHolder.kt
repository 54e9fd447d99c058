package unnamed

import com.facebook.shimmer.ShimmerFrameLayout

/** The drawer's account loading shimmer. */
class AccountShimmerHolder(val value: ShimmerFrameLayout)
