/*
 * Callback that receives either a failure or a result for a RequestKey, together with the call and
 * its ResultSource.
 */
package unnamed;

public interface RequestCallback {
    void onFailure(RequestKey key, Exception error, Call2 call, ResultSource source);

    void onResult(RequestKey key, Object data, Call2 call, ResultSource source, RequestKey attemptedKey);
}
