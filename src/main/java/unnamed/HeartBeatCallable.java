/*
 * Callable that runs one of two static routines on a DefaultHeartBeatController, chosen once by
 * the final mode byte. Mode 0 runs a and any other value runs d. The routine's return value
 * becomes the call result, and IOException or JSONException propagate to the caller.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
   public final DefaultHeartBeatController controller;
   public final byte mode;

   public HeartBeatCallable(DefaultHeartBeatController controller, byte mode) {
      super();
      this.mode = mode;
      this.controller = controller;
   }

    @Override
    public final Object call() throws IOException, JSONException {
        byte mode = this.mode;
      DefaultHeartBeatController controller = this.controller;
        return switch (mode) {
            case 0 -> DefaultHeartBeatController.a(controller);
            default -> DefaultHeartBeatController.d(controller);
        };
    }
}
