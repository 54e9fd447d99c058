/*
 * Supplies one shared registry instance, created lazily with double-checked locking on the class
 * and a volatile field. The first caller looks up the full registry class and calls its static
 * getEmptyRegistry through reflection. If that class is absent, the call throws or it returns
 * null, EMPTY is used instead. The result is stored in instance, so later calls return it without
 * locking.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ProtoRegistry {

    public static volatile ProtoRegistry instance;

    public static final ProtoRegistry EMPTY;

    static {
        ProtoRegistry registry = new ProtoRegistry();
        Map extensions = Collections.EMPTY_MAP;
        EMPTY = registry;
    }

    // Returns the shared registry, asking the full registry class for its empty one when that class is present.
    public static ProtoRegistry getEmptyRegistry() {
        SchemaRegistry schemas = SchemaRegistry.INSTANCE;
        ProtoRegistry registry = instance;
        if (registry == null) {
            synchronized (ProtoRegistry.class) {
                // Read again inside the lock because another thread may have set it while this one
                // waited.
                registry = instance;
                if (registry == null) {
                    Class registryClass = ExtensionRegistryClassHolder.registryClass;
                    registry = null;
                    if (registryClass != null) {
                        try {
                            registry = (ProtoRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke((Object) null, new Object[0]);
                        } catch (Exception e) {
                        }
                    }
                    // Any reflection failure was swallowed above and left registry null, which
                    // selects EMPTY here.
                    if (registry == null) {
                        registry = EMPTY;
                    }
                    instance = registry;
                }
            }
        }
        return registry;
    }

}
