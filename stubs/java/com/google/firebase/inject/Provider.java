/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes call, and analytics/messaging are not rebuilt here: this class has
 * only the members the app calls and talks to no server.
 */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
