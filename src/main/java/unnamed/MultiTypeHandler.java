/*
 * One object implements many unrelated callback interfaces: the type byte picks the role it plays,
 * and target holds the object that role acts on. Constructors set both; for example, 17 starts a
 * location provider chosen by SDK level, 2 stores a read-only list, and 16 stores a job handle.
 * Only toString, createModelLoader and handleScrollBack branch on type. The other methods cast
 * target straight to the class they expect, so calling a method meant for a different role throws
 * ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigationrail.NavigationRailView;
import com.dramenix.gameservices.MainActivity;

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener;
import io.primer.android.components.implementation.completion.DefaultPostResumeHandler$createManualDecisionHandler$1;
import io.primer.android.components.implementation.completion.DefaultPostTokenizationHandler$createManualDecisionHandler$1;
import io.primer.android.domain.PrimerCheckoutData;
import io.primer.android.domain.action.models.PrimerClientSession;
import io.primer.android.domain.error.models.PrimerError;
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData;
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.eclipse.paho.client.mqttv3.logging.JSR47Logger;

public final class MultiTypeHandler implements UriFetcherFactory, MqttActionListener, InsetsListener, PrimerHeadlessUniversalCheckoutListener, ModelLoaderFactory, ViewCommand, ActionHandler, FeatureSource, DescribedHandler, WebViewProviderAdapter {
	/**
	 * Values this class itself sets or checks are 1, 2, 11, 14, 16, 17, 18 and 19.
	 */
	public final byte type;
	public Object target;

	/**
	 * Leaves target null, so target must be assigned before any method that reads it.
	 */
	public MultiTypeHandler(byte type) {
		this.type = type;
	}

	public MultiTypeHandler() {
		this.type = 18;
		this.target = new StateRegistry();
	}

	public MultiTypeHandler(MainActivity mainActivity) {
		this.type = 17;
		LocationProvider locationProvider;
		// API 31 and above get LocationProviderApi31, older releases the base LocationProvider;
		// either is started before it is stored.
		if (Build.VERSION.SDK_INT >= 31) {
			locationProvider = new LocationProviderApi31(mainActivity);
		} else {
			locationProvider = new LocationProvider(mainActivity);
		}
		locationProvider.start();
		this.target = locationProvider;
	}

	public MultiTypeHandler(UUID uuid, int i, byte[] data, UUID[] uuids) {
		this.type = 11;
		this.target = uuid;
	}

	public MultiTypeHandler(JobHandle jobHandle) {
		this.type = 16;
		// Reading these makes sure their classes are initialised.
		JobStatus jobStatus = JobStatus.DEFAULT;
		JobPriority jobPriority = JobPriority.DEFAULT;
		this.target = jobHandle;
	}

	public MultiTypeHandler(Object target, byte type) {
		this.type = type;
		this.target = target;
	}

	public MultiTypeHandler(ArrayList arrayList) {
		this.type = 2;
		// Target is an unmodifiable view of the caller's list, so later changes made through
		// arrayList still show through it.
		this.target = Collections.unmodifiableList(arrayList);
	}

	@Override
	public final void onSuccess(ActionToken token) {
		// Reconnect attempt succeeded: log it with the client id, then stop the reconnect cycle on
		// the target client.
		MqttClientCore.log.fine("e83", "attemptReconnect", "501", new Object[]{((ActionTokenImpl) token).internalToken.client.clientId});
		MqttClientCore client = (MqttClientCore) this.target;
		client.comms.getClass();
		client.stopReconnectCycle();
	}

	@Override
	public final void onFailure(ActionToken token, Throwable th) {
		JSR47Logger jSR47Logger = MqttClientCore.log;
		jSR47Logger.fine("e83", "attemptReconnect", "502", new Object[]{((ActionTokenImpl) token).internalToken.client.clientId});
		// The shared delay doubles on each failure while it is below 128000; from 1000 it goes
		// 2000, 4000 and so on up to 128000, but 100000 would jump to 200000 and then stay there.
		int i = MqttClientCore.reconnectDelay;
		if (i < 128000) {
			MqttClientCore.reconnectDelay = i * 2;
		}
		jSR47Logger.fine("e83", "attemptReconnect:rescheduleReconnectCycle", "505", new Object[]{((MqttClientCore) this.target).clientId, String.valueOf(MqttClientCore.reconnectDelay)});
		// The timer is only read, and null-checked, while holding the shared reconnect lock.
		synchronized (MqttClientCore.reconnectLock) {
			((MqttClientCore) this.target).reconnectTimer.getClass();
		}
	}

	@Override
	public final void j(String str, DefaultPostResumeHandler$createManualDecisionHandler$1 decisionHandler) {
		str.getClass();
	}

	@Override
	public final void v() {
	}

	@Override
	public final void r(String str) {
		str.getClass();
	}

	@Override
	public final void n(PrimerCheckoutData primerCheckoutData) {
		// Completion here and failure in C both wrap their data in a result object and give it to
		// the same callback on the CheckoutCallbacks target; nothing happens when that callback is
		// null.
		CheckoutCallbacks callbacks = (CheckoutCallbacks) this.target;
		CompletedResult completedResult = new CompletedResult(primerCheckoutData);
		RewardsClickListener rewardsClickListener = callbacks.callback;
		if (rewardsClickListener != null) {
			rewardsClickListener.invoke(completedResult);
		}
	}

	@Override
	public final void u(ArrayList arrayList) {
	}

	@Override
	public final void z(PrimerCheckoutAdditionalInfo primerCheckoutAdditionalInfo) {
		primerCheckoutAdditionalInfo.getClass();
	}

	@Override
	public final void d(PrimerPaymentMethodTokenData primerPaymentMethodTokenData, DefaultPostTokenizationHandler$createManualDecisionHandler$1 decisionHandler) {
		primerPaymentMethodTokenData.getClass();
	}

	@Override
	public final void D(PrimerCheckoutAdditionalInfo primerCheckoutAdditionalInfo) {
		primerCheckoutAdditionalInfo.getClass();
	}

	@Override
	public final void A(PrimerClientSession primerClientSession) {
	}

	@Override
	public final void B(PrimerError primerError) {
		primerError.getClass();
	}

	@Override
	public final void C(PrimerError primerError, PrimerCheckoutData primerCheckoutData) {
		// The error is null-checked first, so a null error throws before any result is built or
		// delivered.
		primerError.getClass();
		CheckoutCallbacks callbacks = (CheckoutCallbacks) this.target;
		FailedResult failedResult = new FailedResult(primerError, primerCheckoutData);
		RewardsClickListener rewardsClickListener = callbacks.callback;
		if (rewardsClickListener != null) {
			rewardsClickListener.invoke(failedResult);
		}
	}

	@Override
	public final String toString() {
		switch (this.type) {
			case 1:
				SignatureFactory signatureFactory = SignatureFactory.INSTANCE;
				String description = ((JoinPointSignature) this.target).format();
				// "method-execution".substring(7) is "execution", so the result reads
				// execution(<formatted signature>).
				return new StringBuffer("method-execution".substring(7)).append("(").append(description).append(")").toString();
			default:
				return super.toString();
		}
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, RelativePadding relativePadding) {
		WindowInsetsImpl impl = windowInsetsCompat.impl;
		// Two inset masks are read: the first supplies top, bottom and one candidate per side, and
		// the second supplies a further candidate per side for the start edge.
		EdgeInsets insets = impl.getInsets(519);
		EdgeInsets extraInsets = impl.getInsets(128);
		NavigationRailView navigationRailView = (NavigationRailView) this.target;
		Boolean bool = navigationRailView.A;
		boolean applyStart = true;
		// For each edge, a non-null Boolean from the rail view decides whether insets are added;
		// when it is null, the view's fitsSystemWindows setting decides.
		if (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows()) {
			relativePadding.top += insets.top;
		}
		Boolean bool2 = navigationRailView.B;
		if (bool2 != null ? bool2.booleanValue() : navigationRailView.getFitsSystemWindows()) {
			relativePadding.bottom += insets.bottom;
		}
		Boolean bool3 = navigationRailView.C;
		if (bool3 == null) {
			applyStart = navigationRailView.getFitsSystemWindows();
		} else if (!bool3.booleanValue()) {
			applyStart = false;
		}
		// Start takes the larger of the two inset values on the physical side that start maps to:
		// right in RTL, left otherwise. For example, LTR with left 24 and extra left 40 adds 40.
		if (applyStart) {
			boolean isRtl = CompatUtils.isRtl(view);
			int left = insets.left;
			int extraLeft = extraInsets.left;
			int right = insets.right;
			int extraRight = extraInsets.right;
			if (isRtl) {
				relativePadding.start = Math.max(right, extraRight) + relativePadding.start;
			} else {
				relativePadding.start = Math.max(left, extraLeft) + relativePadding.start;
			}
		}
		// End is never adjusted; all four values are applied as relative padding and the insets
		// object is returned unchanged.
		view.setPaddingRelative(relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
		return windowInsetsCompat;
	}

	public final void onAudioSinkError(Exception exc) {
		ActionWrapper.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
		AudioEventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
		Handler handler = dispatcher.handler;
		// The error is logged in every case but only dispatched when the dispatcher has a handler;
		// the task is posted to that handler rather than run here.
		if (handler != null) {
			handler.post(new AudioEventTask(dispatcher, exc, (byte) 8));
		}
	}

	public final void removeChildAt(int i) {
		RecyclerView recyclerView = (RecyclerView) this.target;
		View childAt = recyclerView.getChildAt(i);
		// Detach notification and clearing the animation are skipped when no child exists at i,
		// but removeViewAt still runs.
		if (childAt != null) {
			recyclerView.dispatchChildDetached(childAt);
			childAt.clearAnimation();
		}
		recyclerView.removeViewAt(i);
	}

	@Override
	public final ModelLoader createModelLoader(LiveCheckService liveCheckService) {
		// Type 14 builds a resource loader over the target Resources, delegating to the
		// Uri-to-InputStream loader obtained from liveCheckService; every other type returns a
		// DirectModelLoader wrapping this handler.
		switch (this.type) {
			case 14:
				return new ResourceModelLoader((Resources) this.target, liveCheckService.buildLoader(Uri.class, InputStream.class));
			default:
				return new DirectModelLoader(this);
		}
	}

	@Override
	public final Call2 resolveUri(Uri uri) {
		return new ContentUriFetcher((ContentResolver) this.target, uri, (byte) 1);
	}

	@Override
	public final boolean handleScrollBack(View view) {
		boolean rtl;
		int i = this.type;
		boolean handled = true;
		// Every type except 19 treats the view as a ViewPager2, asks the target's pager to go one
		// page back, and returns true whether or not the move happens; type 19 does a swipe
		// dismissal instead.
		if (i != 19) {
			ViewPager2 viewPager2 = (ViewPager2) view;
			GateFlow gateFlow = (GateFlow) this.target;
			int currentItem = viewPager2.getCurrentItem() - 1;
			ViewPager2 viewPager22 = (ViewPager2) gateFlow.viewPager;
			if (viewPager22.I) {
				viewPager22.d(currentItem, true);
			}
			return true;
		}
		SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
		if (swipeDismissBehavior.w(view)) {
			if (view.getLayoutDirection() == 1) {
				rtl = true;
			} else {
				rtl = false;
			}
			byte direction = swipeDismissBehavior.v;
			// Slide the view out to the left or right depending on swipe direction and layout direction.
			boolean reversed = true;
			// reversed stays true for direction 0 in RTL or direction 1 in LTR; a 300 px wide view
			// is then shifted by -300, otherwise by +300.
			if ((direction != 0 || !rtl) && (direction != 1 || rtl)) {
				reversed = false;
			}
			int width = view.getWidth();
			if (reversed) {
				width = -width;
			}
			WeakHashMap weakHashMap = ViewCompatRegistry.viewMap;
			view.offsetLeftAndRight(width);
			// The view is pushed one width sideways and made fully transparent before the optional
			// dismiss callback runs.
			view.setAlpha(0.0F);
			StartCallback startCallback = swipeDismissBehavior.e;
			if (startCallback != null) {
				startCallback.onDismiss(view);
			}
		} else {
			// When the behavior's check on the view fails, the view is left untouched and false is
			// returned.
			handled = false;
		}
		return handled;
	}

	/**
	 * These four methods delegate to the provider factory in target; the three that return objects
	 * pass the raw result through CoroutineLauncher.castToInterface to get the typed boundary
	 * interface.
	 */
	@Override
	public final String[] getSupportedFeatures2() {
		return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
	}

	@Override
	public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
		return (WebViewProviderBoundaryInterface) CoroutineLauncher.castToInterface(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
	}

	@Override
	public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
		return (DropDataContentProviderBoundaryInterface) CoroutineLauncher.castToInterface(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getDropDataProvider());
	}

	@Override
	public final StaticsBoundaryInterface getStatics() {
		return (StaticsBoundaryInterface) CoroutineLauncher.castToInterface(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
	}
}
