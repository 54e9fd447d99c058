package app.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class CollectorRegistry {
    public static int registryState = 7373;
    static final List<Collector> collectors = new ArrayList<>();

    static final Lock lock = new ReentrantLock();

    private CollectorRegistry() {}

    private static final CollectorRegistry instance = new CollectorRegistry();

    public static CollectorRegistry getInstance() {
        return instance;
    }

    public void registerCollectors(SessionPrefs prefs) {
        try {
            lock.lock();
            collectors.clear();

            collectors.add(new LocaleCollector(0));
            collectors.add(new TimeZoneCollector(8L));
            collectors.add(new DeviceNameCollector(0));
            collectors.add(new DisplayCollector(16L));
            collectors.add(new DeviceInfoCollector(144115188075855872L));
            collectors.add(new ExtraDataCollector(Long.MIN_VALUE));
            collectors.add(new SelfHashProbe(2048L));
            collectors.add(new DeviceFontCollector(0));
            collectors.add(new DeviceStateCollector(0));
            collectors.add(new NetworkCollector(32768L));
            collectors.add(new SubscriberCellCollector(2251799813685248L));
            collectors.add(new SelinuxModeCollector(262144L));
            collectors.add(new SharedLibCollector(8388608L,false));
            collectors.add(new ConnectionsCollector(536870912L));
            collectors.add(new AppTimestampCollector(4294967296L));
            collectors.add(new ProxyCollector(1125899906842624L));
            collectors.add(new AgentInfoCollector(288230376151711744L));
            collectors.add(new PhoneCallCollector(36028797018963968L));
            collectors.add(new DeviceEncryptionCollector(0, false));

            Collector maliciousAppCollector = new MaliciousAppCollector(67108864L, false, prefs);
            maliciousAppCollector.addSubCollector(new AdvertisingIdCollector(131072L));
            maliciousAppCollector.addSubCollector(new CookieCollector(0, prefs));
            collectors.add(maliciousAppCollector);
            collectors.add(new PluginDetectionCollector(33554432L, false));
            collectors.add(new ResultCollector(0, true));

            collectors.add(new EmulatorPathCollector(4194304L, true));
            collectors.add(new LocationCollector(0, true));
            collectors.add(new RootDetectionCollector(16384L, true));
            Collector strongIdCollector = new StrongIdCollector(134217728L, true);
            strongIdCollector.addSubCollector(new PushTokenCollector(0));
            collectors.add(strongIdCollector);
            collectors.add(new UserPermissionCollector(576460752303423488L, true));
            collectors.add(new RatDisplayCollector(1152921504606846976L, true));
            collectors.add(new StorageTimestampCollector(2305843009213693952L));
            collectors.add(new DrmCollector(4611686018427387904L, true));
            collectors.add(new AdbDebuggerCollector(17592186044416L, true));
        } finally {
            lock.unlock();
        }

        // Only taken once registryState leaves its initial value.
        if ((registryState ^ 0x1ccd) != 0) {
            while (true) {
                int state = registryState;
                int probe = state + 13;
                if (probe != 59) {
                    int next;
                    if (probe != 231) {
                        if (probe != 388) {
                            continue;
                        }
                        next = (state >> 46) * 94 % 7;
                        registryState = next;
                    } else {
                        next = state;
                    }
                    registryState = next % 23 + state;
                }
                while (true) {
                    registryState = registryState * 3876 ^ 0xd99;
                }
            }
        }
    }

    public Map<String, String> collectAll(long flags) {
        try {
            lock.lock();
            HashMap<String, String> result = new HashMap<>();
            for (Collector collector : collectors) {
                if (collector != null) {
                    collector.collectInto(flags, result);
                }
            }
            return result;
        } finally {
            lock.unlock();
        }
    }

    public void updateAll(long updateItems, ClientSettings clientSettings, boolean smartcellEnabled) {
        try {
            lock.lock();
            for (Collector collector : collectors) {
                if (collector != null) {
                    collector.updateWith(updateItems, clientSettings, smartcellEnabled);
                }
            }
        } finally {
            lock.unlock();
        }
        if (registryState <= 7372) {
            while (true) {
                int state = registryState;
                if (state + 52 != 96) {
                    continue;
                }
                registryState = (state >> 100) % 117;
            }
        }
    }
}
