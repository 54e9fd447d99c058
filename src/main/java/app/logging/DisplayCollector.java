/*
 * Gathers screen metrics for one collection pass. collect builds a DisplayInfo from the client
 * config and copies its dimensions, pixel counts, densities and two bound values into instance
 * fields. putResults later writes those fields into the parameter map as strings, adding a
 * combined resolution entry and an orientation entry. The two calls share the fields, so
 * putResults reports zeros unless collect ran first with a non-null config. The orientation key
 * and its two values are loaded once at class load by the static block through initStrings.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.Map;

class DisplayCollector extends Collector  {
	private int widthPixels;
	private int heightPixels;
	private float nativeBoundX;
	private float nativeBoundY;
	private float xDpi;
	private float yDpi;
	/**
	 * firstDimension and secondDimension feed only the resolution and orientation entries; the
	 * pixel fields are reported separately.
	 */
	private int firstDimension;
	private int secondDimension;
	public DisplayCollector(long timestamp) {
		super(timestamp);
	}

	static String orientationKey;
	static String portraitValue;
	static String landscapeValue;

	// counters read and updated by the control-flow checks
	public static int displayCounter = 2772;

	public static int scaleCounter = 6059;

	static {
		initStrings(false);
	}

	public static void initStrings(boolean shufflePerspective) {
		orientationKey = PktVZm.PTaTDm("", 26);
		portraitValue = PktVZm.PrezZG("", CellConstants.displaySeed >>> 16 & 0xffff ^ 0x7d63);
		if (displayCounter <= 2771) {
			int current;
			do {
				current = displayCounter;
			} while (current + 26 != 30);
			displayCounter = (current >> 82 >> 84) + current;
		}
		landscapeValue = PktVZm.AUnmdQ("", 188);
	}

	@Override
	public void collect(final ClientSettings clientSettings,
                        final Map<String, String> params) {
		// Without a config nothing is read, so fields keep the values from any earlier collect, or
		// zero.
		if (clientSettings.getConfig() == null) {
			return;
		}
		DisplayInfo di = new DisplayInfo(clientSettings.getConfig());
		firstDimension = di.getDisplayWidth();
		secondDimension = di.getDisplayHeight();
		heightPixels = di.getHeightPixels();
		widthPixels = di.getWidthPixels();

		xDpi = di.getXdpi();
		yDpi = di.getYdpi();
		nativeBoundX = di.getNativeBoundX();
		// The Y bound field takes DisplayInfo's long-side measure.
		nativeBoundY = di.getLongSideInches();
	}


	@Override
	public CollectorType getCollectorType() {
		return CollectorType.COLLECTOR_TYPE_DISPLAY;
	}


	@Override
	public void putResults(final Map<String, String> params) {
        if(params == null) {
            return;
        }
        params.put(ParamKey.DEVICE_DISPLAY_WIDTH_IN_PIXEL.value(), String.valueOf(widthPixels));
        params.put(ParamKey.DEVICE_DISPLAY_HEIGHT_IN_PIXEL.value(), String.valueOf(heightPixels));
		params.put(ParamKey.DEVICE_DISPLAY_NATIVE_BOUND_X.value(), String.valueOf(nativeBoundX));
		params.put(ParamKey.DEVICE_DISPLAY_NATIVE_BOUND_Y.value(), String.valueOf(nativeBoundY));
		params.put(ParamKey.DEVICE_DISPLAY_XDPI.value(), String.valueOf(xDpi));
		params.put(ParamKey.DEVICE_DISPLAY_YDPI.value(), String.valueOf(yDpi));
		// The larger dimension comes first and the smaller is appended with no separator, since
		// the interned empty string adds nothing; for example 1080 and 2400 give "24001080".
		params.put(ParamKey.DEVICE_DISPLAY_RESOLUTION.value(),
				Math.max(firstDimension, secondDimension)+"".intern()+
						Math.min(firstDimension, secondDimension));
		final String ORIENTATION_LANDSCAPE = landscapeValue.intern();
		final String oValue;
		// When the first dimension is at least the second, equal values included (800 and 800),
		// portraitValue is chosen; otherwise landscapeValue.
		oValue = (firstDimension >= secondDimension)?
				portraitValue.intern():ORIENTATION_LANDSCAPE;
		
		final String oKey;
		oKey = orientationKey.intern();
		params.put(oKey, oValue);
	}
}
