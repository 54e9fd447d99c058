/*
 * A no-argument action that navigates away from the fund payment screen in a way chosen by kind.
 * Kinds 0, 4 and any kind above 5 simply navigate up. Kinds 1, 2 and 3 first reset the screen's
 * view model and drop its sessionHelper; then 1 navigates up, 2 flags the games screen to refresh
 * its balance and returns to a game or the games list, and 3 asks the fund payment screen to
 * reload payment methods and opens deposit limits. Kind 5 pops the fund payment screen itself,
 * navigating up if it is not on the back stack.
 */
package unnamed;

import com.dramenix.gameservices.R;
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FundPaymentNavigation implements Function0 {
   public final byte kind;
   public final FundPaymentFragment fragment;
   public FundPaymentNavigation(FundPaymentFragment fragment, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      FundPaymentFragment fragment = this.fragment;
      byte kind = this.kind;
      ScreenRouter router;
      RouteStack routes;
      switch(kind) {
         case 0:
            router = FragmentUtils.findRouter(fragment);
            // getClass serves only as a null check on the router, throwing before any navigation
            // if it is null.
            router.getClass();
            router.navigateUp();
            return Unit.INSTANCE;
         case 1:
            fragment.getViewModel().reset();
            fragment.sessionHelper = null;
            router = FragmentUtils.findRouter(fragment);
            router.getClass();
            router.navigateUp();
            return Unit.INSTANCE;
         case 2:
            fragment.getViewModel().reset();
            fragment.sessionHelper = null;
            router = FragmentUtils.findRouter(fragment);
            router.getClass();

            try {
               // Stores refresh_games_balance=true in the games screen's saved state; if that
               // screen has no back stack entry, entryFor throws IllegalArgumentException, which
               // is ignored so navigation still happens.
               router.routes.entryFor(R.id.gamesFragment).savedState().set(Boolean.TRUE, "refresh_games_balance");
            } catch (IllegalArgumentException ignored) {
            }

            // fromGame in the activity-scoped state decides whether to try returning to a game
            // screen first.
            if (((FundPaymentState)fragment.activityViewModel.getValue()).fromGame) {
               ScreenRouter gameRouter = FragmentUtils.findRouter(fragment);
               gameRouter.getClass();
               // Each popBackStack call passes false, so the found game screen stays and becomes
               // current.
               routes = gameRouter.routes;
               // Only fall back to the games list when no game screen is left to return to.
               if (!routes.popBackStack(R.id.ripsPlayerFragment, false)
                     && !routes.popBackStack(R.id.thndrGameFragment, false)) {
                  gameRouter.popTo(R.id.gamesFragment, false);
               }
            } else {
               FragmentUtils.findRouter(fragment).popTo(R.id.gamesFragment, false);
            }

            return Unit.INSTANCE;
         case 3:
            fragment.getViewModel().reset();
            fragment.sessionHelper = null;
            router = FragmentUtils.findRouter(fragment);
            router.getClass();
            routes = router.routes;

            // The try only checks whether the fund payment screen has a back stack entry; without
            // one, nothing happens after the reset.
            boolean found = true;
            try {
               routes.entryFor(R.id.fundPaymentFragment);
            } catch (IllegalArgumentException ignored) {
               found = false;
            }

            if (found) {
               routes.entryFor(R.id.fundPaymentFragment).savedState().set(Boolean.TRUE, "reload_payment_methods_after_limits");
               ComponentBase current = routes.currentEntry();
               // Pops back to the fund payment screen only when it is not already current, so the
               // limits action starts from it.
               if (current == null || current.destination.id != R.id.fundPaymentFragment) {
                  router.popTo(R.id.fundPaymentFragment, false);
               }

               IdBuilder.navigate(R.id.action_fund_payment_to_deposit_limits, router, R.id.fundPaymentFragment);
            }

            return Unit.INSTANCE;
         case 4:
            router = FragmentUtils.findRouter(fragment);
            router.getClass();
            router.navigateUp();
            return Unit.INSTANCE;
         case 5:
            router = FragmentUtils.findRouter(fragment);
            router.getClass();
            // Inclusive true removes the fund payment screen too; popBackStack returns false when
            // it is not on the stack, and navigateUp is used instead.
            if (!router.routes.popBackStack(R.id.fundPaymentFragment, true)) {
               router.navigateUp();
            }

            return Unit.INSTANCE;
         default:
            ScreenRouter fallbackRouter = FragmentUtils.findRouter(fragment);
            fallbackRouter.getClass();
            fallbackRouter.navigateUp();
            return Unit.INSTANCE;
      }
   }

}
