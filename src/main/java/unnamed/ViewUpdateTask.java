/*
 * Runnable that performs one of three small view updates, chosen by the type byte, using one
 * boolean flag and one target. Type 0 refreshes every adapter item, type 1 pushes a flag change to
 * a controller, and any other type scrolls a games list to the top.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dramenix.gameservices.feature.games.ui.GamesFragment;

public final class ViewUpdateTask implements Runnable {
    public final byte type;
    public final boolean flag;
    public final Object target;

    /**
     * Builds the controller-flag task, which is type 1.
     */
    public ViewUpdateTask(ControllerHolder controllerState, boolean enabled) {
        type = 1;
        this.target = controllerState;
        this.flag = enabled;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ItemAdapter adapter = (ItemAdapter) this.target;
                // A false flag makes this case a no-op, and the refresh covers positions 0 through
                // itemCount - 1.
                if (this.flag) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
                break;
            }
            case 1: {
                ControllerState state = ((ControllerHolder) this.target).controller;
                String info = PlatformUtil.INFO;

                ControllerImpl controller = state.impl;
                // An event is posted only when the stored flag actually changes, so repeated runs
                // with the same value post once. The message is sent under code 23 and carries the
                // new flag.
                if (controller.flagEnabled != this.flag) {
                    controller.flagEnabled = this.flag;
                    ListenerEventQueue eventproducer = controller.eventDispatcher;
                    EventMessage message = new EventMessage((byte) 1, this.flag);
                    final int what = 23;
                    eventproducer.post(what, message);
                }

                break;
            }
            default: {
                GamesFragment fragment = (GamesFragment) this.target;
                if (this.flag) {
                    AppServiceHub binding = fragment.binding;
                    // Without a binding there is no list to scroll, so nothing happens.
                    if (binding != null) {
                        ((RecyclerView) binding.queue).scrollToPosition(0);
                    }
                }
            }
        }
    }

    /**
     * General constructor for types 0 and 2. Any type other than 0 and 1 runs the fragment branch.
     */
    public ViewUpdateTask(boolean flag, Object target, byte type) {
        this.type = type;
        this.flag = flag;
        this.target = target;
    }
}
