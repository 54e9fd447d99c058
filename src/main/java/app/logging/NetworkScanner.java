package app.logging;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.StringUtils;

class NetworkScanner {

	public static int stateCode = 1101;
	public static int stateSeed = 5455;

	static String valueLabel;
	static String ssidLabel;
	static String typeLabel;
	static String bssidLabel;
	static String defaultSecurity;
	static String securityKey;
	static String connectivityConstantPrefix;
	static String secondaryCapability;
	static String primaryCapability;
	static String primarySecurity;
	static String scanSummaryKey;
	static String networkBroadcastAction;
	static String wifiBroadcastAction;
	static String accessPermission;
	static String scanPermission;
	static String bssidExtra;
	static String networkInfoExtra;
	static String networkTypeExtra;
	static String telephonyServiceName;
	static String vpnLabel;
	static String namePrefix;
	static String invalidSsid;
	static String wifiServiceName;
	static String wifiInfoExtra;

	private static String cachedPrimaryCapability;
	private static String cachedDefaultSecurity;
	private static String cachedPrimarySecurity;
	private static String cachedScanSummaryKey;
	private static String cachedSecondaryCapability;
	private static String cachedSecurityKey;

	final private static String logTag;

	static {
		initStrings(false);
		cachedPrimaryCapability = primaryCapability;
		cachedDefaultSecurity = defaultSecurity;
		cachedPrimarySecurity = primarySecurity;
		cachedScanSummaryKey = scanSummaryKey;
		cachedSecondaryCapability = secondaryCapability;
		cachedSecurityKey = securityKey;
		logTag = AppLog.tagFor(NetworkScanner.class);
	}
	
	private static String networkTypeName(int type) {
		WifiDetails.ConnectionType networkType = null;
		if (type != -99) {
			switch (type) {
				case ConnectivityManager.TYPE_BLUETOOTH:
					networkType = WifiDetails.ConnectionType.BLUETOOTH;
					break;
				case ConnectivityManager.TYPE_ETHERNET:
					networkType = WifiDetails.ConnectionType.ETHERNET;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					networkType = WifiDetails.ConnectionType.CELLULAR;
					break;
				case ConnectivityManager.TYPE_MOBILE_DUN:
					networkType = WifiDetails.ConnectionType.MOBILE_DUN;
					break;
				case ConnectivityManager.TYPE_WIFI:
					networkType = WifiDetails.ConnectionType.WIFI;
					break;
				default:
					final boolean altAndroidVersion = Sdk.Platform.Version.level >= Sdk.Platform.Levels.typeCheck && ValidityChecker.isValid(type);
					if (altAndroidVersion) {
						networkType = WifiDetails.ConnectionType.VPN;
					} else {
						// last ditch attempt to get local constant name
						Field[] array = ReflectUtil.fieldsOf(ReflectUtil.classFor(ReflectUtil.KnownClass.CONNECTIVITY_MANAGER));
						if (array == null) {
							return null;
						}

						for (Field field : array) {
							Class<?> fieldType = field.getType();

							if (fieldType != int.class) {
								continue;
							}

							if (!Modifier.isStatic(field.getModifiers())) {
								continue;
							}

							try {
								int value = field.getInt(null);
								if (type == value) {
									String typeName = field.getName();
									if (StringUtil.isNonEmpty(typeName) && typeName.startsWith(connectivityConstantPrefix)) {
										return formatConstantName(typeName);
									}
								}
							} catch (Throwable ignore) {
								ErrorBuffer.getInstance().addThrowable(ignore);
							}
						}
					}
					break;
			}
			if (networkType != null) {
				return networkType.getValue();
			}
		}
		return null;
	}

	public static void startWifiScan(Context context) {
		Sdk.PackageUtil packageUtil = new Sdk.PackageUtil(context);

		if (!Sdk.ConfigFlags.getGsmSupported() || !packageUtil.hasPermission(scanPermission, context.getPackageName())) {
			return;
		}

		// try to start a wifi scan
		try {
			WifiManager wifiManager = getWifiManager(context);
			if (wifiManager == null) {
				return;
			}

			wifiManager.startScan();
		} catch (SecurityException se) {
			ExceptionLog.logMessage(scanPermission, logTag);
			ErrorBuffer.getInstance().addThrowable(se);
		} catch (Exception e) {
			MessageBuilder.reportException(e, logTag, e);
		}
	}

	private static Map<String,String> scanSecurityMap(Context context, String targetBssid) {

		Sdk.PackageUtil packageUtil = new Sdk.PackageUtil(context);

		if (!Sdk.ConfigFlags.getScanResultsEnabled() || !packageUtil.hasPermission(accessPermission, context.getPackageName())) {
			return null;
		}

		WifiManager wifiManager = getWifiManager(context);
		if (wifiManager == null) {
			return null;
		}

		List<ScanResult> results = wifiManager.getScanResults();
		StringBuilder signalBuilder = new StringBuilder(
				results.size() * (ConstantSeeds.capacitySeed >>> 24 & 0xff ^ 0xfa));

		Map<String, String> securityCapabilities = new HashMap<String, String>(2);

		try {
			boolean firstEntry = true;

			for (ScanResult scanResult : results) {

				String bssid = normalizeBssid(scanResult.BSSID);
				if (bssid == null) {
					continue;
				}

				if (bssid.equals(targetBssid)) {
					String capabilities = scanResult.capabilities;

					if (capabilities.contains(primaryCapability)) {
						securityCapabilities.put(securityKey.intern(), primarySecurity);
					} else if (capabilities.contains(secondaryCapability)) {
						securityCapabilities.put(securityKey.intern(), secondaryCapability);
					} else {
						securityCapabilities.put(securityKey.intern(), defaultSecurity);
					}

					continue;
				}

				if (firstEntry) {
					firstEntry = false;
				} else {
					signalBuilder.append("");
				}

				bssid = bssid.replace("", "");

				signalBuilder.append(bssid);
				signalBuilder.append("");
				signalBuilder.append(scanResult.level);
			}
			securityCapabilities.put(scanSummaryKey.intern(), signalBuilder.toString());

			return securityCapabilities;
		} catch (SecurityException se) {
			ExceptionLog.logMessage(accessPermission, logTag);
			ErrorBuffer.getInstance().addThrowable(se);
		} catch(Exception e){
			MessageBuilder.reportException(e, logTag, e);
		}
		return null;
	}

	public static String cleanSsid(String rawSsid) {
		if (rawSsid == null || rawSsid.contains(invalidSsid)) {
			return null;
		}
		String ssid = rawSsid;

		// remove the leading marker character if it exists
		if (ssid.length() >= 1 && ssid.charAt(0) == (ConstantSeeds.leadingCharSeed >>> 24 & 0xff ^ 0xd)) {
			ssid = ssid.substring(1);
		}

		// remove the trailing marker character if it exists
		if (ssid.length() >= 1 && ssid.charAt(ssid.length() - 1) == (ConstantSeeds.trailingCharSeed >>> 8 & 0xff ^ 0x1b)) {
			ssid = StringUtils.trimEnd(1, 0, ssid);
		}

		if (!ssid.isEmpty()) {
			return ssid;
		}
		return null;
	}

	public static String[] getWifiConnectionInfo(Context context) {

		if (!Sdk.ConfigFlags.getConnectionInfoEnabled()) {
			return null;
		}

		Sdk.PackageUtil packageUtil = new Sdk.PackageUtil(context);
		if (!packageUtil.hasPermission(accessPermission, context.getPackageName())) {
			return null;
		}

		// attempt to get the associated Wifi access point's information derived from
		// android.net.wifi.WifiManager.getConnectionInfo()
		try {
			WifiManager wifiManager = getWifiManager(context);
			if (wifiManager == null) {
				return null;
			}

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String bssid = normalizeBssid(wifiInfo.getBSSID());
			if (bssid == null) {
				return null;
			}
			String ssid = cleanSsid(wifiInfo.getSSID());
			if (ssid == null) {
				return null;
			}
			int signal = wifiInfo.getRssi();

			return new String[] { bssid, ssid, String.valueOf(signal), WifiDetails.ConnectionType.WIFI.getValue(), null };
		} catch (SecurityException se) {
			ExceptionLog.logMessage(accessPermission, logTag);
			ErrorBuffer.getInstance().addThrowable(se);
		} catch (Exception e) {
			MessageBuilder.reportException(e, logTag, e);
		}

		return null;
	}

	public static String[] getBroadcastNetworkInfo(Context context) {

		if (!Sdk.ConfigFlags.getNetworkBroadcastEnabled()) {
			return null;
		}

		IntentFilter networkStateFilter = new IntentFilter();
		networkStateFilter.addAction(networkBroadcastAction);
		Intent networkStateIntent = context.registerReceiver(null, networkStateFilter);

		if (networkStateIntent == null) {
			return null;
		}

		String[] wifiResult = new String[5];
		int networkType = networkStateIntent.getIntExtra(networkTypeExtra, ConstantSeeds.typeSeed ^ 0x461b32cf);

		final BaseBundle extras = networkStateIntent.getExtras();

		if (extras == null) {
			return null;
		}

		final NetworkInfo networkInfo = (NetworkInfo) extras.get(networkInfoExtra.intern());

		if (networkInfo != null) {
			if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
				return null;
			}

			// the extra held no usable type, so ask the NetworkInfo instead
			if (networkType == (ConstantSeeds.missingTypeSeed ^ 0x8f328e2f)) {
				try {
					networkType = networkInfo.getType();
				} catch (SecurityException se) {
					ExceptionLog.logExceptionWithTag(se, logTag);
					ErrorBuffer.getInstance().addThrowable(se);
					return null;
				} catch (Exception e) {
					MessageBuilder.reportException(e, logTag, e);
					return null;
				}
			}
		}

		// derive the network type string
		wifiResult[3] = networkTypeName(networkType);
		if (wifiResult[3] == null) {
			return null;
		}

		if (wifiResult[3].equals(WifiDetails.ConnectionType.WIFI.getValue())) {

			String ssid = null;
			if (networkInfo != null) {
				ssid = cleanSsid(networkInfo.getExtraInfo());
			}

			String bssid = normalizeBssid((String) extras.get(bssidExtra));

			// if BSSID was found use that
			if (bssid != null) {
				wifiResult[0] = bssid;
			}

			// if SSID was found use that
			if (ssid != null) {
				wifiResult[1] = ssid;
			}
		} else if (wifiResult[3].equals(WifiDetails.ConnectionType.VPN.getValue())) {
			wifiResult[4] = vpnLabel.intern();
		}
		return wifiResult;
	}

	private NetworkScanner() {}

	public static void initStrings(boolean flag) {
		valueLabel = PktVZm.AUnmdQ("", 55);
		ssidLabel = PktVZm.ZUFfjx("", 256);
		typeLabel = PktVZm.PTaTDm("", 252);
		bssidLabel = PktVZm.PrezZG("", ConstantSeeds.labelSeed & 0xffff ^ 0x9918);
		defaultSecurity = PktVZm.AUnmdQ("", 65);
		securityKey = PktVZm.ZUFfjx("", ConstantSeeds.securitySeed >>> 16 & 0xffff ^ 0xc2);
		connectivityConstantPrefix = PktVZm.PTaTDm("", ConstantSeeds.typeSeed & 0xffff ^ 0xcc57);
		secondaryCapability = PktVZm.PrezZG("", ConstantSeeds.labelSeed >>> 16 & 0xffff ^ 0xc5b2);
		primaryCapability = PktVZm.AUnmdQ("", 72);
		primarySecurity = PktVZm.ZUFfjx("", ConstantSeeds.summarySeed & 0xffff ^ 0x2b7b);
		scanSummaryKey = PktVZm.PTaTDm("", ConstantSeeds.summarySeed & 0xffff ^ 0x2b6b);
		networkBroadcastAction = PktVZm.PrezZG("", ConstantSeeds.leadingCharSeed & 0xffff ^ 0x83d8);
		wifiBroadcastAction = PktVZm.AUnmdQ("", ConstantSeeds.actionSeed & 0xffff ^ 0x4f76);
		accessPermission = PktVZm.ZUFfjx("", ConstantSeeds.accessSeed & 0xffff ^ 0xadd);
		scanPermission = PktVZm.PTaTDm("", ConstantSeeds.scanSeed & 0xffff ^ 0x9f07);
		bssidExtra = PktVZm.PrezZG("", 447);
		networkInfoExtra = PktVZm.AUnmdQ("", 113);
		networkTypeExtra = PktVZm.ZUFfjx("", ConstantSeeds.typeExtraSeed & 0xffff ^ 0xf696);
		telephonyServiceName = PktVZm.PTaTDm("", 320);
		vpnLabel = PktVZm.PrezZG("", ConstantSeeds.vpnSeed & 0xffff ^ 0xf6b9);
		namePrefix = PktVZm.AUnmdQ("", 126);
		invalidSsid = PktVZm.ZUFfjx("", ConstantSeeds.ssidSeed >>> 16 & 0xffff ^ 0x819a);
		wifiServiceName = PktVZm.PTaTDm("", ConstantSeeds.leadingCharSeed >>> 16 & 0xffff ^ 0x2e00);
		wifiInfoExtra = PktVZm.PrezZG("", 464);
	}

	public static String formatConstantName(String constant) {
		if (StringUtil.isNullOrEmpty(constant)) {
			return null;
		}

		String bind0 = constant.trim();
		if (StringUtil.isNullOrEmpty(bind0)) {
			return null;
		}

		String bind1 = bind0.toLowerCase(Locale.US);

		String bind2;
		if (bind1.startsWith(namePrefix)) {
			// drop the leading prefix from the name
			bind2 = bind1.replaceFirst(namePrefix, "");
		} else {
			bind2 = bind1;
		}
		return bind2.replace("", " ").trim();
	}

	private static WifiManager getWifiManager(Context context) {
		Object obj = context.getApplicationContext().getSystemService(wifiServiceName);

		if (!(obj instanceof WifiManager)) {
			return null;
	     }

		return (WifiManager) obj;
	}

	public static WifiDetails collectNetworkStatus(Context context) {
		VpnInfoProvider vpnInfoProvider = CollectorProvider.getInstance().getCollector();

		if (vpnInfoProvider != null) {
			vpnInfoProvider.fetchVPNInfo(context);
		}
		WifiDetails wifi = new WifiDetails();

		boolean hasWifiStatus = false;

		String[] networkInfo = DeviceGatherer.getInstance().fetchNetworkInfo();
		hasWifiStatus = wifi.applyPayload(networkInfo);

		if (!hasWifiStatus) {
			String[] payload = getWifiConnectionInfo(context); 
			hasWifiStatus = wifi.applyPayload(payload);
		}

		// set once the broadcast network info has been applied
		boolean checkBroadcastNetworkInfo = false;

		if (!hasWifiStatus) {
			String[] payload = getWifiStateInfo(context);
			boolean status = wifi.applyPayload(payload);
			if (!status) {
				payload = getBroadcastNetworkInfo(context);
				wifi.applyPayload(payload);
				checkBroadcastNetworkInfo = true;
			}

			// if we STILL at this point dont know, check if mobile data is
			// active
			if (wifi.getConnectionType() == null && Sdk.TelephonyFlags.getDataStateEnabled()) {
				try {
					Object obj = context.getSystemService(telephonyServiceName.intern());
					if (obj instanceof TelephonyManager) {
						int dataState = ((TelephonyManager) obj).getDataState();
						if (dataState == TelephonyManager.DATA_CONNECTED ||
								dataState == TelephonyManager.DATA_CONNECTING ||
								dataState == TelephonyManager.DATA_SUSPENDED) {
							wifi.setConnectionType(WifiDetails.ConnectionType.CELLULAR.getValue());
						}
					}
				} catch (SecurityException se) {
					ExceptionLog.logMessage(telephonyServiceName.intern(), logTag);
					ErrorBuffer.getInstance().addThrowable(se);
				} catch (Exception e) {
					AppLog.info(logTag, AppLog.toLogString(e));
					ErrorBuffer.getInstance().addThrowable(e);
				} finally {
					wifi.finishDataStateCheck();
				}
			}
		}

		// check if we think we might be on VPN
		if (wifi.getVpnMarker() == null) {
			if (vpnInfoProvider != null && vpnInfoProvider.isConnected()) {
				wifi.setVpnMarker(vpnLabel.intern());
			}
		}

		if (!checkBroadcastNetworkInfo && wifi.getVpnMarker() == null) {
			String[] payload = getBroadcastNetworkInfo(context);
			wifi.applyPayload(payload);
		}

		// Scan nearby access points for corresponding id and security type
		Map<String, String> securityCapabilities = scanSecurityMap(context, wifi.getBssid());

		// merge this into existing wifi object
		if (securityCapabilities != null && !securityCapabilities.isEmpty()) {
			wifi.setScanSummary(securityCapabilities.get(scanSummaryKey.intern()));

			wifi.setSecurity(securityCapabilities.get(securityKey.intern()));
		}

		String logText = bssidLabel.intern() + wifi.getBssid() +
				ssidLabel.intern() + wifi.getSsid() +
				valueLabel.intern() + wifi.getSignal() +
				typeLabel.intern() + wifi.getConnectionType();
		AppLog.NoOpLog.debug(logTag, logText);
		return wifi;
	}

	public static String[] getWifiStateInfo(Context context) {
		if (!Sdk.ConfigFlags.getWifiBroadcastEnabled()) {
			return null;
		}

		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(wifiBroadcastAction.intern());

		Intent wifiIntent = context.registerReceiver(null, wifiFilter);
		if (wifiIntent == null) {
			return null;
		}

		String[] wifiResult = new String[5];

		WifiInfo wifiInfo = wifiIntent.getParcelableExtra(wifiInfoExtra.intern());

		if (wifiInfo != null) {

			String bssid = normalizeBssid(wifiInfo.getBSSID());

			String ssid = cleanSsid(wifiInfo.getSSID());

			int signal = wifiInfo.getRssi();

			if (bssid != null) {
				wifiResult[0] = bssid;
			}

			if (ssid != null) {
				wifiResult[1] = ssid;
			}

			wifiResult[2] = String.valueOf(signal);
			wifiResult[3] = WifiDetails.ConnectionType.WIFI.getValue();
		} else {
			// without a WifiInfo extra, fall back to the NetworkInfo in the extras
			final BaseBundle extras = wifiIntent.getExtras();

			final NetworkInfo networkInfo = (NetworkInfo) extras.get(networkInfoExtra.intern());

			if (networkInfo == null) {
				return null;
			}

			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				String ssid = cleanSsid(networkInfo.getExtraInfo());

				String bssid = normalizeBssid((String) extras.get(bssidExtra));

				// if BSSID was found use that
				if (bssid != null) {
					wifiResult[0] = bssid;
				}

				// if SSID was found use that
				if (ssid != null) {
					wifiResult[1] = ssid;
				}

				wifiResult[3] = WifiDetails.ConnectionType.WIFI.getValue();
			}
		}

		return wifiResult;
	}

	public static String normalizeBssid(String bssid) {
		if (StringUtil.isNullOrEmpty(bssid)) {
			return null;
		}

		String bind0 = bssid.toUpperCase(Locale.US);
		return bind0;
	}
}
