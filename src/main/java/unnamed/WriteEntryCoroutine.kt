/*
 * Runs one entry write chosen by kind: 0 writes and 1 overwrites inside the repository's
 * runWithWallet, and any other kind runs an EntryAction on the repository dispatcher with its
 * errors mapped to a result.
 */
package unnamed

internal class WriteEntryCoroutine(
    private val repository: BalanceSyncManager,
    private val file: String,
    private val content: String,
    private val kind: Byte
) {

    suspend fun run(): ExportActionResult =
        when (kind.toInt()) {
            0 -> repository.runWithWallet {
                it.writeEntry(file, content)
            }

            1 -> repository.runWithWallet {
                it.overwriteEntry(file, content)
            }

            else -> ActivityHelper2.callAndMapErrorResult(
                repository.dispatcher,
                EntryAction(repository, file, content, null, 1.toByte())
            )
        }
}
