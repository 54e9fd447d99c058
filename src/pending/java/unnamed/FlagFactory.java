package unnamed;

import androidx.lifecycle.SavedStateHandle;

/**
 * Hilt's ViewModelComponent builder (ViewModelCBuilder): built by SettingsFactory.buildFlagMap()
 * from the singleton and retained components; each view model asked of the factory gets a new
 * view-model component with its own SavedStateHandle.
 */
public final class FlagFactory {
    /**
     * The value every key of the view-model key map is mapped to.
     */
    public static final Object FLAG_DEFAULT = Boolean.TRUE;

    public final ApplicationComponent appComponent;
    public final RetainedComponent retainedComponent;
    // R8's tag for the merged class; not read.
    public final byte kind;
    private SavedStateHandle savedStateHandle;

    public FlagFactory(ApplicationComponent appComponent, RetainedComponent retainedComponent, byte kind) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.kind = kind;
    }

    public FlagFactory savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = java.util.Objects.requireNonNull(handle);
        return this;
    }

    public ViewModelComponent build() {
        if (savedStateHandle == null) {
            throw new IllegalStateException(SavedStateHandle.class.getCanonicalName() + " must be set");
        }
        return new ViewModelComponent(appComponent, retainedComponent, savedStateHandle);
    }
}
