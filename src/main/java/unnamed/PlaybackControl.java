/*
 * Contract for a playback progress display: enabled state, position, buffered position, duration
 * in milliseconds, and a preferred update delay.
 */
package unnamed;

public interface PlaybackControl {

    void setEnabled(boolean enabled);

    void setPosition(long positionMs);

    void setBufferedPosition(long bufferedPositionMs);

    void setDuration(long durationMs);

    long getPreferredUpdateDelay();

}
