/*
 * Bridges two GamesFragment callbacks to its GamesLobbyViewModel. A permission-result map becomes
 * one granted flag for location. A swipe-to-refresh marks home as active only when the device is
 * connected, and asks for a home refresh either way. When offline, the refresh spinner is stopped
 * directly.
 */
package unnamed;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramenix.gameservices.feature.games.ui.GamesFragment;

import java.util.Map;

public final class GamesRefreshListener implements ResultCallback, RefreshListener {
    public final GamesFragment fragment;

    public GamesRefreshListener(GamesFragment gamesFragment) {
        this.fragment = gamesFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Map permissions = (Map) obj;
        // Throws NullPointerException if the result map is null.
        permissions.getClass();
        GamesLobbyViewModel viewModel = this.fragment.getViewModel();
        // Granted only when at least one permission was asked and all were granted.
        boolean allGranted = false;
        if (!permissions.isEmpty()) {
            allGranted = true;
            for (Object granted : permissions.values()) {
                // Each value is cast to Boolean, so a null or non-Boolean value throws instead of
                // counting as denied.
                if (!((Boolean) granted)) {
                    allGranted = false;
                    break;
                }
            }
        }
        viewModel.onLocationPermissionResult(allGranted);
    }

    @Override
    public void onRefresh() {
        GamesFragment gamesFragment = this.fragment;
        Context context = gamesFragment.requireContext();
        context.getClass();
        boolean connected = ConnectivityUtils.isConnected(context);
        gamesFragment.getViewModel().setHomeActive(connected);
        // Offline, the spinner is stopped here; the refresh request below still runs.
        if (!connected) {
            ((SwipeRefreshLayout) gamesFragment.getBinding().swipeRefresh).setRefreshing(false);
        }
        GamesLobbyViewModel.refreshHome$default(gamesFragment.getViewModel(), false, 1);
    }
}
