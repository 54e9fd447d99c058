/*
 * Stand-in for the ThreatMetrix SDK's TMXProfiling (the SDK jar is not in this project; its
 * internals in app/logging are not compiled yet). init checks the configuration the way the SDK
 * requires it (org id, server and context set); profile answers TMX_OK with a new session id on a
 * background thread, as the SDK completes asynchronously. Nothing is collected or sent.
 */
package com.tortazo.threatmetrix;

import java.util.UUID;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private volatile TMXConfig config;

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        if (config == null || config.getOrgId() == null || config.getFPServer() == null || config.getContext() == null) {
            throw new IllegalArgumentException("TMXConfig needs an org id, a server and a context");
        }
        this.config = config;
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, final TMXEndNotifier notifier) {
        final boolean ready = config != null;
        final TMXProfilingHandle handle = new TMXProfilingHandle(ready ? UUID.randomUUID().toString().replace("-", "") : null);
        Thread worker = new Thread(() -> {
            if (handle.isCancelled()) {
                return;
            }
            notifier.complete(new TMXProfilingHandle.Result(ready ? TMXStatusCode.TMX_OK : TMXStatusCode.TMX_NotYet, handle.getSessionID()));
        }, "tmx-profile");
        worker.setDaemon(true);
        worker.start();
        return handle;
    }

    public void scanPackages() {
    }
}
