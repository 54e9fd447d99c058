/*
 * Reads the SELinux mode from HostUtil during collect and writes its identifier under the SELinux
 * mode key in fillData.
 */
package app.logging;

import java.util.Map;

class SelinuxModeCollector extends Collector {

    /**
     * Starts as NOT_CHECKED, so fillData called before any collect reports that state's
     * identifier.
     */
    private IdentifierState identifierState = IdentifierState.NOT_CHECKED;

    public SelinuxModeCollector(long interval) {
        super(interval);
    }

    @Override
    public void collect(PendingEvent pendingEvent, Map<String, String> attrs) {
        identifierState = HostUtil.getSelinuxMode();
    }

    @Override
    public Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_SELINUX_MODE;
    }

    @Override
    public void fillData(Map<String, String> attrs) {
        if (attrs == null) {
            return;
        }
        // If getSelinuxMode returned null, the value stored under the key stays null.
        String identifier = null;
        if (identifierState != null) {
            identifier = identifierState.identifier();
        }
        attrs.put(ParamKey.SELINUX_MODE.value(), identifier);
    }
}
