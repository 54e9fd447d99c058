/*
 * Callback that stores the boolean passed to onResult in the tracker's stoppedFlag field.
 */
package app.telemetry;

class ResultListener implements ResultHost.ResultCallback {
    final FocusTracker focusTracker;

    public ResultListener(FocusTracker focusTracker) {
        this.focusTracker = focusTracker;
    }

    @Override
    public void onResult(boolean pendingStop) {
        this.focusTracker.stoppedFlag = pendingStop;
    }
}
