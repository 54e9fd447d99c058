/*
 * Collects the config flow for "rewardsRedeemRewardId", passing each value to an EmitFlow with tag
 * 7; collectWhenStarted cancels and restarts that collection as the view leaves and re-enters
 * STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.feature.rewards.ui.RewardsRedeemFragment

class RewardsRedeemCollector(
    private val config: RemoteConfig,
    private val fragment: RewardsRedeemFragment
) {
    suspend fun collectWhenStarted() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect() }
    }

    suspend fun collect() {
        config.stateFlow("", "rewardsRedeemRewardId").collect(EmitFlow(config, fragment, 7.toByte()))
    }
}
