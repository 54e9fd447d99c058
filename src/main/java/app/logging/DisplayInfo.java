/*
 * Reads the default display's real size and metrics through the window manager service, and
 * exposes pixel sizes, densities and physical side lengths in inches. The static initializer sets
 * its strings first, then resolves a class and a method by reflection. The constructor queries the
 * display only when that lookup yielded a method. Each size getter returns 0 when no display was
 * obtained, and the inch getters also return 0 when the real size is unknown.
 */
package app.logging;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;

import unnamed.MessageBuilder;

/**
 * Wrapper that attempts to reflectively collect information about a display device
 */
@SuppressWarnings("all")
class DisplayInfo extends ReflectUtil {
    /**
     * Gates every display query in the constructor; when it is null, the instance keeps empty
     * state.
     */
    private static final Method displayGetter;
    /**
     * When no display is read, its fields keep their zero defaults, so the metric getters return
     * 0.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private Display display;
    /**
     * Null when getRealSize reported a zero dimension or when the display was never queried.
     */
    private Point realSize;
    private static String logTag;

    private static final Class<?> windowManagerClass;
    static String windowMethodName;
    static String serviceName;
    static String logMessage;

    public static void initStrings(boolean flag) {
        logMessage = PktVZm.AUnmdQ("", 0);
        String name = PktVZm.ZUFfjx("", 207);
        windowMethodName = name;
        // the key for the service name is derived from the upper half of the shared seed
        serviceName = PktVZm.PTaTDm("", StringKeys.Seeds.keySeed >>> 16 & 0xffff ^ 0xa618);
    }

    static {
        // Must run before the lookup below and before any constructor call, because both read the
        // strings it sets.
        initStrings(false);

        logTag = AppLog.tagFor(DisplayInfo.class);
        Class<?> wm = findClass(BuildFields.WINDOW_MANAGER);

        windowManagerClass = wm;
        Class<?> delegate = windowManagerClass;
        Method method = findMethod(delegate, windowMethodName.intern());

        displayGetter = method;
    }

    public float getShortSideInches() {
        Point rsize = this.realSize;
        if (rsize == null) {
            return 0;
        }

        if (this.display == null) {
            return 0;
        }

        int w = rsize.y;
        // The short side is the smaller dimension: 1080x2400 gives 1080 pixels, which at an xdpi
        // of 400 gives 2.7 inches.
        int h = Math.min(w, rsize.x);

        return h / this.metrics.xdpi;
    }

    public float getYdpi() {
        return metrics.ydpi;
    }

    public DisplayInfo(AppStorage ss) {
        // Get display metrics:
        if (displayGetter != null)
        {
            try {
                Object o = ss.context.getSystemService(serviceName.intern());
                // Any other service object leaves display null, so every size getter then returns
                // 0.
                if (o instanceof WindowManager)
                {
                    display = ((WindowManager)o).getDefaultDisplay();
                    this.realSize = this.queryRealSize();
                    display.getMetrics(metrics);
                }
            } catch (SecurityException se) {
                AppLog.NoOpLog.debug(logTag, logMessage.intern(),
                        AppLog.toLogString(se));
                ExceptionLog.logException(se);
                ErrorBuffer.getInstance().addThrowable(se);
            } catch (Exception e) {
                MessageBuilder.logError(e, logTag, e);
            }
        }
    }

    public float getLongSideInches() {
        Point find = realSize;
        if (find == null) {
            return 0;
        }

        if (display == null) {
            return 0;
        }
        // The long side uses ydpi, while the short side uses xdpi: 2400 pixels at a ydpi of 400
        // gives 6 inches.
        float longEdgePixels = Math.max(find.y, find.x);

        return longEdgePixels / metrics.ydpi;
    }

    private Point queryRealSize() {
        Point ret = new Point();
        display.getRealSize(ret);
        // A zero dimension is treated as unknown, so the dimension getters fall back to getSize
        // and the inch getters return 0.
        if (ret.x == 0 || ret.y == 0) return null;
        return ret;
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int getDisplayHeight() {
        if (display == null) {
            return 0;
        }
        int ret;
        // Prefers the real size and falls back to getSize only when no real size was recorded.
        if (this.realSize != null) {
            ret = this.realSize.y;
        } else {
            Point p = new Point();
            display.getSize(p);
            ret = p.y;
        }
        return ret;
    }

    public int getDisplayWidth() {
        if (display == null) {
            return 0;
        }
        int ret;
        if (this.realSize != null) {
            ret = this.realSize.x;
        } else {
            Point p = new Point();
            display.getSize(p);
            ret = p.x;
        }
        return ret;
    }

    public int getHeightPixels() {
        return metrics.heightPixels;
    }

    public float getXdpi() {
        return metrics.xdpi;
    }
}
