/*
 * Adapts the platform back-invoked callback to one of four handler types, chosen by a kind byte.
 * The adaptee is stored as Object and cast on each call.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAdapter
        implements OnBackInvokedCallback {

    public final byte kind;
    public final Object adaptee;

    public BackInvokedAdapter(Object adaptee,
                              byte kind) {
        super();
        this.kind = kind;
        this.adaptee = adaptee;
    }

    public final void onBackInvoked() {
        // The kind must match the adaptee's real type: 0 expects a ListenerRecord, 1 a
        // Dismissible, 2 a BackCancelHandler, and any other value a FutureTaskWrapper. A mismatch
        // fails with ClassCastException when back is invoked.
        switch (this.kind) {
            case 0:
                ((ListenerRecord) this.adaptee).notifyBack();
                return;
            case 1:
                ((Dismissible) this.adaptee).dismiss();
                return;
            case 2:
                ((BackCancelHandler) this.adaptee).cancel();
                return;
            default:
                ((FutureTaskWrapper) this.adaptee).run();
        }
    }
}
