/*
 * Playback control contract built on Media3 formats and track groups; reset and release do nothing
 * by default, so implementers override them only when needed.
 */
package unnamed;

public interface MediaPlaybackControl {
    default void reset() {
    }

    default void release() {
    }

    androidx.media3.common.TrackGroup getFormat();

    void setMuted(boolean muted);

    androidx.media3.common.Format getTrack(int trackIndex);

    void prepare();

    int getSampleCount(int trackIndex);

    void stop();

    int getPosition();

    androidx.media3.common.Format getCurrentFormat();

    void setVolume(float volume);

    int getOffset(int trackIndex);

    int length();
}
