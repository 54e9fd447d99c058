package unnamed;

import android.app.Application;

/**
 * The application whose singleton component ComponentManager builds (Hilt's ComponentSupplier of
 * the application component manager).
 */
public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
