package unnamed;

import com.dramenix.gameservices.MainActivity;

/**
 * Hilt's MainActivity_GeneratedInjector: the activity component (SettingsFactory) implements it,
 * and Hilt_MainActivity injects the activity's @Inject fields through it.
 */
public interface ComponentEntryPoint {
    void injectMainActivity(MainActivity activity);
}
