package unnamed

import androidx.lifecycle.Lifecycle

/** The states of androidx.lifecycle.Lifecycle.State under the name their callers use. */
object LifecycleState {
    @JvmField val DESTROYED: Lifecycle.State = Lifecycle.State.DESTROYED
    @JvmField val INITIALIZED: Lifecycle.State = Lifecycle.State.INITIALIZED
    @JvmField val CREATED: Lifecycle.State = Lifecycle.State.CREATED
    @JvmField val STARTED: Lifecycle.State = Lifecycle.State.STARTED
    @JvmField val RESUMED: Lifecycle.State = Lifecycle.State.RESUMED
}
