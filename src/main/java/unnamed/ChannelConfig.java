/*
 * Reads DEFAULT_BUFFER_SIZE once from a system property, with default 64 and range 1 to
 * 2147483646.
 */
package unnamed;

public final class ChannelConfig {
    public static final ChannelConfig INSTANCE = new ChannelConfig();
    public static final int DEFAULT_BUFFER_SIZE = (int) ArgumentErrors.systemProperty(64L, 1L, 2147483646L, "kotlinx.coroutines.channels.defaultBuffer");
}
