package unnamed

import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner

/**
 * androidx.activity's OnBackPressedDispatcher.addCallback(owner, enabled, onBackPressed) under the
 * names its callers use (the int form is the default-argument mask: enabled stays true), plus the
 * launch-URL parser that shares this name.
 */
object BackPressedRegistrar {
    @JvmStatic
    fun addCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        enabled: Boolean,
        onBackPressed: (OnBackPressedCallback) -> Unit,
    ): OnBackPressedCallback = dispatcher.addCallback(owner, enabled, onBackPressed)

    @JvmStatic
    fun addCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: (OnBackPressedCallback) -> Unit,
        mask: Int,
    ): OnBackPressedCallback = dispatcher.addCallback(owner, true, onBackPressed)

    @JvmStatic
    fun addDefaultCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: (OnBackPressedCallback) -> Unit,
        mask: Int,
    ): OnBackPressedCallback = dispatcher.addCallback(owner, true, onBackPressed)

    /**
     * The game launch target of an http(s) URL with a host: the URL, its host and its origin rule
     * (scheme://host[:port]); null for anything else.
     */
    @JvmStatic
    fun parseLaunchTarget(url: String?): LaunchTarget? {
        if (url.isNullOrBlank()) return null
        val uri = try { Uri.parse(url) } catch (e: Exception) { return null }
        val scheme = uri.scheme?.lowercase() ?: return null
        if (scheme != "https" && scheme != "http") return null
        val host = uri.host
        if (host.isNullOrBlank()) return null
        val origin = if (uri.port != -1) "$scheme://$host:${uri.port}" else "$scheme://$host"
        return LaunchTarget(url, host, origin)
    }
}
