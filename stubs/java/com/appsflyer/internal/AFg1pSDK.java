/*
 * Stand-in for an internal class of the AppsFlyer attribution SDK (com.appsflyer.internal), named
 * as the merged classes in unnamed/ call it (the served SDK has other internal names). Only the
 * called members; attribution is not rebuilt: nothing is sent anywhere.
 */
package com.appsflyer.internal;

import android.content.Context;

/** The SDK's background service step; here it sends nothing. */
public class AFg1pSDK {
    public static void a(AFg1pSDK service, AFh1eSDK sender, Context context) {
    }
}
