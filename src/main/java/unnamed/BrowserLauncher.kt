package unnamed

import java.text.NumberFormat
import java.util.Locale

/** Money as the wallet screens show it: US dollars with two decimals, e.g. 1234.5 -> "$1,234.50". */
object BrowserLauncher {
    @JvmStatic
    fun formatAmount(amount: Double): String = NumberFormat.getCurrencyInstance(Locale.US).format(amount)
}
