/*
 * Stand-in for an internal class of the AppsFlyer attribution SDK (com.appsflyer.internal), named
 * as the merged classes in unnamed/ call it (the served SDK has other internal names). Only the
 * called members; attribution is not rebuilt: nothing is sent anywhere.
 */
package com.appsflyer.internal;

/** Helper that hands tasks on to the SDK's executor. */
public class AFi1aSDK {
}
