package unnamed

/** Where the lottery app opens when the drawer hands the user over. */
enum class LotteryVariant { Home }
