/*
 * Mutable holder for fetched items, plus a start time and an elapsed duration.
 */
package unnamed;

import java.util.ArrayList;

public final class FetchStats {
    public final ArrayList items = new ArrayList<>();
    public long startedAt = 0L;
    public long elapsed = 0L;
}
