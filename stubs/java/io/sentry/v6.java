/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry;

import io.sentry.protocol.w;

/** The trace context written with a cached envelope; z names where its sampling came from. */
public class v6 {
    public final w traceId;
    public final x6 spanId;
    public final String operation;
    public final String parentSpan;
    public String z;

    public v6(w traceId, x6 spanId, String operation, String parentSpan) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
        this.parentSpan = parentSpan;
    }
}
