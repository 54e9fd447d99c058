/*
 * Turns a URL-open request into a checkout web-redirect navigation. The request URL is the payment
 * token, returnUrl is both the redirect URL and the navigation target, and the title and deep link
 * are empty. The provider's value is added, and a ComposerUiEvent.Navigate is passed to navigator.
 */
package unnamed

import io.primer.android.PrimerSessionIntent
import io.primer.android.paymentmethods.core.composer.composable.ComposerUiEvent
import io.primer.android.webRedirectShared.implementation.composer.presentation.WebRedirectLauncherParams

class WebRedirectLaunchCoroutine(
    val navigator: MultiStepCoroutine,
    val launcher: ResultHolder,
    val returnUrl: String,
) {
    suspend fun invoke(request: UrlOpenLaunchRequest) {
        val sessionIntent = PrimerSessionIntent.CHECKOUT
        val paymentToken = request.url
        val provider = launcher.provider
        // Navigator must implement a suspend (Any?) -> Any? function, or this cast throws
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val callback = navigator as suspend (Any?) -> Any?
        val returnUrlCopy = returnUrl
        val pageTitle = ""
        val deepLink = ""
        val redirectUrl = returnUrlCopy
        val value = provider.provide()
        val params = WebRedirectLauncherParams(pageTitle, redirectUrl, paymentToken, deepLink, value)
        val target = NavigationTarget(returnUrlCopy, sessionIntent, params)
        val navigate = ComposerUiEvent.Navigate(target)
        callback.invoke(navigate)
    }
}
