package unnamed

import android.media.AudioRouting
import androidx.annotation.RequiresApi

/** Keeps the device an audio track is routed to in the hub's holder (AppServiceHub kind 3). */
@RequiresApi(24)
class RoutingListener(private val hub: AppServiceHub) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        (hub.store as ValueHolder?)?.value = router.routedDevice
    }
}
