/*
 * Gets the application's component through EntryPoints, then takes a view model holding a retained
 * component from the activity's ViewModelStore. That view model is created, with a fresh
 * retainedComponent, only when the store has none. The activity component is then built from the
 * retained one for this activity instance and cached under a lock. After a configuration change,
 * the new activity gets a new manager and a new activity component but the same retained
 * component.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.EntryPoints;

/**
 * Hilt's ActivityComponentManager and ActivityRetainedComponentManager in one: builds the activity
 * component (SettingsFactory) of an activity from its retained component, which is kept in the
 * activity's ViewModelStore so that it survives configuration changes.
 */
public final class ActivityComponentManager implements GeneratedComponentHolder {
    private final Activity activity;
    private final Object lock = new Object();
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        // Double-checked so that createComponent runs once per manager even when threads race.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        // Fails fast when the application is missing or has no component; a null application means
        // the activity is not yet attached.
        if (!(activity.getApplication() instanceof GeneratedComponentHolder)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. "
                    + (activity.getApplication() == null ? "Did you try to access an injected field before the Activity was attached?" : "Found: " + activity.getApplication().getClass()));
        }
        ApplicationComponent appComponent = (ApplicationComponent) EntryPoints.get(activity.getApplication(), ComponentMarker.class);
        // Throws ClassCastException for an activity that is not a ComponentActivity, because the
        // ViewModelProvider below needs one as its store owner.
        ComponentActivity owner = (ComponentActivity) activity;
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                return modelClass.cast(new RetainedComponentViewModel(appComponent.retainedComponent()));
            }
        };
        // The factory runs only when the store holds no RetainedComponentViewModel yet; otherwise
        // the stored one is returned and its component reused.
        RetainedComponent retained = new ViewModelProvider(owner, factory).get(RetainedComponentViewModel.class).component;
        return retained.activityComponent(activity);
    }

    /**
     * Keeps the retained component across configuration changes.
     */
    public static final class RetainedComponentViewModel extends ViewModel {
        public final RetainedComponent component;

        RetainedComponentViewModel(RetainedComponent component) {
            this.component = component;
        }
    }
}
