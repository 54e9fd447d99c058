/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.users;

public class KMUser {
    private String userId;
    private String displayName;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
