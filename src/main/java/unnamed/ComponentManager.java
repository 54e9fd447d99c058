package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.Hilt_GameServicesApplication;

/**
 * Lazily builds a single component per owner: the application when switchId is 0, a fragment
 * otherwise.
 */
public final class ComponentManager implements pw1 {

    public final Object lock;
    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see the reference before the component is fully built.
     */
    public volatile ow1 component;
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
     * Peels ContextWrapper layers until it reaches an Activity or a context that is not a wrapper.
     * An Activity is kept even though it is itself a ContextWrapper.
     */
    public static final Context unwrapContext(Context context) {
        while (true) {
            if (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }

            return context;
        }
    }

    @Override
    public final Object a() {
        byte switchId = this.switchId;
        switch (switchId) {
            case 0:
                // The unlocked check is the fast path. The check inside the lock ensures only one
                // thread builds the component.
                if (this.component == null) {
                    Object lock = this.lock;
                    synchronized (lock) {
                        if (this.component == null) {
                            ApplicationHolder holder = (ApplicationHolder) this.owner;
                            AppContextModule module = new AppContextModule((Hilt_GameServicesApplication) holder.application, (byte) 0);
                            this.component = new kp0(module);
                        }
                    }
                }

                return this.component;
            default:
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

    public hp0 createComponent() {
        Fragment fragment = (Fragment) this.owner;
        // Without a host, ConfigErrorHandler.throwNullPointer is called with the attach message.
        if (fragment.getHost() != null) {
            boolean hostIsEntryPoint = fragment.getHost() instanceof GeneratedComponentHolder;

            dz2.e(hostIsEntryPoint, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getHost().getClass());
            ActivityScopeComponent activityComponent = (ActivityScopeComponent) (FragmentEntryPoint) vx1.q(fragment.getHost(), FragmentEntryPoint.class);
            kp0 appComponent = activityComponent.appComponent;
            ActivityScopeComponent activityScope = activityComponent.activityComponent;
            // The fragment component is built from the host's app and activity components, so it
            // shares their scope.
            return new hp0(appComponent, activityScope);
        } else {
            ConfigErrorHandler.throwNullPointer("Hilt Fragments must be attached before creating the component.");
            return null;
        }
    }
}
