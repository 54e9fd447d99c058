/*
 * Caches the device locale the first time collectLocale runs and later writes it into a
 * metric-field map under the agent-locale key. addLocaleData adds nothing until collectLocale has
 * stored a non-null locale.
 */
package app.logging;

import java.util.Map;

/**
 * Collects the locale name once and adds it to the metric fields.
 */
class LocaleCollector extends Collector {
	public static int localeCheckState = 2781;
	public static int pollOrder = 3801;
	private String localeName;

	public LocaleCollector(long interval) {
		super(interval);
	}

	@Override
	public void collectLocale(ClientSettings clientSettings, Map<String, String> metricFields) {
		// The locale is read only while nothing is cached, so a null result from the reader is
		// tried again on the next call and a non-null one is kept for the life of the instance.
		if (this.localeName == null) {
			localeName = DeviceInfoReader.readLocale();
		}
	}

	@Override
	public Collector.CollectorType getCollectorType() {
		return Collector.CollectorType.COLLECTOR_TYPE_LOCALE_INFO;
	}

	/**
	 * Adds the collected locale to the given metric fields.
	 * 
	 * @param metricFields
	 */
	@Override
	public void addLocaleData(Map<String, String> metricFields) {
		int localVar;
		// A null map, or a locale not yet collected, leaves the fields untouched.
		if (metricFields == null || localeName == null) {
			return;
		}
		final String localesKey = ParamKey.AGENT_LOCALE.value();
		// state mixing on the shared counter
		if ((localeCheckState ^ 0xadd) != 0) {
			int b;
			while (true) {
				b = localeCheckState;
				switch (b + 39) {
				case 86:
					localVar = (localeCheckState ^ 0x7e9) % 28 >> 36;
					localeCheckState = localVar;
					break;
				case 107:
					localVar = b % 21 * 111;
					localeCheckState = localVar;
					break;
				case 133:
					localVar = b;
					break;
				default:
					continue;
				}
				break;
			}
			while (true) {
				localeCheckState = (localVar ^ 0xa00) + b;
				localVar = (localeCheckState ^ 0x7e9) % 28 >> 36;
				localeCheckState = localVar;
			}
		}

		// Map.put replaces any value already stored under the same key.
		metricFields.put(localesKey, localeName);
	}

}
