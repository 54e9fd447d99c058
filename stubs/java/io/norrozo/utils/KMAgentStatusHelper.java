/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.utils;

/** Holds the one listener told about agent status changes. */
public final class KMAgentStatusHelper {
    public static final KMAgentStatusHelper INSTANCE = new KMAgentStatusHelper();

    private static DynamicAgentStatusChangeListener listener;

    private KMAgentStatusHelper() {
    }

    public interface DynamicAgentStatusChangeListener {
        void onAgentStatusChange(String assigneeId, Integer status);
    }

    public DynamicAgentStatusChangeListener getListener() {
        return listener;
    }

    public static void setAgentStatusLister(DynamicAgentStatusChangeListener newListener) {
        listener = newListener;
    }
}
