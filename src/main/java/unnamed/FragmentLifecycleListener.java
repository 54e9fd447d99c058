/*
 * Callback invoked with the fragment manager and the fragment when that fragment is attached.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {
    void onFragmentAttached(androidx.fragment.app.FragmentManager fm, Fragment f);
}
