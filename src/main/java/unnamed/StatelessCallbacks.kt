package unnamed

/**
 * R8's merged stateless callbacks; [kind] picks the body. Kind 19: the result of the force-update
 * screen's "open the store / website" is not acted on (the screen stays until the app is updated).
 */
class StatelessCallbacks(private val kind: Byte) : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        when (kind.toInt()) {
            19 -> Unit
            else -> throw IllegalStateException("StatelessCallbacks kind $kind has no body yet")
        }
    }
}
