package unnamed;

/**
 * Immutable bundle of an action source, a forwarding callback and a screen listener, set once in
 * the constructor.
 */
public final class ScreenState {

    public final ActionSource source;
    public final ForwardingCallback options;
    public final ScreenListener listener;

    public ScreenState(ActionSource source, ForwardingCallback options, ScreenListener listener) {
        this.source = source;
        this.options = options;
        this.listener = listener;
    }
}
