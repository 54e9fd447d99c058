/*
 * Holds one lazily built dependency component for either an application holder or a Fragment,
 * chosen by which constructor ran and recorded in switchId. generatedComponent() creates the
 * component on first call with double-checked locking and returns the same instance afterwards.
 * For the application case it builds an ApplicationComponent from an AppContextModule. For the
 * Fragment case createComponent() reads the host activity's entry point and combines its two parts
 * into a FragmentComponent. So the fragment must already be attached when the component is first
 * requested.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.Hilt_GameServicesApplication;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.Preconditions;

public final class ComponentManager implements GeneratedComponentHolder {

    /**
     * Each manager has its own lock, so building one component never blocks another manager.
     */
    public final Object lock;
    /**
     * Volatile so that the unsynchronized null check in generatedComponent() sees a fully
     * constructed component once another thread has set it.
     */
    public volatile Object component;
    public final Object owner;
    // 0: application component, otherwise fragment component
    public final byte switchId;

    public ComponentManager(ApplicationHolder application) {
        this.switchId = 0;
        this.lock = new Object();
        this.owner = application;
    }

    public ComponentManager(Fragment fragment) {
        this.switchId = 1;
        this.lock = new Object();
        this.owner = fragment;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper, and returns that context. If no Activity is in the chain, the innermost non-wrapper
     * context is returned rather than null.
     */
    public static final Context findActivity(Context context) {
        while (true) {
            if (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }

            return context;
        }
    }

    @Override
    public final Object generatedComponent() {
        byte switchId = this.switchId;
        switch (switchId) {
            case 0:
                // The first check skips the lock once the component exists. The second check,
                // inside the lock, stops two threads that both saw null from each building a
                // component.
                if (this.component == null) {
                    Object lock = this.lock;
                    synchronized (lock) {
                        if (this.component == null) {
                            ApplicationHolder holder = (ApplicationHolder) this.owner;
                            // The cast fails with ClassCastException if the holder's application
                            // is not a Hilt_GameServicesApplication.
                            AppContextModule module = new AppContextModule((Hilt_GameServicesApplication) holder.application, (byte) 0);
                            this.component = new ApplicationComponent(module);
                        }
                    }
                }

                return this.component;
            default:
                // Any switchId other than 0 takes this branch, which only the Fragment constructor
                // sets.
                if (this.component == null) {
                    Object lock = this.lock;
                    synchronized (lock) {
                        if (this.component == null) {
                            this.component = this.createComponent();
                        }
                    }
                }

                return this.component;
        }
    }

    /**
     * The host must implement GeneratedComponentHolder, or checkState throws IllegalStateException
     * naming the host class. The entry point returned for the host is cast to SettingsFactory, and
     * its dependencyA and self fields become the new component's two inputs.
     */
    public FragmentComponent createComponent() {
        Fragment fragment = (Fragment) this.owner;
        // Without a host, a NullPointerException is thrown with the attach message.
        if (fragment.getHost() != null) {
            boolean hostIsEntryPoint = fragment.getHost() instanceof GeneratedComponentHolder;

            Preconditions.checkState(hostIsEntryPoint, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getHost().getClass());
            SettingsFactory activityComponent = (SettingsFactory) (InjectorEntryPoint) EntryPoints.get(fragment.getHost(), InjectorEntryPoint.class);
            ApplicationComponent appComponent = activityComponent.dependencyA;
            SettingsFactory activityScope = activityComponent.self;
            return new FragmentComponent(appComponent, activityScope);
        } else {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
    }
}
