package unnamed;

import android.app.Activity;

/**
 * The activity-retained component (Dagger's ActivityRetainedCImpl): one per activity, kept across
 * configuration changes by ActivityComponentManager. It builds the activity component
 * (SettingsFactory) and, through FlagFactory, the view-model components.
 */
public final class RetainedComponent implements ComponentMarker {
    public final ApplicationComponent appComponent;
    public final RetainedComponent self = this;

    public RetainedComponent(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Hilt's ActivityComponent builder: a new activity component for each activity instance.
     */
    public SettingsFactory activityComponent(Activity activity) {
        activity.getClass();
        return new SettingsFactory(appComponent, this);
    }
}
