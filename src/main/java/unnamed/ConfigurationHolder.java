/*
 * Mutable holder for one configuration session. It keeps the application context rather than the
 * one passed in, along with the settings, a fresh cache, a timeout defaulting to 15000 ms (15
 * seconds) and a state starting at INITIAL. Its flags start false and its listener null.
 */
package unnamed;

import android.content.Context;

public final class ConfigurationHolder {

    public final Context appContext;
    public final ConfigurationSettings settings;
    public boolean initialized;
    public ConfigurationListener listener;
    public boolean started;
    public ConfigurationState state;
    public long timeoutMillis;
    public final ConfigurationCache cache;

    public ConfigurationHolder(Context context, ConfigurationSettings settings) {
        // Using the application context keeps an Activity context from being held by this object.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.settings = settings;
        this.timeoutMillis = 15000L;
        this.cache = new ConfigurationCache();
        this.state = ConfigurationState.INITIAL;
    }
}
