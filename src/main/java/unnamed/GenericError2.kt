/*
 * Carries an error message and prints itself under the name GenericError.
 */
package unnamed

data class GenericError2(val message: String) : CoroutineLauncher() {
    override fun toString(): String = "GenericError(message=$message)"
}
