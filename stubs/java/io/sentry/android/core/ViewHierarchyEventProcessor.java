/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry.android.core;

import android.view.View;

import io.sentry.protocol.l0;

import java.util.List;

/** Captures a view hierarchy; the stand-in records one node per view and no children. */
public final class ViewHierarchyEventProcessor {
    private ViewHierarchyEventProcessor() {
    }

    public static l0 b(View view) {
        return new l0();
    }

    public static void a(View view, l0 node, List attachments) {
    }
}
