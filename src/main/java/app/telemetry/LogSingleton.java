package app.telemetry;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

public class LogSingleton {

	static CollectionController instance = null;

	public static int guardSeed = 3292;

	static String tagLabel;

	static String messageLabel;

	public static int checksumSeed = 4066;

	// Private constructor suppresses 
	// default public constructor
	private LogSingleton() {
	}
	
	static {
		initStrings(false);
	}

	public static void initStrings(boolean calledByAnotherInit) {
		tagLabel = StringDecoder.decodeWithKeyD("", (((SensorConstants.gyroRegisterKey>>>16)&0xFFFF|0)^0x16A5|0)|0);
		messageLabel = StringDecoder.decodeWithKeyA("", (((SensorConstants.clearDownKey>>>16)&0xFFFF|0)^0xE40D|0)|0);
	}

	public static synchronized CollectionController getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();

			LogBridge.i(tagLabel.intern(), messageLabel.intern()+instance);
		}

		return instance;
	}


}
