/*
 * Packs thirty two-argument suspend lambdas into one SuspendLambda, told apart by the byte kind (0
 * to 29 as built here). A caller builds an instance holding a fixed target, and sometimes a fixed
 * receiver. invoke(first, second) then calls create to get a fresh copy bound to first and the
 * completion, and runs that copy's invokeSuspend with Unit.INSTANCE. Most kinds take a
 * CoroutineScope and launch two to four child coroutines for a fragment or host. Others store an
 * enum name in MutablePreferences, compare DataState versions, report an analytics event, register
 * with a call handler, look up addresses with a Geocoder, or run a blocking block under a job
 * guard.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;

import com.dramenix.gameservices.feature.games.ui.GamesFragment;
import com.dramenix.gameservices.feature.launcher.ui.LauncherFragment;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.OtpVerificationFragment;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.PhoneEntryFragment;
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment;
import com.dramenix.gameservices.feature.profile.ui.ProfileFragment;
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment;
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment;
import com.dramenix.gameservices.feature.responsiblegaming.ui.DepositLimitsFragment;
import com.dramenix.gameservices.feature.responsiblegaming.ui.EditLimitBottomSheetFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeCompletedDialogFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengeDetailsDialogFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment;
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddFundsFragment;
import com.dramenix.gameservices.feature.wallet.ui.fragments.AddWithdrawBankFragment;
import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import sun.misc.Unsafe;

public final class FragmentTaskContinuation extends SuspendLambda implements Function2 {
    /**
     * Picks which body create, invoke and invokeSuspend run. Each of the three switches sends any
     * value it does not list to its RewardsFragment branch, so kind 29 and unknown bytes behave
     * the same.
     */
    public final byte kind;
    /**
     * Holds the per-call value for most kinds: create sets it to the first argument of invoke, so
     * the scope, preferences, state or holder arrives here. For kinds 2, 8, 9 and 21 it instead
     * holds a fixed object from the four-argument constructor, and create copies it across.
     */
    public Object receiver;
    /**
     * Holds the object captured when the lambda was built, such as the fragment whose collectors
     * get launched. create hands it unchanged to every copy, so all runs of one instance work on
     * the same object.
     */
    public final Object target;

    /**
     * Used by kinds whose receiver is known when the lambda is built rather than supplied per
     * call, so both objects are set together here.
     */
    public FragmentTaskContinuation(Object receiver, Object target, Continuation2 completion, byte kind) {
        // Arity 2 tells SuspendLambda that this lambda takes one value plus the completion
        // continuation, matching the Function2 it implements.
        super(2, completion);
        this.kind = kind;
        this.receiver = receiver;
        this.target = target;
    }

    /**
     * Builds a new instance of the same kind for a single run, so a run never changes the shared
     * instance's receiver. Most kinds copy target and set the new receiver to value. Example: kind
     * 0 with value S yields a kind-0 copy whose target is the same AddFundsFragment and whose
     * receiver is S, which invokeSuspend later casts to CoroutineScope. The cast on target throws
     * ClassCastException if the object does not fit the kind.
     */
    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((AddFundsFragment) target, completion, (byte) 0);
                    p.receiver = value;
                    return p;
                }
            case 1:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((AddWithdrawBankFragment) target, completion, (byte) 1);
                    p.receiver = value;
                    return p;
                }
            case 5:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((DataState) target, completion, (byte) 5);
                    p.receiver = value;
                    return p;
                }
            case 22:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((ProfileFragment) target, completion, (byte) 22);
                    p.receiver = value;
                    return p;
                }
            case 14:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((cj2) target, completion, (byte) 14);
                    p.receiver = value;
                    return p;
                }
            // Kinds 9, 8, 2 and 21 ignore value entirely. Their receiver is a fixed object already
            // held by this instance, so it is passed to the four-argument constructor along with
            // target.
            case 9:
                return new FragmentTaskContinuation((BaseCallHandler) this.receiver, (Consumer) target, completion, (byte) 9);
            case 8:
                return new FragmentTaskContinuation((BaseCallHandler) this.receiver, (FragmentStateObserver) target, completion, (byte) 8);
            case 2:
                return new FragmentTaskContinuation((AnalyticsTracker) this.receiver, (ReportedEvent) target, completion, (byte) 2);
            case 4:
                {
                    // The two-argument Function1 constructor always sets kind 4, so no byte is
                    // passed here.
                    FragmentTaskContinuation p = new FragmentTaskContinuation((Function1) target, completion);
                    p.receiver = value;
                    return p;
                }
            case 21:
                return new FragmentTaskContinuation((ZipCodeResolver) this.receiver, (String) target, completion, (byte) 21);
            case 25:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((OnboardingState) target, completion, (byte) 25);
                    p.receiver = value;
                    return p;
                }
            case 18:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((AccountType) target, completion, (byte) 18);
                    p.receiver = value;
                    return p;
                }
            case 12:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((Function0) target, completion, (byte) 12);
                    p.receiver = value;
                    return p;
                }
            case 17:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((StubSource) target, completion, (byte) 17);
                    p.receiver = value;
                    return p;
                }
            case 15:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((LocationPermissionFragment) target, completion, (byte) 15);
                    p.receiver = value;
                    return p;
                }
            case 16:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((LaunchHost) target, completion, (byte) 16);
                    p.receiver = value;
                    return p;
                }
            case 20:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((PhoneEntryFragment) target, completion, (byte) 20);
                    p.receiver = value;
                    return p;
                }
            case 19:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((OtpVerificationFragment) target, completion, (byte) 19);
                    p.receiver = value;
                    return p;
                }
            case 24:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((PushNotificationFragment) target, completion, (byte) 24);
                    p.receiver = value;
                    return p;
                }
            case 23:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((PromotionsFragment) target, completion, (byte) 23);
                    p.receiver = value;
                    return p;
                }
            case 11:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((GamesFragment) target, completion, (byte) 11);
                    p.receiver = value;
                    return p;
                }
            case 3:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((ContactSupportFragment) target, completion, (byte) 3);
                    p.receiver = value;
                    return p;
                }
            case 10:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((FundPaymentFragment) target, completion, (byte) 10);
                    p.receiver = value;
                    return p;
                }
            case 6:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((DepositLimitsFragment) target, completion, (byte) 6);
                    p.receiver = value;
                    return p;
                }
            case 7:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((EditLimitBottomSheetFragment) target, completion, (byte) 7);
                    p.receiver = value;
                    return p;
                }
            case 13:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((LauncherFragment) target, completion, (byte) 13);
                    p.receiver = value;
                    return p;
                }
            case 26:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((RewardsChallengeCompletedDialogFragment) target, completion, (byte) 26);
                    p.receiver = value;
                    return p;
                }
            case 27:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((RewardsChallengeDetailsDialogFragment) target, completion, (byte) 27);
                    p.receiver = value;
                    return p;
                }
            case 28:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((RewardsChallengesFragment) target, completion, (byte) 28);
                    p.receiver = value;
                    return p;
                }
            // Covers kind 29 and every byte not listed above; the result is always a kind-29
            // instance, so an unknown kind turns into the RewardsFragment body.
            default:
                {
                    FragmentTaskContinuation p = new FragmentTaskContinuation((RewardsFragment) target, completion, (byte) 29);
                    p.receiver = value;
                    return p;
                }
        }
    }

    /**
     * Entry point as a Function2. It casts first to the type this kind expects, makes a bound copy
     * through create, and runs it at once with Unit.INSTANCE as the resumed result. Whatever
     * invokeSuspend returns is passed back: Unit for most kinds, but a Boolean for 5, the
     * function's result for 4 and an address list for 21. A first argument of the wrong type fails
     * with ClassCastException before any work starts.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            // Kind 29 and any unlisted kind expect a CoroutineScope, like most of the cases below.
            default:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            // Kinds 25 and 18 receive the MutablePreferences being edited rather than a scope.
            case 25:
                return ((FragmentTaskContinuation) create((MutablePreferences) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 23:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 28:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 26:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            // Kind 5 receives the DataState to check against target, and returns the Boolean
            // computed by invokeSuspend.
            case 5:
                return ((FragmentTaskContinuation) create((DataState) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 17:
                ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
                throw null;
            case 10:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 18:
                return ((FragmentTaskContinuation) create((MutablePreferences) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 16:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            // Kind 4 receives a DataHolder, and returns the value produced by the target function
            // instead of Unit.
            case 4:
                return ((FragmentTaskContinuation) create((DataHolder) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 22:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 24:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 21:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 15:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 27:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 19:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 20:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((FragmentTaskContinuation) create((CoroutineScope) first, (Continuation2) second)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Runs the body picked by kind on a copy made by create. Each branch works through to its end
     * in this one call and never hands back COROUTINE_SUSPENDED, so the caller gets the final
     * value directly. The outer catch sends every Throwable through rethrow, so checked exceptions
     * raised inside, such as ones thrown through the block in kind 12, leave this method
     * unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte kind = this.kind;
            // Stays true so that kind 5 can return it when the version check passes.
            boolean matches = true;
            // Stays null unless the kind-21 lookup completes, so a failed lookup yields null.
            List<Address> addresses = null;
            Object target = this.target;
            // Branches are independent: none falls through, and each ends in a return or a throw.
            switch (kind) {
                default:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        // Throws the failure carried in result, if there is one, before any work
                        // is done. Every branch begins with this call, so a failed resume never
                        // reaches fragment or preference code.
                        ActivityHelper2.rethrowIfFailed(result);
                        RewardsFragment fragment;
                        // Starts three RewardsLoadLambda children for the same RewardsFragment,
                        // differing only in their byte argument. The body returns Unit as soon as
                        // they are launched, without waiting on any of them.
                        CoroutineBuilders.launch(scope, null, new RewardsLoadLambda(fragment = (RewardsFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new RewardsLoadLambda(fragment, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new RewardsLoadLambda(fragment, null, (byte) 2), 3);
                        return Unit.INSTANCE;
                    }
                case 25:
                    {
                        MutablePreferences preferences = (MutablePreferences) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        StringValue2 key = OnboardingApi.stateKey;
                        // Stores the constant's name() string rather than its ordinal, so renaming
                        // an OnboardingState constant changes the stored text that later reads
                        // will see.
                        preferences.set(OnboardingApi.onboardingKey, ((OnboardingState) target).name());
                        return Unit.INSTANCE;
                    }
                case 23:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        PromotionsFragment fragment;
                        // Two PromotionsFragmentLambda children share one fragment, with bytes 0
                        // and 1.
                        CoroutineBuilders.launch(scope, null, new PromotionsFragmentLambda(fragment = (PromotionsFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new PromotionsFragmentLambda(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 28:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        RewardsChallengesFragment fragment;
                        // Three RewardsChallengesCoroutine children are started for the same
                        // fragment, with bytes 0, 1 and 2.
                        CoroutineBuilders.launch(scope, null, new RewardsChallengesCoroutine(fragment = (RewardsChallengesFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new RewardsChallengesCoroutine(fragment, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new RewardsChallengesCoroutine(fragment, null, (byte) 2), 3);
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        GamesFragment fragment;
                        // The games screen gets four GamesFragmentCollector2 children, bytes 0
                        // through 3. Adding a fifth body means adding a launch here with the next
                        // byte.
                        CoroutineBuilders.launch(scope, null, new GamesFragmentCollector2(fragment = (GamesFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new GamesFragmentCollector2(fragment, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new GamesFragmentCollector2(fragment, null, (byte) 2), 3);
                        CoroutineBuilders.launch(scope, null, new GamesFragmentCollector2(fragment, null, (byte) 3), 3);
                        return Unit.INSTANCE;
                    }
                case 26:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        // Only one collector, byte 0, is launched for this dialog.
                        CoroutineBuilders.launch(scope, null, new RewardsChallengeCompletedDialogCollector((RewardsChallengeCompletedDialogFragment) target, null, (byte) 0), 3);
                        return Unit.INSTANCE;
                    }
                // Kind 2 reports target through the tracker held in receiver, using a destination
                // list built by IntListFormatter.of from AnalyticsDestination.FIREBASE alone.
                case 2:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        ((AnalyticsTracker) this.receiver).track(IntListFormatter.of(AnalyticsDestination.FIREBASE), (ReportedEvent) target);
                        return Unit.INSTANCE;
                    }
                case 14:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        cj2 observer = (cj2) target;
                        aj2 registry = observer.d;
                        if (registry.b().compareTo(LifecycleState.INITIALIZED) >= 0) {
                            registry.a(observer);
                        } else {
                            CoroutineBuilders.runInContext(scope.getCoroutineContext(), null);
                        }
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        DataState current = (DataState) this.receiver;
                        // True only when current is a ValueState whose version is no greater than
                        // target's. For example, version 3 against 5 gives true, 6 against 5 gives
                        // false, and any state that is not a ValueState gives false whatever its
                        // version.
                        return !(current instanceof ValueState) || current.version > ((DataState) target).version ? false : matches;
                    }
                case 17:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        throw null;
                    }
                case 10:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        FundPaymentFragment fragment;
                        // Two FundPaymentCollector children are started with bytes 0 and 1 on the
                        // same fragment.
                        CoroutineBuilders.launch(scope, null, new FundPaymentCollector(fragment = (FundPaymentFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new FundPaymentCollector(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 18:
                    {
                        MutablePreferences preferences = (MutablePreferences) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        StringValue2 key = OnboardingRepository.onboardingStateKey;
                        // Like kind 25, this saves the AccountType's name() string under
                        // OnboardingRepository.onboardingStateKey, so the stored text follows the
                        // constant's name.
                        preferences.set(OnboardingRepository.onboardingStateKey, ((AccountType) target).name());
                        return Unit.INSTANCE;
                    }
                case 6:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        DepositLimitsFragment fragment;
                        // Two DepositLimitsFragmentLambda children are launched for the limits
                        // screen, with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new DepositLimitsFragmentLambda(fragment = (DepositLimitsFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new DepositLimitsFragmentLambda(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 16:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        LaunchHost host;
                        // Four GameServicesLaunchLambda children, bytes 0 through 3, are all bound
                        // to the same LaunchHost taken from target.
                        CoroutineBuilders.launch(scope, null, new GameServicesLaunchLambda(host = (LaunchHost) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new GameServicesLaunchLambda(host, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new GameServicesLaunchLambda(host, null, (byte) 2), 3);
                        CoroutineBuilders.launch(scope, null, new GameServicesLaunchLambda(host, null, (byte) 3), 3);
                        return Unit.INSTANCE;
                    }
                case 13:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        LauncherFragment fragment;
                        // Four LauncherCollector children, bytes 0 through 3, share one
                        // LauncherFragment.
                        CoroutineBuilders.launch(scope, null, new LauncherCollector(fragment = (LauncherFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new LauncherCollector(fragment, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new LauncherCollector(fragment, null, (byte) 2), 3);
                        CoroutineBuilders.launch(scope, null, new LauncherCollector(fragment, null, (byte) 3), 3);
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        EditLimitBottomSheetFragment fragment;
                        // The bottom sheet gets two EditLimitCollector children, with bytes 0 and
                        // 1.
                        CoroutineBuilders.launch(scope, null, new EditLimitCollector(fragment = (EditLimitBottomSheetFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new EditLimitCollector(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        ContactSupportFragment fragment;
                        // Two ContactSupportSuspendLambda children are started with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new ContactSupportSuspendLambda(fragment = (ContactSupportFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new ContactSupportSuspendLambda(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        DataHolder holder = (DataHolder) this.receiver;
                        // Throws NullPointerException at once when holder is null, before the cast
                        // below.
                        holder.getClass();
                        // Casts to ValueHolder, so a DataHolder of any other class fails with
                        // ClassCastException.
                        AppDatabase2 db = ((ValueHolder) holder).getValue();
                        // Applies the target function to the database and returns its result as
                        // this coroutine's result, in place of Unit.
                        return ((Function1) target).invoke(db);
                    }
                // Kind 9 registers target as a consumer on the fixed call handler held in
                // receiver; kind 8 below does the same for a FragmentStateObserver.
                case 9:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        ((BaseCallHandler) this.receiver).registerConsumer((Consumer) target);
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        ((BaseCallHandler) this.receiver).registerStateObserver((FragmentStateObserver) target);
                        return Unit.INSTANCE;
                    }
                case 22:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        ProfileFragment fragment;
                        // Two ProfileFragmentCollector children are launched with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new ProfileFragmentCollector(fragment = (ProfileFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new ProfileFragmentCollector(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 24:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        PushNotificationFragment fragment;
                        // Two PushNotificationCollector children are launched with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new PushNotificationCollector(fragment = (PushNotificationFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new PushNotificationCollector(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 21:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        // The Geocoder belongs to the fixed resolver held in receiver, not to any
                        // per-call value.
                        Geocoder geocoder = ((ZipCodeResolver) this.receiver).geocoder;
                        String query = (String) target;
                        // A null query throws NullPointerException here, before the Geocoder is
                        // called.
                        query.getClass();
                        try {
                            // Asks for at most five matches for the text query. Geocoder answers
                            // synchronously, so this blocks whatever thread is running the
                            // coroutine.
                            addresses = geocoder.getFromLocationName(query, 5);
                        } catch (IOException exception) {}
                        // An IOException is swallowed and leaves addresses null, so callers see
                        // null for a failed lookup rather than an exception.
                        return addresses;
                    }
                case 15:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        LocationPermissionFragment fragment;
                        // Two LocationPermissionCollector children are started with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new LocationPermissionCollector(fragment = (LocationPermissionFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new LocationPermissionCollector(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 0:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        AddFundsFragment fragment;
                        // Two AddFundsCollector2 children are started for the add-funds screen,
                        // with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new AddFundsCollector2(fragment = (AddFundsFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new AddFundsCollector2(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        AddWithdrawBankFragment fragment;
                        // Three AddWithdrawBankSuspendLambda children, bytes 0 through 2, share
                        // one fragment.
                        CoroutineBuilders.launch(scope, null, new AddWithdrawBankSuspendLambda(fragment = (AddWithdrawBankFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new AddWithdrawBankSuspendLambda(fragment, null, (byte) 1), 3);
                        CoroutineBuilders.launch(scope, null, new AddWithdrawBankSuspendLambda(fragment, null, (byte) 2), 3);
                        return Unit.INSTANCE;
                    }
                case 27:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        RewardsChallengeDetailsDialogFragment fragment;
                        // Two RewardsChallengeDetailsLambda children are launched with bytes 0 and
                        // 1.
                        CoroutineBuilders.launch(scope, null, new RewardsChallengeDetailsLambda(fragment = (RewardsChallengeDetailsDialogFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new RewardsChallengeDetailsLambda(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 19:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        OtpVerificationFragment fragment;
                        // Two OtpVerificationCoroutine children are launched with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new OtpVerificationCoroutine(fragment = (OtpVerificationFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new OtpVerificationCoroutine(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 20:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        PhoneEntryFragment fragment;
                        // Two PhoneEntryCollector2 children are launched with bytes 0 and 1.
                        CoroutineBuilders.launch(scope, null, new PhoneEntryCollector2(fragment = (PhoneEntryFragment) target, null, (byte) 0), 3);
                        CoroutineBuilders.launch(scope, null, new PhoneEntryCollector2(fragment, null, (byte) 1), 3);
                        return Unit.INSTANCE;
                    }
                case 12:
                    {
                        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        ActivityHelper2.rethrowIfFailed(result);
                        // Takes the scope's context so the guard can attach to the job found in
                        // it.
                        CoroutineContext context = ((CoroutineScope) this.receiver).getCoroutineContext();
                        Function0 block = (Function0) target;
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            BlockingGuard guard = new BlockingGuard();
                            // Registers the guard as a completion handler on the context's job
                            // before the block runs, and keeps the returned handle in guard.job.
                            guard.job = CoroutineBuilders.invokeOnCompletion(CoroutineBuilders.jobOf(context), true, guard);
                            // Claim the guard's state before running the block; states other than 0, 2 and 3 are invalid.
                            while (true) {
                                Unsafe unsafe = UnsafeProvider.UNSAFE;
                                long offset = BlockingGuard.stateOffset;
                                // Reads the state with volatile semantics, so a value written by
                                // another thread is seen.
                                int state = unsafe.getIntVolatile(guard, offset);
                                if (state != 0) {
                                    // States 2 and 3 skip the swap and go straight to running the
                                    // block.
                                    if (state != 2 && state != 3) {
                                        BlockingGuard.throwIllegalState(state);
                                        throw null;
                                    }
                                } else if (!unsafe.compareAndSwapInt(guard, offset, state, 0)) {
                                    // A failed swap means the state changed between the read and
                                    // the swap, so the loop reads it again instead of running the
                                    // block.
                                    continue;
                                }
                                try {
                                    // The loop is left only by this return or by a throw, so the
                                    // block runs at most once per call.
                                    return block.invoke();
                                } finally {
                                    // Runs whether the block returns or throws, so the guard is
                                    // released on both paths.
                                    guard.release();
                                }
                            }
                        } catch (InterruptedException exception) {
                            // An interrupt raised while the block runs comes out as a
                            // CancellationException with the InterruptedException as its cause, so
                            // callers see a cancellation rather than an interrupt.
                            throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                    .initCause(exception);
                        }
                    }
            }
        } catch (Throwable undeclared) {
            // rethrow's unchecked generic cast lets any Throwable, checked ones included, leave
            // here without wrapping.
            throw rethrow(undeclared);
        }
    }

    /**
     * Used by kinds whose receiver comes from the invoke argument. receiver stays null until
     * create sets it on the copy.
     */
    public FragmentTaskContinuation(Object target, Continuation2 completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Constructor for kind 4 only, whose target is a Function1 that invokeSuspend applies to the
     * database taken from the DataHolder.
     */
    public FragmentTaskContinuation(Function1 function, Continuation2 completion) {
        super(2, completion);
        this.kind = 4;
        this.target = function;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw rethrow(...) so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
