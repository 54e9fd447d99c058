package app.logging;

import java.util.Map;

/**
 * Collects the plugin path from the client settings' configuration and places it in the report
 * under the plugin path key.
 */
class PluginDetectionCollector extends Collector {

    String pluginPath;
    boolean hasPendingPath = false;

    public PluginDetectionCollector(long versionOffset, boolean initialized) {
        super(versionOffset, initialized);
    }

    @Override
    public void collect(ClientSettings clientSettings, Map<String, String> outputReport) {
        if (clientSettings.getConfig() == null) return;
        pluginPath = DeviceInfoReader.getPluginPath(clientSettings.getConfig());
        hasPendingPath = true;
    }

    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_PLUGIN_DETECTION;
    }

    @Override
    public void addToReport(Map<String, String> outputReport) {
        if (outputReport == null) return;
        // Without a freshly collected path the missing-value marker is reported instead.
        String value = hasPendingPath ? pluginPath : ReportValues.MISSING_VALUE;
        String key = ParamKey.PLUGIN_PATH_STR.value();
        outputReport.put(key, value);
        hasPendingPath = false;
    }
}
