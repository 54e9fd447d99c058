/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.sessions;

/** The sessions component; its module's providers give nothing here. */
public interface FirebaseSessionsComponent {
    final class MainModule {
        private MainModule() {
        }

        public static final class Companion {
            private Companion() {
            }

            public static Object c(Object sessionsArgument) {
                return null;
            }

            public static Object d(SessionDataSerializer serializer, Object storage) {
                return null;
            }
        }
    }
}
