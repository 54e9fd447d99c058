package unnamed

import android.content.Context

/**
 * ServiceProvider's ConfigStore(context) (case 125), renamed: AppServiceHub's ConfigStore(context,
 * workSpec) keeps that name.
 */
class AppConfigStore(val context: Context)
