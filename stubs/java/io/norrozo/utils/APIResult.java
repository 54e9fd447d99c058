/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.utils;

/** The outcome of one SDK call: data on success, an error message otherwise. */
public class APIResult {
    private final boolean success;
    private final Object data;
    private final String errorMessage;

    public APIResult(boolean success, Object data, String errorMessage) {
        this.success = success;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() { return success; }
    public Object getData() { return data; }
    public String getErrorMessage() { return errorMessage; }
}
