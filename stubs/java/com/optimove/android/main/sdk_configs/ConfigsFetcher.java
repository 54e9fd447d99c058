/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. Only the members the merged classes in unnamed/ call, under the names they use;
 * it fetches nothing from a server.
 */
package com.optimove.android.main.sdk_configs;

import com.optimove.android.main.sdk_configs.configs.Configs;

/** Fetches the tenant configuration; offline there is none, so every fetch reports an error. */
public class ConfigsFetcher {
    public interface ConfigsListener {
        void j(Configs configs);
    }

    public interface ConfigsErrorListener {
        void b(String error);
    }

    private ConfigsListener listener;

    public void c(ConfigsListener configsListener, ConfigsErrorListener errorListener) {
        listener = configsListener;
        errorListener.b("the configuration can't be fetched on this device");
    }

    /** Hands a configuration to the listener of the last fetch. */
    public void d(Configs configs) {
        if (listener != null) {
            listener.j(configs);
        }
    }
}
