package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A deferred step of a [TaggedHolder]; [tag] picks what it builds. Tag 16: the view-model provider
 * of the owner the holder keeps in primary.
 */
class TaggedFunction(private val holder: TaggedHolder, private val tag: Int) : () -> Any? {
    override fun invoke(): Any? = when (tag) {
        16 -> ViewModelProvider(holder.primary as ViewModelStoreOwner)
        else -> throw IllegalStateException("No step for tag $tag")
    }
}
