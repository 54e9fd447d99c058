/*
 * Stand-in for the ThreatMetrix SDK's TMXEndNotifier (the SDK jar is not in this project): called
 * once when a profile finishes.
 */
package com.tortazo.threatmetrix;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
