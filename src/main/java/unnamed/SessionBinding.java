/*
 * Registers the observer with the host as soon as the binding is built, and keeps both references.
 */
package unnamed;

public final class SessionBinding {
    public final ObserverHost connector;
    public fj2 callback;

    public SessionBinding(ObserverHost host, fj2 observer) {
        this.connector = host;
        this.callback = observer;
        host.register(observer);
    }
}
