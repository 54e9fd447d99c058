/*
 * Four static aliases for the owner's lifecycleScope, which androidx.lifecycle keeps once per
 * owner and cancels when that owner is destroyed. LifecycleScopes repeats of and scopeOf.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** LifecycleOwner.lifecycleScope (androidx.lifecycle) under the names its callers use. */
object LifecycleScope {
    @JvmStatic fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
    @JvmStatic fun from(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
    @JvmStatic fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
