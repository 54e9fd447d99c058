/*
 * Gets the activity's component lazily from one ActivityComponentManager. It injects
 * MainActivity's fields from that component when the context-available callback registered in the
 * constructor fires. Injection and any later generatedComponent lookup go through the same
 * manager, so they see one component. View models come from a factory that wraps the activity's
 * default one.
 */
package com.dramenix.gameservices;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityComponentManager;
import unnamed.ComponentEntryPoint;
import unnamed.GeneratedComponentHolder;
import unnamed.ViewModelFactoryProvider;

/**
 * Hilt's generated base of MainActivity, by hand: the activity's component comes from
 * ActivityComponentManager, its @Inject fields are set as soon as a context is available (before
 * onCreate), and its view models come from the Hilt view-model factory.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected Hilt_MainActivity() {
        super();
        // AndroidX ComponentActivity sends context-available callbacks from inside its onCreate,
        // so injection happens during MainActivity's super.onCreate call, before any code that
        // follows it.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops, so fields are injected at most once per
        // instance.
        if (!injected) {
            injected = true;
            ((ComponentEntryPoint) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    /**
     * The platform's default factory is passed to ViewModelFactoryProvider.activityFactory
     * together with this activity, and view-model lookups without an explicit factory go through
     * the result.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
