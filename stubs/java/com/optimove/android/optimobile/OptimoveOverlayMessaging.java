/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. Only the members the merged classes in unnamed/ call, under the names they use;
 * it fetches nothing from a server.
 */
package com.optimove.android.optimobile;

/** Overlay messages; the stand-in shows none. */
public class OptimoveOverlayMessaging {
    public static void d(OptimoveOverlayMessaging messaging) {
    }
}
