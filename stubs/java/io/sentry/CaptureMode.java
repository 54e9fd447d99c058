/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry;

/** Whether a replay is captured automatically or by hand. */
public enum CaptureMode {
    AUTO,
    MANUAL
}
