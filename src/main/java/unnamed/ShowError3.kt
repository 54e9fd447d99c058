/*
 * Screen event carrying an error code; toString reports it as ShowError.
 */
package unnamed

data class ShowError3(val error: ErrorCode) : ScreenEvent {
    override fun toString(): String = "ShowError(error=$error)"
}
