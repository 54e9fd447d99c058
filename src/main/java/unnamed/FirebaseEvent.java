package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One event as Firebase gets it. The last constructor argument marks defaulted values: 4 leaves
 * items empty, 8 logs it as a custom event.
 */
public final class FirebaseEvent {
    public final String name;
    public final LinkedHashMap params;
    public final List items;
    public final LogStyle type;

    public FirebaseEvent(String name, LinkedHashMap params, List items, LogStyle type, int defaults) {
        this.name = name;
        this.params = params;
        this.items = (defaults & 4) != 0 ? Collections.emptyList() : items;
        this.type = (defaults & 8) != 0 ? LogStyle.CUSTOM_EVENT : type;
    }
}
