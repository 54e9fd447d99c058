/*
 * Stand-in for an internal class of the AppsFlyer attribution SDK (com.appsflyer.internal), named
 * as the merged classes in unnamed/ call it (the served SDK has other internal names). Only the
 * called members; attribution is not rebuilt: nothing is sent anywhere.
 */
package com.appsflyer.internal;

/** An outlined call whose target the shrinker removed; it does nothing. */
public final class q {
    private q() {
    }

    public static void e() {
    }
}
