/*
 * Stand-in for the ThreatMetrix SDK's TMXProfilingConnections (the SDK jar is not in this project;
 * its in-tree internals, app/logging2's TmxHttpClient and friends, are not compiled yet): the four
 * fluent setters GameServicesApplication calls, kept as plain values.
 */
package com.tortazo.threatmetrix.tmxprofilingconnections;

import java.util.concurrent.TimeUnit;

public class TMXProfilingConnections {
    private String[] certificateHashes = new String[0];
    private String[] subjectPublicKeyInfoHashes = new String[0];
    private long connectionTimeoutMillis;
    private int retryTimes;

    public TMXProfilingConnections setCertificateHashes(String... hashes) {
        this.certificateHashes = hashes;
        return this;
    }

    public TMXProfilingConnections setSubjectPublicKeyInfoHashes(String... hashes) {
        this.subjectPublicKeyInfoHashes = hashes;
        return this;
    }

    public TMXProfilingConnections setConnectionTimeout(int timeout, TimeUnit unit) {
        this.connectionTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public TMXProfilingConnections setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }
}
