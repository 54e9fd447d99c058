/*
 * Stand-in for an internal class of the AppsFlyer attribution SDK (com.appsflyer.internal), named
 * as the merged classes in unnamed/ call it (the served SDK has other internal names). Only the
 * called members; attribution is not rebuilt: nothing is sent anywhere.
 */
package com.appsflyer.internal;

/** Hands a queued request to the sender; here the request is dropped. */
public class AFe1uSDK {
    public static void n(AFe1sSDK state, AFe1zSDK request, AFe1uSDK sender) {
    }
}
