/*
 * Collector that reads the device name from the client settings' config and later writes it into a
 * parameter map under the device-name key.
 */
package app.logging;

import java.util.Map;

/**
 Collector which calls the application config to retrieve the device name
 */
class DeviceNameCollector extends Collector {

	private String deviceName;

	public DeviceNameCollector(long timeTillRetry) {
		super(timeTillRetry);
	}

	@Override
	public void collect(ClientSettings activitiesManager, Map<String, String> map) {
		// Without a config, deviceName keeps its previous value, which is null if no earlier call
		// set it.
		if (activitiesManager.getConfig() != null) {
			String tmpDeviceName = HostUtil.getDeviceName(activitiesManager.getConfig());
			if (null == tmpDeviceName) {
				tmpDeviceName = "".intern();
			}
			this.deviceName = tmpDeviceName;
		}
	}

	@Override
	public CollectorType getCollectorType() {
		return CollectorType.COLLECTOR_TYPE_DEVICE_NAME;
	}

	@Override
	public void addToMap(Map<String, String> map) {
		if (null == map) {
			return;
		}
		// May store null if collect never found a config.
		map.put(ParamKey.DEVICE_NAME.value(), deviceName);
	}

}
