/*
 * Stand-in for the ThreatMetrix SDK's TMXConfig (the SDK jar is not in this project): the fluent
 * setters GameServicesApplication calls, kept as plain values.
 */
package com.tortazo.threatmetrix;

import android.content.Context;

import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

/**
 * Fluent setters each store one value and return this, with the profile timeout converted to
 * milliseconds; only org id, server and context have getters.
 */
public class TMXConfig {
    private String orgId;
    private String fpServer;
    private Context context;
    private boolean registerForLocationServices;
    private TMXProfilingConnections profilingConnections;
    private long profileTimeoutMillis;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnections connections) {
        this.profilingConnections = connections;
        return this;
    }

    public TMXConfig setProfileTimeout(int timeout, TimeUnit unit) {
        this.profileTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getFPServer() {
        return fpServer;
    }

    public Context getContext() {
        return context;
    }
}
