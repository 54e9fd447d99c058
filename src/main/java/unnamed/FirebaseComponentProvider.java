/*
 * A Provider whose kind selects a fixed source: an empty set for 0, static ExecutorsRegistrar
 * getters for 1 to 4, and FirebaseMessaging getters for 5 and any other value. Every get call
 * invokes its source again, and nothing is cached here.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;

public final class FirebaseComponentProvider implements Provider {

    public final byte kind;

    public FirebaseComponentProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
           case 0:
            return Collections.EMPTY_SET;
           case 1:
            return ExecutorsRegistrar.f();
           case 2:
            return ExecutorsRegistrar.c();
           case 3:
            return ExecutorsRegistrar.h();
           case 4:
            return ExecutorsRegistrar.b();
           case 5:
            return FirebaseMessaging.l();
           default:
            return FirebaseMessaging.f();
        }
    }

}
