package com.dramenix.gameservices;

import android.app.Application;

import androidx.annotation.CallSuper;

import unnamed.ApplicationComponent;
import unnamed.ApplicationHolder;
import unnamed.ComponentManager;
import unnamed.GeneratedComponentHolder;

/**
 * Hilt's generated base of GameServicesApplication, by hand: owns the singleton component (built
 * by ComponentManager) and injects the application's @Inject fields at the start of onCreate.
 */
public abstract class Hilt_GameServicesApplication extends Application implements GeneratedComponentHolder {
    private boolean injected = false;
    private final ComponentManager componentManager = new ComponentManager(new ApplicationHolder(this));

    public final ComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((ApplicationComponent) generatedComponent()).injectGameServicesApplication((GameServicesApplication) this);
        }
    }
}
