/*
 * Stand-in for the ThreatMetrix SDK's TMXProfilingHandle (the SDK jar is not in this project): the
 * handle of one profile, with its result (status and session id). sendLandaLioData and cancel only
 * record that they were called; no behaviour data is collected or sent.
 */
package com.tortazo.threatmetrix;

public class TMXProfilingHandle {
    private final String sessionId;
    private volatile boolean cancelled;
    private volatile boolean dataSent;

    TMXProfilingHandle(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void sendLandaLioData() {
        dataSent = true;
    }

    public boolean isDataSent() {
        return dataSent;
    }

    public static class Result {
        private final TMXStatusCode status;
        private final String sessionId;

        public Result(TMXStatusCode status, String sessionId) {
            this.status = status;
            this.sessionId = sessionId;
        }

        public TMXStatusCode getStatus() {
            return status;
        }

        public String getSessionID() {
            return sessionId;
        }
    }
}
