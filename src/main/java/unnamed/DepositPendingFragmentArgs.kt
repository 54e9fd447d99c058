package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** DepositPendingFragment's argument: whether the deposit is still pending (back to the game then). */
data class DepositPendingFragmentArgs(val isPending: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isPending", isPending) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DepositPendingFragmentArgs {
            bundle.classLoader = DepositPendingFragmentArgs::class.java.classLoader
            return DepositPendingFragmentArgs(if (bundle.containsKey("isPending")) bundle.getBoolean("isPending") else false)
        }
    }
}
