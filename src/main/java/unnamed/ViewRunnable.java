/*
 * Carries one of many small UI and lifecycle actions as a Runnable; the byte kind chosen at
 * construction picks what run does and which class target is cast to. Most branches just call a
 * method on the target, while a few hold logic of their own: refreshing list items, settling
 * drags, fitting an image matrix, reacting to network type changes, sending process lifecycle
 * events, releasing video surfaces and detaching a view. A target of the wrong class fails at the
 * cast when run is called, not at construction.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.apachat.swipereveallayout.core.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.dramenix.gameservices.MainActivity;
import com.dramenix.gameservices.core.ui.NavigationDrawerView;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment;
import com.dramenix.gameservices.feature.rewards.ui.RewardsOptInDialogFragment;
import com.optimove.android.optimobile.OptimoveInApp;
import com.optimove.android.optimobile.OptimoveOverlayMessaging;

import io.norrozo.ui.conversation.fragment.MobiComConversationFragment;
import io.primer.android.ui.fragments.SessionCompleteFragment;
import io.primer.android.ui.fragments.base.BaseFragment;
import io.primer.android.viewmodel.PrimerViewModel;
import io.primer.android.viewmodel.ViewStatus;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    /**
     * The fragment argument is not stored; only the image view is kept, with kind fixed to 5.
     */
    public ViewRunnable(final LocationPermissionFragment fragment, final ImageView target) {
        this.kind = 5;
        this.target = target;
    }

    public ViewRunnable(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final RecyclerView recyclerView = ((OngoingViewHolder) target).recyclerView;
                // The whole refresh is skipped while the list is detached from a window.
                if (recyclerView.isAttachedToWindow()) {
                    for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount; ++i) {
                        final View child = recyclerView.getChildAt(i);
                        if (child != null) {
                            final RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(child);
                            // Only attached children whose holder is an OngoingItem are refreshed;
                            // other holder types are left alone.
                            if (childViewHolder instanceof OngoingItem) {
                                ((OngoingItem) childViewHolder).refresh();
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                ((CallbackHolder) target).callback.invoke();
                return;
            case 2:
                ((SwitchAdapter) target).getClass();
                return;
            case 3:
                ((JsSandbox) target).release();
                return;
            case 4:
                final LayoutRequest layoutRequest = (LayoutRequest) target;
                // Cleared first so the repost below can happen; the flag stops the settle runnable
                // from being queued twice.
                layoutRequest.posted = false;
                final ListItemLayout listItemLayout = (ListItemLayout) layoutRequest.layout;
                final DragHelper layoutDragHelper = listItemLayout.d;
                // keep settling on the next frame while the drag helper is still moving
                if (layoutDragHelper != null && layoutDragHelper.continueSettling()) {
                    final int scrollX = layoutRequest.scrollX;
                    final int scrollY = layoutRequest.scrollY;
                    layoutRequest.scrollX = scrollX;
                    layoutRequest.scrollY = scrollY;
                    // Reposts the stored settle runnable for the next frame and marks it posted.
                    if (!layoutRequest.posted) {
                        listItemLayout.post((ViewRunnable) layoutRequest.settleRunnable);
                        layoutRequest.posted = true;
                    }
                    return;
                }
                // Once settling has stopped, g receives the stored scroll values only when B
                // equals 2.
                if (listItemLayout.B == 2) {
                    listItemLayout.g(layoutRequest.scrollX, layoutRequest.scrollY);
                    return;
                }
                return;
            case 5:
                final ImageView imageView = (ImageView) target;
                final Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    final float intrinsicWidth = (float) drawable.getIntrinsicWidth();
                    final float intrinsicHeight = (float) drawable.getIntrinsicHeight();
                    // A drawable without intrinsic size reports -1, so it is skipped rather than
                    // producing a negative or infinite scale.
                    if (intrinsicWidth > 0.0f && intrinsicHeight > 0.0f) {
                        final float width = (float) imageView.getWidth();
                        final float height = (float) imageView.getHeight();
                        final Matrix matrix = new Matrix();
                        // Scales the drawable to the view with fixed per-axis factors, then shifts
                        // it up and left by fixed shares of the view size, e.g. a 200 by 100 view
                        // gets a shift of about -35.3 by -18.3.
                        matrix.setScale(1.3989f * width / intrinsicWidth, 1.4705f * height / intrinsicHeight);
                        matrix.postTranslate(width * -0.1766f, height * -0.1827f);
                        imageView.setImageMatrix(matrix);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                StreamUtils.closeQuietly((ByteArrayInputStream) target);
                return;
            case 7:
                ((Refresher) target).refresh();
                return;
            case 8:
                final MultiTypeHandler multiTypeHandler = (MultiTypeHandler) target;
                final Set destinations = MainActivity.primaryTabDestinations;
                ((LocationProvider) multiTypeHandler.delegate).refresh();
                return;
            case 9:
                final MaterialButton materialButton = (MaterialButton) target;
                final int[] stateSet = MaterialButton.i0;
                materialButton.r();
                return;
            case 10:
                MobiComConversationFragment.n((MobiComConversationFragment) target);
                return;
            case 11:
                final NestedScrollView scrollView = (NestedScrollView) target;
                final int drawerViewId = NavigationDrawerView.lastRequiredViewId;
                scrollView.scrollTo(0, 0);
                return;
            case 12:
                ((TaggedHolder) target).setVisibleAnimated(true);
                return;
            case 13:
                final StateUpdater stateUpdater = (StateUpdater) target;
                final NetworkHolder networkHolder = (NetworkHolder) stateUpdater.ref.get();
                // The holder is only weakly referenced; if it has been collected the state change
                // is dropped.
                if (networkHolder != null) {
                    final int state = stateUpdater.provider.getState();
                    final NetworkMonitor monitor = networkHolder.monitor;
                    // All monitor fields below are read and written while holding the monitor's
                    // lock.
                    synchronized (monitor) {
                        final int lastType = monitor.lastType;
                        // react only to a real network type change
                        if ((lastType == 0 || monitor.forced) && (lastType != state || monitor.countryCode == null)) {
                            monitor.lastType = state;
                            // States 0, 1 and 8 are still stored as the last type but skip country
                            // lookup and sampling.
                            if (state != 1 && state != 0 && state != 8) {
                                // The country code is looked up only while it is unset.
                                if (monitor.countryCode == null) {
                                    final Context context = monitor.context;
                                    final String empty = ArrayUtil.EMPTY;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefers the telephony network country and falls back to the
                                    // default locale's country when there is no context, no
                                    // telephony service or an empty ISO code.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = FlowUtils.normalizeCountryCode(networkCountryIso);
                                    } else {
                                        countryCode = FlowUtils.normalizeCountryCode(Locale.getDefault().getCountry());
                                    }
                                    monitor.countryCode = countryCode;
                                }
                                monitor.mappedType = monitor.mapType(state);
                                final long elapsedRealtime = SystemClock.elapsedRealtime();
                                // With no earlier samples the recorded elapsed time is 0;
                                // otherwise it is the time since lastSplitValue, cast to int.
                                final int sampleElapsed = monitor.sampleCount > 0 ? (int) (elapsedRealtime - monitor.lastSplitValue) : 0;
                                monitor.record(monitor.bytes, sampleElapsed, monitor.mappedType);
                                monitor.lastSplitValue = elapsedRealtime;
                                // Resets the byte and timing accumulators and empties the sample
                                // window, so the new network type starts from fresh statistics.
                                monitor.bytes = 0L;
                                monitor.elapsedTotal = 0L;
                                monitor.counter = 0L;
                                final SampleWindow window = monitor.window;
                                window.samples.clear();
                                window.head = -1;
                                window.count = 0;
                                window.sum = 0;
                            }
                        }
                    }
                }
                return;
            case 14:
                final Application application = (Application) target;
                ConfigLogger.info("Optimove.initialize() is starting");
                final OptimoveConfigurator configurator = OptimoveConfigurator.instance;
                // The same tracker is added as a weak reference to both the lifecycle callback
                // list and the observer list before the listeners object is registered with the
                // application.
                configurator.listeners.lifecycleCallbacks.add(new WeakReference(configurator.tracker));
                final OptimoveConfigurator currentConfigurator = OptimoveConfigurator.instance;
                currentConfigurator.listeners.observers.add(new WeakReference(currentConfigurator.tracker));
                application.registerActivityLifecycleCallbacks(OptimoveConfigurator.instance.listeners);
                return;
            case 15:
                OptimoveInApp.b((OptimoveInApp) target);
                return;
            case 16:
                OptimoveOverlayMessaging.d((OptimoveOverlayMessaging) target);
                return;
            case 17:
                ((Flusher) target).flush();
                return;
            case 18:
                ((SwipeLayout) target).d(false);
                return;
            case 19:
                ((ActiveCounter) target).count--;
                return;
            case 20:
                final PlayerControlView playerControlView = (PlayerControlView) target;
                final float[] values = PlayerControlView.Y0;
                playerControlView.s();
                return;
            case 21:
                ((PlayerView) target).invalidate();
                return;
            case 22:
                final ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) target;
                final LifecycleRegistry registry = processLifecycleOwner.w;
                // When e is 0, i is set and ON_PAUSE is sent; ON_STOP follows only when d is also
                // 0 and i is set, after which m is set.
                if (processLifecycleOwner.e == 0) {
                    processLifecycleOwner.i = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (processLifecycleOwner.d == 0 && processLifecycleOwner.i) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    processLifecycleOwner.m = true;
                    return;
                }
                return;
            case 23:
                final RewardsOptInDialogFragment rewardsOptInDialogFragment = (RewardsOptInDialogFragment) target;
                final JobHandle pendingJob = rewardsOptInDialogFragment.pendingJob;
                // Any earlier job is cancelled first, so only the latest launched job stays
                // referenced; the new one runs in the view lifecycle scope.
                if (pendingJob != null) {
                    pendingJob.cancel(null);
                }
                final LifecycleOwner viewLifecycleOwner = rewardsOptInDialogFragment.getViewLifecycleOwner();
                rewardsOptInDialogFragment.pendingJob = CoroutineBuilders.launch(LifecycleScope.getLifecycleScope(viewLifecycleOwner), null, new RewardsOptInCoroutine(rewardsOptInDialogFragment, null, (byte) 0), 3);
                return;
            case 24:
                ((EditText) target).requestFocus();
                return;
            case 25:
                final BaseFragment sessionCompleteFragment = (SessionCompleteFragment) target;
                final SessionCompleteFragment.Companion companion = SessionCompleteFragment.x;
                final PrimerViewModel viewModel = sessionCompleteFragment.k();
                final ViewStatus.Dismiss dismiss = ViewStatus.Dismiss.a;
                // Posts the Dismiss status to the view model's P, leaving any reaction to whatever
                // observes it.
                viewModel.P.k(dismiss);
                return;
            case 26:
                final SideSheetRequest sideSheetRequest = (SideSheetRequest) target;
                sideSheetRequest.posted = false;
                final SideSheetBehavior sheet = (SideSheetBehavior) sideSheetRequest.sheet;
                final DragHelper sheetDragHelper = sheet.z;
                // Same settling pattern as kind 4: while the drag helper still moves, scrollTo
                // runs again with the saved target; once it stops, x receives that target only
                // when y equals 2.
                if (sheetDragHelper != null && sheetDragHelper.continueSettling()) {
                    sideSheetRequest.scrollTo(sideSheetRequest.target);
                    return;
                }
                if (sheet.y == 2) {
                    sheet.x(sideSheetRequest.target);
                    return;
                }
                return;
            case 27:
                final SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) target;
                final int surfaceConstant = SphericalGLSurfaceView.C;
                final Surface surface = sphericalGLSurfaceView.y;
                // Listeners drop their output surface before it is released, so none is left
                // holding a released surface.
                if (surface != null) {
                    for (final VideoSurfaceListener listener : (CopyOnWriteArrayList<VideoSurfaceListener>) sphericalGLSurfaceView.d) {
                        listener.host.setOutputSurface(null);
                    }
                }
                final SurfaceTexture surfaceTexture = sphericalGLSurfaceView.x;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared after release, so a later run finds them null and
                // releases nothing twice.
                sphericalGLSurfaceView.x = null;
                sphericalGLSurfaceView.y = null;
                return;
            case 28:
                final View containedView = ((ViewContainer) target).view;
                final ViewParent parent = containedView.getParent();
                // The view is removed only when its parent is a ViewGroup; a view with no parent
                // is left as is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(containedView);
                }
                return;
            default:
                // Any kind not listed, negative bytes included, is treated as a TextInputLayout
                // and requests layout on its v field.
                final TextInputLayout textInputLayout = (TextInputLayout) target;
                final int[][] states = TextInputLayout.U0;
                textInputLayout.v.requestLayout();
        }
    }
}
