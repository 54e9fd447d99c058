package unnamed

import kotlin.math.roundToLong

/** kotlin.math's rounding under the name the balance code uses. */
object MoneyMath {
    @JvmStatic
    fun roundToLong(value: Double): Long = value.roundToLong()
}
