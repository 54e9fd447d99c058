/*
 * Activity lifecycle callbacks that act only when an Activity is destroyed. Every other callback
 * just calls getClass() on its arguments, which throws NullPointerException if one is null. When a
 * ConversationActivity is destroyed, the global agent status listener held by KMAgentStatusHelper
 * is cleared and a log line is written.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.norrozo.ui.conversation.activity.ConversationActivity;
import io.norrozo.utils.KMAgentStatusHelper;

public final class ConversationCleanupCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        return;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        return;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        outState.getClass();
        return;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        return;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        return;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
        if (!(activity instanceof ConversationActivity)) {
            return;
        }
        KMAgentStatusHelper.DynamicAgentStatusChangeListener activeListener = KMAgentStatusHelper.INSTANCE.getListener();
        if (activeListener == null) {
            return;
        }
        // The listener is cleared in three cases: it is not a Fragment, it is a Fragment with no
        // activity, or it is a Fragment hosted by the activity being destroyed. Only a Fragment
        // attached to a different activity keeps it.
        Fragment listenerFragment = activeListener instanceof Fragment ? (Fragment) activeListener : null;
        if (listenerFragment != null) {
            FragmentActivity hostActivity = listenerFragment.getActivity();
            if (hostActivity != null) {
                // The listener belongs to another, still living activity
                if (hostActivity != activity) {
                    return;
                }
            }
        }
        KMAgentStatusHelper.setAgentStatusLister(null);
        AppLog.INSTANCE.log("Cleared Norrozo agent status listener", new Object[0]);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        return;
    }
}
