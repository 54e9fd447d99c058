/*
 * Turns a no-argument suspend block into a suspend function whose argument is ignored.
 */
package unnamed

class CoroutineLambda<S>(
    val block: suspend () -> Any?,
    val caseId: Byte,
) : suspend (S) -> Any? {

    override suspend fun invoke(scope: S): Any? = when (caseId.toInt()) {
        0 -> block()
        else -> block()
    }
}
