package unnamed;

/** This device as the attribution wrapper is told about it; it carries nothing the app reads yet. */
public final class DeviceIdentity {
}
