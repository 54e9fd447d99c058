package unnamed;

import android.content.Context;

/**
 * Hilt's ApplicationContextModule: holds the application context that the singleton component
 * hands to its bindings ({@code component.contextHolder.context}).
 */
public final class AppContextModule {
    public final Context context;
    // R8's tag for the merged class; only 0 (the application context) is used.
    public final byte kind;

    public AppContextModule(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
