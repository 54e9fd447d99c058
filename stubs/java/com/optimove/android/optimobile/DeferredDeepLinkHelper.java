/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. Only the members the merged classes in unnamed/ call, under the names they use;
 * it fetches nothing from a server.
 */
package com.optimove.android.optimobile;

import android.content.Context;

/** Looks up a deferred deep link for a fresh install; here there is none to find. */
public class DeferredDeepLinkHelper {
    public static void a(DeferredDeepLinkHelper helper, Context context) {
    }
}
