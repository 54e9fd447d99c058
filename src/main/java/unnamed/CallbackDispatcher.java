/*
 * Adapts one stored target object to many callback interfaces, so a single class can serve menu
 * clicks, permission results, window insets, pull-to-refresh, database work, task continuations
 * and SDK listeners. Each callback casts the target to the type it expects and forwards to it,
 * often by launching a coroutine in a view-model or lifecycle scope. Where one method serves
 * several targets, the kind byte picks the branch, and any unmatched kind falls to that method's
 * default branch. Callers must pair each kind with a target of the matching type, because a
 * mismatch only fails with ClassCastException when the callback first runs, not at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.dramenix.gameservices.R;
import com.dramenix.gameservices.core.ui.NavigationDrawerView;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.NotificationPermissionFragment;
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment;
import com.dramenix.gameservices.feature.pushnotification.ui.PushNotificationFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment;
import com.dramenix.gameservices.feature.wallet.ui.fragments.WithdrawFragment;
import com.optimove.android.main.sdk_configs.ConfigsFetcher;
import com.optimove.android.main.sdk_configs.configs.Configs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

public final class CallbackDispatcher implements OnApplyWindowInsetsListener, MenuItemListener, ResultCallback,
        ConfigsFetcher.ConfigsListener, FailureListener, GuardedTask, ValueListener, Deferred.DeferredHandler,
        FragmentResultCallback, ScheduleCallback, Continuation, LongPressListener, EventConsumer, RefreshListener,
        IconDescriptionUpdater, DispatchTarget, EventListener.Factory, io.sentry.w6
{
    /**
     * Read only by onResult, scheduleAt, execute, onRefresh, then and onApplyWindowInsets to pick
     * a branch; every other callback ignores it and relies on the target's type alone.
     */
    public final byte kind;
    /**
     * Set once at construction and cast to a different type in each callback, so it must match
     * whichever interface the instance is registered for.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second.
     */
    public CallbackDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Navigates to the destination whose id equals the menu item id, with animations and pop
     * behaviour chosen from the item. It returns true only when, after navigating, the current
     * destination still matches the item id, so a navigation that lands elsewhere reports the
     * click as not handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        NavigationController navController = (NavigationController) this.target;
        NavBackStack backStack = navController.backStack;
        Destination currentDestination = backStack.currentDestination();
        NavigationGraph currentNode = currentDestination.parent;
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;
        // The node found for the item id under the current destination's parent chooses the
        // resource family: R.anim view animations when it is an ActivityIntentComponent,
        // R.animator resources for anything else.
        if (currentNode.findNode(item.getItemId()) instanceof ActivityIntentComponent) {
            enterAnim = R.anim.nav_default_enter_anim;
            exitAnim = R.anim.nav_default_exit_anim;
            popEnterAnim = R.anim.nav_default_pop_enter_anim;
            popExitAnim = R.anim.nav_default_pop_exit_anim;
        } else {
            enterAnim = R.animator.nav_default_enter_anim;
            exitAnim = R.animator.nav_default_exit_anim;
            popEnterAnim = R.animator.nav_default_pop_enter_anim;
            popExitAnim = R.animator.nav_default_pop_exit_anim;
        }
        // Defaults of no pop target (-1) and a non-inclusive pop apply to items in the secondary
        // category, which navigate without clearing the back stack.
        boolean popIncl = false;
        int popUpId = -1;
        // items outside the secondary category pop back to the graph's start destination
        if ((item.getOrder() & 196608) == 0) {
            int graphMarker = NavigationGraph.graphMarker;
            // Pops back to the graph's start destination, and popIncl set to true includes that
            // start destination in the pop.
            popUpId = GraphHelpers.findStartDestination(backStack.graph()).impl.id;
            popIncl = true;
        }
        // The options are passed by position: the popUpId and popIncl chosen above and the four
        // animation ids fill their fixed slots.
        NavigationAction navigationRequestAction = new NavigationAction(true, true, popUpId, false, popIncl, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        try {
            navController.navigate(item.getItemId(), (Bundle) null, navigationRequestAction);
            // The destination is read again after navigate returns; a null destination gives false
            // instead of a NullPointerException.
            Destination currentDestination2 = backStack.currentDestination();
            return currentDestination2 != null && ChainUtils.containsEntryId(item.getItemId(), currentDestination2);
        } catch (IllegalArgumentException illegalArgumentException) {
            int destinationMarker = Destination.instanceMarker;
            Context context = navController.context;
            int itemId = item.getItemId();
            String destName;
            // ids up to 0xFFFFFF are not looked up as resource names
            if (itemId <= 16777215) {
                destName = String.valueOf(itemId);
            } else {
                // getResourceName throws NotFoundException for an id with no resource, and then
                // the number itself is printed instead; for example, an id of 5 is always printed
                // as "5".
                try {
                    destName = context.getResources().getResourceName(itemId);
                } catch (Resources.NotFoundException notFoundException) {
                    destName = String.valueOf(itemId);
                }
            }
            Log.i("NavigationUI", "Ignoring onNavDestinationSelected for MenuItem " + destName + " as it cannot be found from the current destination " + backStack.currentDestination(), illegalArgumentException);
            return false;
        }
    }

    /**
     * Casts the incoming value to Event before calling emit, so a value of any other type throws
     * ClassCastException here.
     */
    @Override
    public void accept(Object paramObject)
    {
        ((ObservableHolder)this.target).emit((Event)paramObject);
    }

    /**
     * Interprets the result as a Boolean. Kind 2 passes the grant result and a rationale flag to a
     * coroutine in the permission fragment's view lifecycle; every other kind asks the push
     * fragment's view model to run a PushPermissionAction.
     */
    @Override
    public void onResult(Object result) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2: {
                Fragment fragment = (NotificationPermissionFragment) target;
                boolean isGranted = ((Boolean) result).booleanValue();

                boolean shouldShowRationale;
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so the rationale
                // check runs only there and older devices always pass false.
                if (Build.VERSION.SDK_INT >= 33) {
                    shouldShowRationale = fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                } else {
                    shouldShowRationale = false;
                }

                // The coroutine is scoped to the fragment's view lifecycle owner rather than to
                // the fragment itself.
                LifecycleHost lifecycleOwner = fragment.getViewLifecycleOwner();

                Coroutines.launch(LifecycleScopes.lifecycleScope(lifecycleOwner),
                        null,
                        new NotificationPermissionCoroutine(fragment, isGranted, shouldShowRationale, null, (byte) 0),
                        3);

                break;
            }
            default: {
                PushNotificationFragment fragment = (PushNotificationFragment) target;
                // The two launches differ only in the byte handed to PushPermissionAction: 2 when
                // the result is true, 1 when it is false.
                if (((Boolean) result).booleanValue()) {
                    PushPermissionViewModel viewModel = fragment.getViewModel();
                    Coroutines.launch(ViewModelScopes.scope(viewModel),
                            null,
                            new PushPermissionAction(viewModel, null, (byte) 2),
                            3);
                } else {
                    PushPermissionViewModel viewModel = fragment.getViewModel();
                    Coroutines.launch(ViewModelScopes.scope(viewModel),
                            null,
                            new PushPermissionAction(viewModel, null, (byte) 1),
                            3);
                }
                break;
            }
        }
    }

    /**
     * Passes the finished event to the target's q field when that field is set. When the target's
     * r.x is non-null it then calls o(), unless r.w is set and an entry is still active; when r.x
     * is null it calls t with f.b, but only if f.a is true.
     */
    @Override
    public void c(io.sentry.u6 finishedEvent) {
        io.sentry.r6 scope = (io.sentry.r6) this.target;

        io.sentry.m client = scope.q;
        if (client != null) {
            client.b(finishedEvent);
        }

        io.sentry.q6 options = scope.f;
        io.sentry.e7 transaction = scope.r;
        // An entry counts as active when its f flag is false and its b_2 field is null; finding
        // one returns early, so o() is skipped, while an empty list always lets o() run.
        if (transaction.x != null) {
            if (transaction.w) {
                List<io.sentry.u6> unfinished = scope.c_2;

                boolean stillActive = false;
                ListIterator iter = unfinished.listIterator();
                while (iter.hasNext()) {
                    io.sentry.u6 span = (io.sentry.u6) iter.next();
                    if (!span.f && span.b_2 == null) {
                        stillActive = true;
                        break;
                    }
                }
                if (stillActive) {
                    return;
                }
            }

            scope.o();
        } else if (options.a) {
            scope.t(options.b, null);
        }
    }

    /**
     * Builds the listener for each call by handing the stored EventListener and that call to
     * _UtilJvmKt.b.
     */
    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener)this.target, call);
    }

    /**
     * Kind 16 schedules the task at millis through the inexact path, and every other kind uses the
     * exact path; both read the context from the AlarmSpec target.
     */
    @Override
    public void scheduleAt(long millis, ScheduledTask task) {
        byte kind = this.kind;
        AlarmSpec spec = (AlarmSpec) this.target;
        switch (kind) {
            case 16:
                BrowserLauncher.scheduleInexact(millis, task, spec.context);
                break;
            default:
                BrowserLauncher.scheduleExact(millis, task, spec.context);
                break;
        }
    }

    /**
     * Returns true unconditionally after invoking the stored function, so the long press always
     * counts as consumed.
     */
    @Override
    public boolean onLongPress(View view) {
        Function0 onLongPress = (Function0) this.target;
        onLongPress.invoke();
        return true;
    }

    /**
     * Always returns null. Kind 23 clears the dropped-event log and records a metrics upload time;
     * every other kind reads the transport contexts that have events and schedules a job for each.
     */
    @Override
    public Object execute() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 23: {
                FragmentBinding fragmentBinding = (FragmentBinding) target;
                DatabaseHelper databaseHelper = (DatabaseHelper) fragmentBinding.dbHelper;
                SQLiteDatabase sqLiteDatabase2 = databaseHelper.getDatabase();

                // Both statements run in one transaction; if either throws, endTransaction runs
                // without setTransactionSuccessful and neither change is kept.
                sqLiteDatabase2.beginTransaction();

                try {
                    sqLiteDatabase2.compileStatement("DELETE FROM log_event_dropped").execute();

                    // The current clock reading is concatenated into the SQL as a plain long
                    // millisecond value, so no binding is needed.
                    sqLiteDatabase2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + databaseHelper.clock.millis()).execute();

                    sqLiteDatabase2.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase2.endTransaction();
                }
                break;
            }
            default: {
                ComponentHolder holder = (ComponentHolder) target;
                SQLiteDatabase database = ((DatabaseHelper) holder.dbHelper).getDatabase();
                database.beginTransaction();
                ArrayList<EventContext> contexts;
                try {
                    // The join keeps only contexts referenced by at least one row in events, and
                    // DISTINCT gives one row per context even when many events share it.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        contexts = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            EventContextBuilder builder = EventContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = PriorityMapper.fromInt(cursor.getInt(2));
                            String extra = cursor.getString(3);
                            // Extras are stored as Base64 text and decoded with flags 0; a NULL
                            // column stays null rather than becoming an empty array.
                            builder.extras = extra == null ? null : Base64.decode(extra, 0);
                            contexts.add(builder.build());
                        }
                    } finally {
                        // The cursor closes even if building a context throws, and the outer
                        // finally still ends the transaction.
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Jobs are scheduled only after the read transaction has ended, so scheduling runs
                // outside the database transaction; each context gets the same fixed arguments, 1
                // and false.
                Iterator<EventContext> iterator = contexts.iterator();
                while (iterator.hasNext()) {
                    EventContext context = iterator.next();
                    TaggedHolder tagged = (TaggedHolder) holder.scheduler;
                    tagged.scheduleJob(context, 1, false);
                }
                break;
            }
        }
        return null;
    }

    /**
     * Logs the failure message, clears dispatchInProgress, then calls scheduleNext; the flag is
     * cleared first so it is already false when scheduleNext runs.
     */
    @Override
    public void onFailure(Exception e)
    {
        EventDispatcher eventDispatcher = (EventDispatcher)this.target;
        ConfigLogger.logError("Events dispatching failed - %s", e.getMessage());
        eventDispatcher.dispatchInProgress = false;
        eventDispatcher.scheduleNext();
    }

    /**
     * Recomputes the end icon's description from the holder's description and the icon's current
     * content description.
     */
    @Override
    public void refreshIconDescription()
    {
        EndIconHolder holder = (EndIconHolder)this.target;

        CheckableImageButton endIcon = holder.endIcon;
        IconViews.setIconDescription(endIcon, holder.description, endIcon.getContentDescription());
    }

    /**
     * Removes both failed-event keys in a single editor; apply writes the change asynchronously
     * and reports no result.
     */
    @Override
    public void clearFailedEventKeys(Object key)
    {
        ComponentHolder holder = (ComponentHolder)this.target;
        String eventKey = (String) key;
        ((SharedPreferences) holder.prefs).edit().remove("failed_set_user_event_key").remove("failed_set_email_event_key").apply();
    }

    /**
     * Hands the Crashlytics listener and the deferred provider to RemoteConfigDeferredProxy.a.
     */
    @Override
    public void handle(Provider deferred)
    {
        RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, deferred);
    }

    /**
     * Reads the amount and the fast payout choice from the result bundle, where missing keys give
     * 0.0 and false, and submits a withdrawal for the currently selected funding source.
     */
    @Override
    public void onFragmentResult(Bundle bundle, String string)
    {
        WithdrawFragment withdraw = (WithdrawFragment)this.target;
        double amount = bundle.getDouble("amount");
        boolean selectedPayout = bundle.getBoolean("fast_payout");

        WithdrawViewModel viewModel = withdraw.getViewModel();
        Object selected = viewModel.stateFlow.getValue();
        WithdrawSourceViewState state = (WithdrawSourceViewState) selected;
        WithdrawalFundingSource selectedSource = state.getSelectedWithdrawalFundingSource();

        // With no selected source, or a source without a funding id, the result is dropped
        // silently and nothing is launched.
        if (selectedSource == null) {
            return;
        }
        String fundingSourceId = selectedSource.fundingSourceId;
        if (fundingSourceId == null) {
            return;
        }

        SubmitWithdrawCoroutine coroutine = new SubmitWithdrawCoroutine(
                viewModel,
                selectedSource,
                amount,
                selectedPayout,
                fundingSourceId,
                null
        );

        Coroutines.launch(ViewModelScopes.scope(viewModel), null, coroutine, 3);
    }

    /**
     * Applies fetched Optimove configs once per holder: it updates the listeners and the tenant
     * id, adjusts the log level, then hands the configs and a snapshot to background executors.
     */
    public void j(Configs configs)
    {
        OptimoveHolder holder = (OptimoveHolder)this.target;
        // compareAndSet flips configured from false to true only for the first caller, so repeated
        // or concurrent calls go to the already-set log instead.
        if (holder.configured.compareAndSet(false, true))
        {
            ConfigBinding configBinding = holder.binding;
            String tag = ConfigLogger.tag;
            // Iterates over a copy of the shared listener list, so the loop never walks
            // ConfigLogger.listeners directly.
            ArrayList<ConfigLogListener> listenersCopy = new ArrayList<ConfigLogListener>(ConfigLogger.listeners);

            for (ConfigLogListener listener : listenersCopy) {
                if (listener instanceof TenantConfigListener) {
                    ((TenantConfigListener)listener).config = configs.b().a();
                }
            }

            // The tenant id is stored on the holder's config and saved before it is logged and
            // before any background work starts.
            int tenantId = configs.e();
            TenantConfig tenantConfig = holder.config;
            tenantConfig.tenantId = tenantId;
            holder.saveConfig(tenantConfig);
            // When configs.b().b() is true and the current level's value is above 3, the level is
            // set to 4; otherwise it is left as it is.
            if (configs.b().b() && IdBuilder.levelValue(ConfigLogger.logLevel) > 3) {
                ConfigLogger.logLevel = 4;
            }

            ConfigLogger.log("Updating the configurations for tenant ID %d", holder.config.tenantId);
            // ensureReady runs before the binding's executor is read and given the TaskRunnable of
            // kind 25.
            configBinding.ensureReady();
            ExecutorService executor = (ExecutorService)configBinding.executor;
            executor.submit(new TaskRunnable(configBinding, configs, (byte) 25));
            ConfigSnapshot snapshot = new ConfigSnapshot();
            Context context = holder.context;
            snapshot.packageName = context.getPackageName();
            snapshot.key = holder.key;
            snapshot.config = holder.config;
            snapshot.binding = configBinding;
            snapshot.context = context;
            // The second snapshot copies every field of the first, and only that copy reaches the
            // background task.
            ConfigSnapshot snapshotCopy = new ConfigSnapshot();
            snapshotCopy.packageName = snapshot.packageName;
            snapshotCopy.key = snapshot.key;
            snapshotCopy.config = snapshot.config;
            snapshotCopy.binding = snapshot.binding;
            snapshotCopy.context = snapshot.context;
            // A new single-thread executor is created for this task on each successful first call.
            Executors.newSingleThreadExecutor().execute(new SnapshotTask(snapshotCopy, (byte) 23));
            return;
        }
        // Reached on every call after the first for the same holder.
        ConfigLogger.log("Configuration file was already set, no need to set again");
    }

    /**
     * Pull-to-refresh handler: kind 7 reloads promotions, 11 refreshes reward challenges, 12
     * refreshes rewards, and every other kind reloads reward history.
     */
    @Override
    public void onRefresh() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7: {
                PromotionsViewModel viewModel = ((PromotionsFragment) target).getViewModel();
                ObservableState uiState = viewModel.stateFlow;
                // Kind 7 ignores the gesture while a load or refresh is already running; otherwise
                // it cancels the previous loadJob and stores the new one, so at most one load job
                // is tracked.
                if (!((PromotionsUiState) uiState.getValue()).isLoading && !((PromotionsUiState) uiState.getValue()).isRefreshing) {
                    JobHandle loadJob = viewModel.loadJob;
                    if (loadJob != null) {
                        loadJob.cancel(null);
                    }
                    viewModel.loadJob = Coroutines.launch(ViewModelScopes.scope(viewModel), null, new ReloadJob(true, viewModel, false, true, null), 3);
                }
                break;
            }
            case 11: {
                RewardsChallengesFragment challengesFragment = (RewardsChallengesFragment) target;
                ((SwipeRefreshLayout) challengesFragment.getBinding().swipeRefresh).setRefreshing(false);
                // Kind 11 hides the spinner at once and leaves job handling to the view model's
                // refresh call.
                challengesFragment.getViewModel().refresh(true, true);
                break;
            }
            case 12: {
                RewardsFragment rewardsFragment = (RewardsFragment) target;
                // Kind 12 restarts every time: the spinner is hidden and any previous refresh job
                // is cancelled before a new one is stored.
                rewardsFragment.getBinding().swipeRefresh.setRefreshing(false);
                RewardsViewModel viewModel = rewardsFragment.getViewModel();
                JobHandle refreshJob = viewModel.refreshJob;
                if (refreshJob != null) {
                    refreshJob.cancel(null);
                }
                // Stores the new handle so the next refresh can cancel it.
                viewModel.refreshJob = Coroutines.launch(ViewModelScopes.scope(viewModel), null, new SuspendTaskLambda2(viewModel, null, (byte) 2), 3);
                break;
            }
            default: {
                RewardsHistoryFragment historyFragment = (RewardsHistoryFragment) target;
                ((SwipeRefreshLayout) historyFragment.getBinding().swipeRefresh).setRefreshing(false);
                RewardsHistoryViewModel viewModel = (RewardsHistoryViewModel) historyFragment.viewModel.getValue();
                // The history refresh is skipped while loading, and the spinner is hidden either
                // way.
                if (!((HistoryUiState) viewModel.state.getValue()).isLoading) {
                    JobHandle refreshJob = viewModel.refreshJob;
                    if (refreshJob != null) {
                        refreshJob.cancel(null);
                    }
                    viewModel.refreshJob = Coroutines.launch(ViewModelScopes.scope(viewModel), null, new RewardsHistoryLoad(true, true, viewModel, null), 3);
                }
                break;
            }
        }
    }

    /**
     * Kind 17 continues the task through SessionReportingCoordinator.b; every other kind passes
     * the CountDownLatch target and the task to Utils.a.
     */
    @Override
    public Object then(Task task) {
        SessionReportingCoordinator coordinator;
        CountDownLatch latch;

        switch (this.kind) {
            case 17:
                coordinator = (SessionReportingCoordinator) this.target;
                return SessionReportingCoordinator.b(coordinator, task);
            default:
                latch = (CountDownLatch) this.target;
                return Utils.a(latch, task);
        }
    }

    /**
     * Kind 0 lays out the navigation drawer around the insets and consumes them; every other kind
     * records changed insets into a tracker and passes them on unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                NavigationDrawerView drawerView = (NavigationDrawerView) target;
                // Insets of type mask 647 pad the drawer on the left, top and right, while its
                // existing bottom padding is kept.
                Insets insets1 = insets.getInsets(647);
                view.setPadding(insets1.left, insets1.top, insets1.right, view.getPaddingBottom());
                TaggedHolder binding = drawerView.getViewBinding();
                View scrollMenu = (NestedScrollView) binding.tertiary;
                // The scroll menu's bottom padding is zeroed and the bottom inset moves to the
                // logout button, so the button rather than the menu clears the bottom edge.
                scrollMenu.setPadding(scrollMenu.getPaddingLeft(), scrollMenu.getPaddingTop(), scrollMenu.getPaddingRight(), 0);
                int paddingValue = drawerView.getResources()
                        .getDimensionPixelSize(R.dimen.drawer_menu_padding_bottom);
                // For example, a bottom inset of 48 px plus a dimension of 24 px gives the logout
                // button 72 px of bottom padding.
                int calculated = insets1.bottom + paddingValue;
                View logoutButton = ((DrawerBinding) binding.secondary).root.findViewById(R.id.drawerLogout);
                int paddingLeft = logoutButton.getPaddingLeft();
                int paddingTop = logoutButton.getPaddingTop();
                int paddingRight = logoutButton.getPaddingRight();
                logoutButton.setPadding(paddingLeft, paddingTop, paddingRight, calculated);
                // Returning CONSUMED means the drawer's children receive no further insets.
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                InsetsTracker tracker = (InsetsTracker) target;
                ArrayList targets = tracker.targets;
                // Insets.max takes the larger value on each side; for example, a left of 0 under
                // mask 519 and 16 under mask 64 gives 16. The same is done with visibility
                // ignored.
                Insets currentInsets = Insets.max(insets.getInsets(519), insets.getInsets(64));
                Insets ignoringVisibility = Insets.max(insets.getInsetsIgnoringVisibility(519), insets.getInsetsIgnoringVisibility(64));
                // Targets are updated only when either combined value differs from the stored one,
                // so repeated identical dispatches cause no updates.
                if (!currentInsets.equals(tracker.lastInsets) || !ignoringVisibility.equals(tracker.lastIgnoringVisibility)) {
                    tracker.lastInsets = currentInsets;
                    tracker.lastIgnoringVisibility = ignoringVisibility;

                    // Walks the targets from last to first and gives each the new pair before
                    // calling its update.
                    for (int i = targets.size() - 1; i >= 0; i--) {
                        InsetsTarget insetsTarget = (InsetsTarget) targets.get(i);
                        insetsTarget.insets = currentInsets;
                        insetsTarget.ignoringVisibility = ignoringVisibility;
                        insetsTarget.update();
                    }
                }
                // The insets are returned unchanged, so children still receive them.
                return insets;
            }
        }
    }
}
