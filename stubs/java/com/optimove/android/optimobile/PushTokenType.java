/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. It replaces the SDK class of the same name with only the members the app calls;
 * it keeps the install's user association and push token in the app's private preferences and
 * talks to no server.
 */
package com.optimove.android.optimobile;

public enum PushTokenType {
    FCM,
    HMS
}
