/*
 * One consumer type whose kind byte chooses the action. Kinds 0, 1 and 2 apply an incoming
 * Typeface to an AppCompat button, edit text or text view through their static helpers. Any other
 * kind sends a WindowLayoutState into an event queue.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public final class TypefaceApplier implements ValueConsumer {
    public final Object target;
    public final byte kind;

    public TypefaceApplier(Object target, byte type) {
        kind = type;
        this.target = target;
    }

    @Override
    public final void accept(Object update) {
        byte kind = this.kind;
        Object receiver = this.target;
        // The target and update must match the kind, or a cast throws ClassCastException; for
        // example, kind 2 needs an AppCompatTextView and a Typeface.
        switch (kind) {
            case 0:
                AppCompatButton.a((AppCompatButton) receiver, (Typeface) update);
                return;
            case 1:
                AppCompatEditText.a((AppCompatEditText) receiver, (Typeface) update);
                return;
            case 2:
                AppCompatTextView.access$1301((AppCompatTextView) receiver, (Typeface) update);
                return;
            default:
                {
                    EventChannel channel = (EventQueue) receiver;
                    WindowLayoutState layoutState = (WindowLayoutState) update;
                    channel.send(layoutState);
                    return;
                }
        }
    }
}
