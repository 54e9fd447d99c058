package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** NavHostFragment.findNavController and kotlinx.serialization's nullable serializer, under the name their callers use. */
object NavHelper {
    @JvmStatic fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    @JvmStatic fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
