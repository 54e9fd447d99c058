package unnamed

import android.app.Activity

/**
 * The API 31+ flavour of [SplashController]. The platform draws its own splash window there; the
 * app-side hold and exit work as in the base class.
 */
class SplashControllerApi31(activity: Activity) : SplashController(activity)
