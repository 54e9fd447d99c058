package unnamed;

import java.util.Map;

/** One event for the marketing SDK: its name and parameters. */
public final class OptimoveEvent {
    public String name;
    public Map params;
}
