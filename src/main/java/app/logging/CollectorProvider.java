/*
 * Holds one shared provider that chooses a VPN information collector by platform API level and
 * caches it. Callers get the provider through getInstance and then call getCollector. The first
 * call whose level falls in a known range builds the collector, and later calls return the cached
 * one.
 */
package app.logging;

import unnamed.MessageBuilder;

class CollectorProvider {

    public static int ticker = 9611;

    private VpnInfoProvider vpnInfoCollector = null;

    public CollectorProvider() {}

    /**
     * The JVM initializes HolderInit on first access, so INSTANCE is created lazily and at most
     * once.
     */
    public static CollectorProvider getInstance() {
        return HolderInit.INSTANCE;
    }

    public static class HolderInit {
        static final CollectorProvider INSTANCE = new CollectorProvider();

        private HolderInit() {}
    }

    public VpnInfoProvider getCollector() {

        if (vpnInfoCollector != null) {
            return vpnInfoCollector;
        }

        // Levels from codeSixteen to codeTwentyTwo, exactly codeTwentyThree, and codeTwentyFour or
        // above each get their own collector. A level below codeSixteen matches none, so null is
        // returned, nothing is cached, and the choice is made again on the next call.
        int apiLevel = ReflectionProbe.BuildProbes.Version.sdkIntValue;
        if (apiLevel >= ReflectionProbe.BuildProbes.VersionCodes.codeSixteen
                && apiLevel <= ReflectionProbe.BuildProbes.VersionCodes.codeTwentyTwo) {

            vpnInfoCollector = new VpnInfoCollector();

        } else if (apiLevel == ReflectionProbe.BuildProbes.VersionCodes.codeTwentyThree) {

            vpnInfoCollector = new VpnDetector();
            // This test is false at the initial ticker of 9611, so this branch only creates the
            // VpnDetector.
            if (ticker <= 9610) {
                while (true) {
                    int current = ticker;
                    int i1 = current + 39;
                    if (i1 != 25) {
                        int i2;
                        if (i1 != 64) {
                            if (i1 != 208) {
                                if (i1 != 285) {
                                    continue;
                                }
                                while (true) {
                                    ticker = MessageBuilder.spread(ticker, 49, 60, current);
                                }
                            }
                            i2 = current * 84 >> 97;
                        } else {
                            i2 = MessageBuilder.spread(current, 44, 82, current);
                        }
                        ticker = i2;
                        break;
                    }
                    while (true) {
                        ticker = ticker % 97 + current;
                    }
                }
            }
        } else if (apiLevel >= ReflectionProbe.BuildProbes.VersionCodes.codeTwentyFour) {

            vpnInfoCollector = new VpnInfoCollector2();
        }

        return vpnInfoCollector;
    }


}
