/*
 * Packs one of three deferred jobs into a single Runnable, chosen by the type byte, with five
 * untyped slots whose meaning depends on that byte. Type 0 evaluates two resource-based predicates
 * and passes them, with the activity window and view, to an edge-to-edge helper. Type 1 either
 * propagates a finished future or forwards a cancellation. Any other type captures a Sentry view
 * hierarchy from a root view. run casts each slot back to the type its case expects, so a caller
 * must fill the slots to match the type byte.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.util.concurrent.ListenableFuture;

import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class DeferredViewTask implements Runnable {
    public final byte type;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object host;
    public final Object view;

    /**
     * Builds the view-hierarchy capture task, which the default branch of run handles. The root
     * view goes into the view slot and the logger into host.
     */
    public DeferredViewTask(
            AtomicReference rootReference,
            View rootView,
            List attachments,
            CountDownLatch latch,
            ILogger logger) {
        type = 2;
        this.primary = rootReference;
        this.view = rootView;
        this.secondary = attachments;
        this.tertiary = latch;
        this.host = logger;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                EdgeToEdgeHelper helper = (EdgeToEdgeHelper) primary;
                ColorProvider lightScrim = (ColorProvider) secondary;
                ColorProvider darkScrim = (ColorProvider) tertiary;
                AppCompatActivity activity = (AppCompatActivity) host;
                View view = (View) this.view;
                Window window = activity.getWindow();
                ColorProvider predicate = lightScrim;
                Resources resources1 = view.getResources();
                // Both scrim providers are invoked against the view's resources inside run, so the
                // two booleans reflect the configuration at the moment the task runs, not when it
                // was created.
                boolean isLightScrimPredicate = ((Boolean) predicate.provider.invoke(resources1)).booleanValue();
                Function1 function2 = darkScrim.provider;
                Resources resources2 = view.getResources();
                helper.apply(lightScrim, darkScrim, window, view, isLightScrimPredicate, ((Boolean) function2.invoke(resources2)).booleanValue());
                break;
            }
            case 1: {
                BaseFuture futureSource = (FutureSource) primary;
                BaseFuture futureSetter = (FutureSetter) secondary;
                ListenableFuture futureToPropagateTo = (ListenableFuture) tertiary;
                Future future = (ListenableFuture) host;
                AtomicReference atomicReference = (SequencedExecutorState) view;
                // When the source future has finished, the setter future is tied to the future to
                // propagate to. Otherwise, a cancelled host future is forwarded to the source.
                if (futureSource.isDone()) {
                    futureSetter.setFuture(futureToPropagateTo);
                } else if (future.isCancelled()) {
                    int sequence = SequencedExecutorState.sequence;
                    // The compare-and-set succeeds only while the shared state is still NOT_RUN,
                    // so a task whose state has already moved on is not cancelled.
                    if (atomicReference.compareAndSet(FutureState.NOT_RUN, FutureState.CANCELLED)) {
                        futureSource.cancel(false);
                    }
                }
                break;
            }
            default: {
                AtomicReference rootReference = (AtomicReference) primary;
                View rootView = (View) view;
                List attachments = (List) secondary;
                CountDownLatch latch = (CountDownLatch) tertiary;
                ILogger logger = (ILogger) host;
                try {
                    // The root node's window list is sized for the single root view that is added
                    // below.
                    ArrayList windows = new ArrayList<>(1);
                    io.sentry.protocol.k0 root = new io.sentry.protocol.k0("android_view_system", windows);
                    io.sentry.protocol.l0 viewNode = ViewHierarchyEventProcessor.b(rootView);
                    windows.add(viewNode);
                    ViewHierarchyEventProcessor.a(rootView, viewNode, attachments);
                    // The result is stored before the latch is counted down, so a thread that
                    // returns from waiting on the latch sees it.
                    rootReference.set(root);
                    latch.countDown();
                } catch (Throwable error) {
                    logger.d(io.sentry.i5.ERROR, "Failed to process view hierarchy.", error);
                }
            }
        }
    }

    /**
     * General constructor used for types 0 and 1. Note that its slot order differs from the
     * parameter order of the view-hierarchy constructor.
     */
    public DeferredViewTask(Object primary, Object secondary, Object tertiary, Object host, Object view, byte type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.host = host;
        this.view = view;
    }
}
