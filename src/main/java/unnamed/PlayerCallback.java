/*
 * Receives player events, cancellations with a reason code, and progress given as a position plus
 * a fraction.
 */
package unnamed;

public interface PlayerCallback {
    void onEvent(int eventType);

    void onCancel(int reason);

    void onProgress(int position, float fraction);
}
