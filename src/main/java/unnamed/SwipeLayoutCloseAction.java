/*
 * A Function0 that calls d(true) on the held SwipeLayout and returns Unit. Both kind values take
 * the same path, so kind does not change the result.
 */
package unnamed;

import com.apachat.swipereveallayout.core.SwipeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeLayoutCloseAction implements Function0 {

    public final byte kind;
    public final SwipeLayout layout;

    public SwipeLayoutCloseAction(SwipeLayout swipeLayout, byte kind) {
        this.kind = kind;
        this.layout = swipeLayout;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        SwipeLayout layout = this.layout;
        switch (kind) {
            case 0:
                layout.d(true);
                return Unit.INSTANCE;
            default:
                layout.d(true);
                return Unit.INSTANCE;
        }
    }
}
