/*
 * sendVerificationCode fetches an AppVersion body through api.fetchProfile and chooses a forced,
 * optional or no-update decision by checking lastVersion first, then currentVersion. Only a forced
 * decision reaches results, as UpdateRequired holding the download link or null. Errors leave
 * results untouched.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VerificationCodeSender(
    private val api: ProfileTokenSource,
    appInfo: AppInfoProvider?,
    private val scope: CoroutineScope,
) {

    /**
     * Starts at null, so collectors see null until the first forced update is found.
     */
    private val resultFlow = MutableStateFlow<UpdateRequired?>(null)
    private var isSending = false
    val results: StateFlow<UpdateRequired?> = resultFlow.asStateFlow()


    suspend fun sendVerificationCode() {
        when (val result = api.fetchProfile()) {
            is FetchSuccess -> {
                val body = result.value as AppVersion
                val link = body.downloadUrl
                // Because lastVersion is tested first, a body that is newer on both versions
                // yields ForceUpdate rather than OptionalUpdate.
                val decision = if (VersionComparator.isNewer(body.lastVersion)) {
                    // takeIf passes null instead of a link that fails isValidLink.
                    ForceUpdate(link.takeIf { it.isValidLink() })
                } else if (VersionComparator.isNewer(body.currentVersion)) {
                    OptionalUpdate(link.takeIf { it.isValidLink() })
                } else {
                    NoUpdate
                }

                // Only a forced update is published; the other outcomes leave the state unchanged.
                when (decision) {
                    is ForceUpdate -> resultFlow.value = UpdateRequired(decision.url)
                    is OptionalUpdate -> Unit
                    NoUpdate -> Unit
                    else -> IllegalStateReporter.noWhenBranchMatched()
                }
            }

            is Error -> Unit
            else -> IllegalStateReporter.noWhenBranchMatched()
        }
    }
}
