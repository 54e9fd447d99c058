/*
 * Three playback phases, with ordinals 0 to 2 in declared order: Idle, Preload, Play.
 */
package unnamed;

public enum PlaybackState {
    Idle,
    Preload,
    Play
}
