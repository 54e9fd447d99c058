/*
 * Declares what a collector must offer: it extends ActivityLifecycleCallbacks, so an
 * implementation can be registered with an Application to receive activity lifecycle events, and
 * it adds methods for collection, data, keyboard targets, overlays, page naming and configuration.
 */
package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;

public interface CollectionController
        extends Application.ActivityLifecycleCallbacks
{
    void clearCurrentKeyboardTarget( final String keyboardTargetID, final Activity activity );

    void clearRegistrations( final Activity activity );

    void setConnector( final ILandaLioConnector connector );

    void setChunkConnector( final ILandaLioChunkConnector connector );

    boolean dismissOverlayViewGroup( final Activity activity );

    /**
     * Takes and returns the same BehaviorTracker type as setConfig, so a value read here can be
     * passed back.
     */
    BehaviorTracker getConfig();

    String getData( final Activity activity );

    void keyboardTargetTextChanged( final String keyboardTargetID,
                                    final String viewTag,
                                    final String currentContents,
                                    final Activity optionalCaller );

    /**
     * Keyboard targets are named by string IDs, the same IDs that the set, clear and text-changed
     * methods take.
     */
    void registerKeyboardTarget( final String keyboardTargetID,
                                 final boolean isSecure,
                                 final boolean listenOnly,
                                 final Activity optionalCaller );

    void resetCounters();

    void resetData( final Activity activity );

    void sendData( final Activity activity );

    void setConfig( final BehaviorTracker config );

    void setCurrentKeyboardTarget( final String keyboardTargetID, final Activity optionalCaller );

    void setJourneyId( final String id );

    boolean setOverlayViewGroup( final Activity activity, final ViewGroup viewGroup );

    void setPageName( final Activity activity, final String pageName );

    void startCollection( final Activity activity );

    void stopCollection();
}
