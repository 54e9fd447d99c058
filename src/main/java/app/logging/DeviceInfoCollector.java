package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

/**
 * Collects device hardware characteristics (CPU, memory) and a device
 * fingerprint.
 */
class DeviceInfoCollector extends Collector {
    public static int stateA = 8367;
    static String memTotalKey;
    static String memTotalStripPattern;
    public static int stateB = 9853;

    /**
     * Number of CPU cores as reported by the system.
     */
    private int cpuCores;

    /**
     * CPU clock speed string.
     */
    private String cpuSpeed;

    /**
     * Human-readable CPU name.
     */
    private String cpuName;

    /**
     * Cached raw CPU info key/value pairs (from DeviceInfoReader).
     */
    private Map<String, String> cpuInfoCache;

    /**
     * Total device memory string, cleaned for sending.
     */
    private String memTotal;

    /**
     * Device fingerprint.
     */
    private String deviceFingerprint;

    // Static initializer populating the string keys used when reading memory info.
    static {
        initStrings(false);
    }

    public DeviceInfoCollector(long initVector) {
        super(initVector);
    }

    /**
     * Initialize static strings used by this collector.
     * The parameter is unused.
     */
    public static void initStrings(boolean init) {
        memTotalKey = PktVZm.AUnmdQ("",451);
        memTotalStripPattern = PktVZm.ZUFfjx("",131);
    }

    /**
     * Collects device information when the settings carry a configuration.
     *
     * @param settings        client settings
     * @param deviceInfo         payload map (unused)
     */
    @Override
    public void collect(ClientSettings settings, Map<String, String> deviceInfo) {
        if (settings.getConfig() != null) {
            this.cpuCores = DeviceInfoReader.readCpuCores();
            this.cpuSpeed = DeviceInfoReader.readCpuSpeed(this.cpuCores);

            // Load CPU info once and cache it
            if (this.cpuInfoCache == null) {
                this.cpuInfoCache = DeviceInfoReader.readCpuInfo();
            }

            Map<String, String> memInfoCache = DeviceInfoReader.readMemInfo();

            // Device fingerprint is computed once from the configuration, CPU info and memory info.
            if (this.deviceFingerprint == null) {
                AppStorage config = settings.getConfig();
                Map<String, String> cpuInfo = this.cpuInfoCache;
                this.deviceFingerprint = DeviceInfoReader.readDeviceFingerprint(config, cpuInfo, memInfoCache);
            }

            if (this.cpuName == null) {
                this.cpuName = DeviceInfoReader.readCpuName(this.cpuInfoCache);
            }

            boolean deviceInfoEmpty = memInfoCache.isEmpty();
            // Extract the total memory value if present
            if (!deviceInfoEmpty) {
                String extracted = memInfoCache.containsKey(memTotalKey.intern())
                        ? memInfoCache.get(memTotalKey.intern())
                        : null;
                this.memTotal = extracted;
                if (this.memTotal != null) {
                    // Strip the pattern from the total memory value
                    this.memTotal = this.memTotal
                            .replaceAll(memTotalStripPattern.intern(), "".intern())
                            ;
                }
            }
        }
    }

    /**
     * Returns the Kind identifying this collector in the payload.
     *
     * @return Kind constant for device info
     */
    @Override
    public Kind getCollectorType() {
        return Kind.COLLECTOR_TYPE_DEVICEINFO;
    }

    /**
     * Fill the supplied Map with the device info fields collected by this class.
     *
     * @param payload map to fill; ignored when null
     */
    @Override
    public void fillDeviceInfo(Map<String, String> payload) {
        if (payload != null) {
            payload.put(ParamKey.NUM_OF_CPU_CORES.value(), Integer.toString(this.cpuCores));
            if (this.deviceFingerprint != null) {
                // Encode device fingerprint string before sending
                payload.put( ParamKey.DEVICE_FINGERPRINT.value(), StringCodec.encode(this.deviceFingerprint));
            }
            if (this.cpuName != null) {
                payload.put(ParamKey.CPU_NAME.value(), StringCodec.encode(this.cpuName));
            }
            if (this.cpuSpeed != null) {
                payload.put(ParamKey.CPU_SPEED.value(), StringCodec.encode(this.cpuSpeed));
            }
            if (this.memTotal != null) {
                payload.put(ParamKey.MEM_TOTAL.value(), StringCodec.encode(this.memTotal));
            }
        }
    }
}
