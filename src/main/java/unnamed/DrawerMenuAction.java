/*
 * Runs one of four drawer menu actions chosen by the byte given at construction: 0 tracks a
 * cross-sell click and hands off with the Home lottery variant, 1 checks for updates, 2 forces
 * updates, and any other value shows a log-out confirmation. Each branch reaches the drawer host
 * through the view's callbacks, closes the drawers and records an analytics event before acting;
 * every branch returns Unit.
 */
package unnamed;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dramenix.gameservices.MainActivity;
import com.dramenix.gameservices.R;
import com.dramenix.gameservices.core.ui.NavigationDrawerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrawerMenuAction implements Function0 {
    /**
     * Values other than 0, 1 and 2 all fall into the log-out branch.
     */
    public final byte actionType;
    public final NavigationDrawerView drawerView;


    public DrawerMenuAction(NavigationDrawerView drawerView, byte actionType) {
        this.actionType = actionType;
        this.drawerView = drawerView;
    }

    @Override
    public final Object invoke() {
        byte b = this.actionType;
        NavigationDrawerView view = this.drawerView;
        switch (b) {
            case 0:
                NavigationDrawerCallbacks callbacks = view.callbacks;
                // With no callbacks set, the click is ignored and only Unit is returned.
                if (callbacks != null) {
                    NavigationDrawerHost drawerEventListener = ((DrawerHostCallbacks) callbacks).target;
                    ((DrawerLayout) drawerEventListener.drawerLayout).closeDrawers();
                    BalanceCardViewModel balanceViewModel = (BalanceCardViewModel) drawerEventListener.drawerViewModel;
                    CrossSellTracker.trackCrossSellClick(balanceViewModel.getCrossSellFlowRepository(), "menu_play_more", null, 6);
                    // The MultiAction is built with the activity and the Home handoff and invoked
                    // at once; mode 8 selects its behaviour.
                    new MultiAction((MainActivity) drawerEventListener.activity, new LotteryHandoff(LotteryVariant.Home), (byte) 8).invoke();
                }
                return Unit.INSTANCE;
            case 1:
                NavigationDrawerCallbacks callbacks2 = view.callbacks;
                if (callbacks2 != null) {
                    NavigationDrawerHost drawerEventListener2 = ((DrawerHostCallbacks) callbacks2).target;
                    ((DrawerLayout) drawerEventListener2.drawerLayout).closeDrawers();
                    UpdateController balanceViewModel2 = (UpdateController) drawerEventListener2.walletViewModel;
                    balanceViewModel2.analytics.logEvent("menu_check_updates", "hamburger_menu", null);
                    // The update check runs through the controller's execute with a dispatcher
                    // bound back to the same controller.
                    balanceViewModel2.execute(new CallbackDispatcher3(balanceViewModel2, (byte) 11));
                }
                return Unit.INSTANCE;
            case 2:
                NavigationDrawerCallbacks callbacks3 = view.callbacks;
                if (callbacks3 != null) {
                    NavigationDrawerHost drawerEventListener3 = ((DrawerHostCallbacks) callbacks3).target;
                    ((DrawerLayout) drawerEventListener3.drawerLayout).closeDrawers();
                    UpdateController balanceViewModel3 = (UpdateController) drawerEventListener3.walletViewModel;
                    balanceViewModel3.analytics.logEvent("menu_force_updates", "hamburger_menu", null);
                    // Unlike the check branch, the forced update passes a SwitchFunction that
                    // holds no reference to the controller.
                    balanceViewModel3.execute(new SwitchFunction((byte) 12));
                }
                return Unit.INSTANCE;
            default:
                NavigationDrawerCallbacks callbacks4 = view.callbacks;
                if (callbacks4 != null) {
                    NavigationDrawerHost drawerEventListener4 = ((DrawerHostCallbacks) callbacks4).target;
                    ((BalanceCardViewModel) drawerEventListener4.drawerViewModel).getNavigator().logEvent("menu_log_out", "hamburger_menu", null);
                    ((DrawerLayout) drawerEventListener4.drawerLayout).closeDrawers();
                    Context context = (MainActivity) drawerEventListener4.activity;
                    MainActivityAction mainActivityAction = (MainActivityAction) drawerEventListener4.onAction;
                    String string = context.getString(R.string.log_out_message);
                    String string2 = context.getString(R.string.action_yes);
                    // getClass() acts as a null check, so a missing "Yes" text throws before the
                    // dialog is built.
                    string2.getClass();
                    String string3 = context.getString(R.string.action_cancel);
                    // The request carries the log-out message, an empty string, the Yes and Cancel
                    // labels, true and mainActivityAction as its Function0.
                    ViewFactory.createDialog(context, new DialogRequest(string, "", null, null, string2, string3, true, (Function0) mainActivityAction, null, null, 1032));
                }
                return Unit.INSTANCE;
        }
    }
}
