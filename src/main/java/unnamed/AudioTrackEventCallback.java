/*
 * Forwards AudioTrack stream events to the listeners of source.sink, always with -1 as the first
 * sendEvent argument. Data requests and tear-down both send a Logger3 built from byte 3, and the
 * end of presentation sends one built from byte 4.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackEventCallback extends AudioTrack.StreamEventCallback {
   public final StreamEventRegistration source;

   public AudioTrackEventCallback(StreamEventRegistration source) {
      this.source = source;
   }

   public final void onDataRequest(AudioTrack track, int size) {
      this.source.sink.listeners.sendEvent(-1, new Logger3((byte) 3));
   }

   public final void onPresentationEnded(AudioTrack track) {
      this.source.sink.listeners.sendEvent(-1, new Logger3((byte) 4));
   }

   public final void onTearDown(AudioTrack track) {
      this.source.sink.listeners.sendEvent(-1, new Logger3((byte) 3));
   }
}
