package unnamed

import androidx.lifecycle.Observer

/** A LiveData observer handing each value to [callback]. */
class ObserverAdapter<T>(
    private val callback: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
