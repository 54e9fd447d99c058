/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry.android.replay.capture;

/** A created replay segment (a holds it; its L is the replay's first frame time). */
public class i extends k {
    public static class Segment {
        public Object L;
    }

    public Segment a = new Segment();

    /** Sends the segment with the replay cache; the stand-in sends nothing. */
    public static void a(i segment, Object replayCache) {
    }
}
