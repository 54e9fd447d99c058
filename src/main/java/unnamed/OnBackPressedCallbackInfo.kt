/*
 * Pairs a back callback with an optional lifecycle owner and gives the pair value equality: two
 * infos are equal when both their callbacks and their owners are equal.
 */
package unnamed

class OnBackPressedCallbackInfo(
    val owner: LifecycleHost?,
    val callback: BackCallback
) : CallbackInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OnBackPressedCallbackInfo) {
            return false
        }
        if (callback != other.callback) {
            return false
        }
        if (owner != other.owner) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null owner adds 0, so the hash is then just 31 times the callback's hash.
        val result = callback.hashCode() * 31
        return result + (owner?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
