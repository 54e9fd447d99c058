/*
 * A Function0 whose body is chosen by actionId; each call runs one fragment action and returns
 * Unit. Id 0 updates the game UI state and reloads the web view, 1 starts the pending match and
 * navigates back, and 2 or any other id clears the secondary dialog and launches a coroutine in
 * the view model's scope.
 */
package unnamed;

import android.webkit.WebView;

import com.dramenix.gameservices.feature.games.play.ThndrGameFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GameFragmentAction implements Function0 {
    public final byte actionId;
    public final ThndrGameFragment fragment;

    public GameFragmentAction(ThndrGameFragment fragment, byte b) {
        this.actionId = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.actionId;
        ThndrGameFragment fragment = this.fragment;
        switch (b) {
            case 0:
                // Skipped once the fragment's view is destroyed, so neither the state nor the web
                // view is touched afterwards.
                if (!fragment.viewDestroyed) {
                    UiStateFlow uiState = fragment.getGameViewModel().uiState;
                    // Retry until the state update wins against concurrent writers.
                    while (true) {
                        Object value = uiState.getValue();
                        if (uiState.compareAndSet(value, GameUiState.copy((GameUiState) value, true, false, 2))) {
                            break;
                        }
                    }
                    LiveCheckService liveCheckService = fragment.binding;
                    // binding may be null, in which case only the UI state changes.
                    if (liveCheckService != null) {
                        ((WebView) liveCheckService.webView).reload();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                fragment.getGameViewModel().startPendingMatch();
                NavHelper.findNavigator(fragment).navigateBack();
                return Unit.INSTANCE;
            case 2:
                fragment.secondaryDialog = null;
                GameWebViewModel gameViewModel = fragment.getGameViewModel();
                // Case 2 and the default differ only in the task launched: a DialogFlowCoroutine
                // with id 3 here versus a SuspendLambdaTask with id 12 below.
                CoroutineBuilders.launch(CoroutineDelay.scopeOf(gameViewModel), null, new DialogFlowCoroutine(gameViewModel, null, (byte) 3), 3);
                return Unit.INSTANCE;
            default:
                fragment.secondaryDialog = null;
                GameWebViewModel gameViewModel2 = fragment.getGameViewModel();
                CoroutineBuilders.launch(CoroutineDelay.scopeOf(gameViewModel2), null, new SuspendLambdaTask(gameViewModel2, null, (byte) 12), 3);
                return Unit.INSTANCE;
        }
    }
}
