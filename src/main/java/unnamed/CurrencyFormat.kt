package unnamed

/** The amount as money on the wallet screens, e.g. 1234.5 -> "$1,234.50". */
fun Double.formatCurrency(): String = BrowserLauncher.formatAmount(this)
