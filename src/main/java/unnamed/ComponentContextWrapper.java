package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt's fragment context wrapper: the context and layout inflater of a fragment that carries a
 * hand-written Hilt component. It keeps the fragment until the fragment is destroyed, and hands
 * out an inflater cloned into itself.
 */
public final class ComponentContextWrapper extends ContextWrapper {
    private Fragment fragment;
    private LayoutInflater baseInflater;
    private LayoutInflater inflater;
    private final LifecycleEventObserver fragmentLifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The wrapper may outlive the fragment (a view may keep its context), so the
            // references are dropped here.
            ComponentContextWrapper.this.fragment = null;
            ComponentContextWrapper.this.baseInflater = null;
            ComponentContextWrapper.this.inflater = null;
        }
    };

    public ComponentContextWrapper(Context base, Fragment fragment) {
        super(Preconditions.checkNotNull(base));
        this.baseInflater = null;
        this.fragment = Preconditions.checkNotNull(fragment);
        this.fragment.getLifecycle().addObserver(fragmentLifecycleObserver);
    }

    public ComponentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(Preconditions.checkNotNull(Preconditions.checkNotNull(baseInflater).getContext()));
        this.baseInflater = baseInflater;
        this.fragment = Preconditions.checkNotNull(fragment);
        this.fragment.getLifecycle().addObserver(fragmentLifecycleObserver);
    }

    public Fragment getFragment() {
        Preconditions.checkNotNull(fragment, "The fragment has already been destroyed.");
        return fragment;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            inflater = baseInflater.cloneInContext(this);
        }
        return inflater;
    }
}
