/*
 * Collector that captures the system proxy host from an event's configuration and later writes it
 * into a storage map under the system-proxy key. collectFrom must run first; if it has not run, or
 * the event had no config, a null host is stored.
 */
package app.logging;

import java.util.Map;

class ProxyCollector extends Collector {

    private String proxyHost;

    public ProxyCollector(long id) {
        super(id);
    }

    @Override
    public void collectFrom(PendingEvent event, Map<String, String> config) {
        if(event.getConfig() == null) {
            return;
        }

        proxyHost = HostUtil.getSystemProxy(event.getConfig());
    }

    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_SYSTEM_PROXY;
    }

    @Override
    public void addProxyData(Map<String,String> storage) {

        if (storage == null) {
            return;
        }

        storage.put(ParamKey.SYSTEM_PROXY.value(), proxyHost);
    }
}
