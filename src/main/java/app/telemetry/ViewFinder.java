package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageBuilder;

@SuppressWarnings("unused")
class ViewFinder {

    static String errorFormat;
    static String logTag;
    static String logSeparator;
    static String idSuffix;
    static String searchFormat;
    static String modernClassName;
    static String legacyClassName;
    static String windowHolderClassName;
    static String primaryActivityClass;
    static String fallbackActivityClass;
    static String legacyMethodName;
    static String modernMethodName;
    static String viewListFieldName;
    static String windowHolderFieldName;
    static String windowFieldName;

    static {
        initStrings(false);
    }

    static String defaultLogTag = logTag;

    // Decodes the class, member and log strings used for the reflective lookups.
    public static void initStrings(boolean force) {
        errorFormat = StringDecoder.decodeWithKeyA("", SensorConstants.unregisterKey >>> 16 & 0xFFFF ^ 11968);
        logTag = StringDecoder.decodeWithKeyC("", (SensorConstants.tagKey >>> 16) & 0xFFFF ^ 23076);
        logSeparator = StringDecoder.decodeWithKeyB("", (SensorConstants.gyroRegisterKey >>> 16) & 0xFFFF ^ 5556);
        idSuffix = StringDecoder.decodeWithKeyD("", 236);
        searchFormat = StringDecoder.decodeWithKeyA("", SensorConstants.tagKey & 0xFFFF ^ 63063);
        modernClassName = StringDecoder.decodeWithKeyC("", (SensorConstants.classNameKey >>> 16) & 0xFFFF ^ 54281);
        legacyClassName = StringDecoder.decodeWithKeyB("", SensorConstants.accelRegisterKey & 0xFFFF ^ 52279);
        windowHolderClassName = StringDecoder.decodeWithKeyD("", 253);
        primaryActivityClass = StringDecoder.decodeWithKeyA("", SensorConstants.activityClassKey & 0xFFFF ^ 25672);
        fallbackActivityClass = StringDecoder.decodeWithKeyC("", SensorConstants.fallbackClassKey & 0xFFFF ^ 14450);
        legacyMethodName = StringDecoder.decodeWithKeyB("", 396);
        modernMethodName = StringDecoder.decodeWithKeyD("", SensorConstants.methodNameKey & 0xFFFF ^ 24616);
        viewListFieldName = StringDecoder.decodeWithKeyA("", 487 >> 0 & 0xFFFF ^ 0);
        windowHolderFieldName = StringDecoder.decodeWithKeyC("", SensorConstants.fieldNameKey >>> 16 & 0xFFFF ^ 32082);
        windowFieldName = StringDecoder.decodeWithKeyB("", (SensorConstants.tagKey >>> 16) & 0xFFFF ^ 23226);
    }

    private ViewFinder() {
    }


    private static List<View> getViewList(String appKey) {
        // Retrieve the list of all views.
        final StringBuilder builder = new StringBuilder();
        MessageBuilder.appendTo("", appKey, builder);
        final String errorTemplate = MessageBuilder.appendAndBuild(builder, searchFormat);
        try {
            Class<?> clazz;

            Method listMethod;
            if (Build.VERSION.SDK_INT < (SensorConstants.sdkLevelKey & 0xFF ^ 0x66)) {
                clazz = Class.forName(
                        legacyClassName.intern()
                );

                listMethod = clazz.getMethod(
                        legacyMethodName.intern()
                );
            } else {
                clazz = Class.forName(
                    modernClassName.intern()
                );

                listMethod = clazz.getMethod(
                        modernMethodName.intern()
                );
            }
            Object instance = listMethod.invoke(null);

            return ViewFinder.readViewList(clazz, instance);
        } catch (Exception e) {
            String toLog = new StringBuilder(errorTemplate).append(" ".intern()).append(LogBridge.toSafeString(e)).toString();
            LogBridge.e(logTag.intern(), toLog);
        }
        return new ArrayList<>();
    }

    public static void registerTargets(FocusTracker focusTracker, String appKey, Activity activity) {
        View parentView = activity.getWindow().getDecorView().getRootView();
        List<View> viewList = getViewList(appKey);
        int startingIndex = -1;
        // only views that come after this activity's root view are considered
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (view == parentView) {
                startingIndex = i;
            }
            if (startingIndex != -1 && i > startingIndex &&
                    !(view instanceof TouchCaptureManager.TouchOverlayView)
                    && (findActivityOf(view, appKey) == activity ||
                    view.toString().contains(appKey))
            ) {
                String tag = logTag.intern();
                StringBuilder builder = new StringBuilder();
                MessageBuilder.appendTo("", appKey, builder);
                builder.append(logSeparator.intern());
                builder.append(LogBridge.toSafeString(view));
                String str = builder.toString();
                LogBridge.d(tag, str);
                focusTracker.searchAndRegisterTargets(view);
            }
        }
    }

    private static Window getWindowFromView(View view, String appKey) {
        StringBuilder builder1 = new StringBuilder();
        MessageBuilder.appendTo("", appKey, builder1);
        builder1.append(idSuffix.intern());
        builder1.append(Build.VERSION.SDK_INT);
        String errorTemplate = MessageBuilder.appendAndBuild(builder1, errorFormat);
        String className;
        String windowFieldName;
         if (Build.VERSION.SDK_INT > (SensorConstants.gyroRegisterKey >>> 8 & 0xFF ^ 0xA9)) {
            className = windowHolderClassName.intern();
            windowFieldName = windowHolderFieldName.intern();
        } else {
            className = (Build.VERSION.SDK_INT == (SensorConstants.sdkVersionKey >>> 24 & 0xFF ^ 0x67) ? primaryActivityClass : fallbackActivityClass).intern();
            windowFieldName = ViewFinder.windowFieldName.intern();
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz.isInstance(view)) {
                Field windowField = clazz.getDeclaredField(windowFieldName);
                windowField.setAccessible(true);
                return (Window) windowField.get(view);
            }
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            LogBridge.d(logTag.intern(), new StringBuilder(errorTemplate).append(LogBridge.toSafeString(e)).toString());
        }
        return null;
    }

    public static Activity findActivityOf(View view, String appKey) {
        // Unwind view -> window to activity
        Window win = getWindowFromView(view, appKey);
        if (win != null) {
            Context ctx = win.getDecorView().getContext();
            if (ctx != null) {
                return unwrapActivity(ctx);
            }
        }
        return null;
    }

    private static Activity unwrapActivity(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> readViewList(Class<?> clazz, Object instance)
            throws IllegalAccessException, NoSuchFieldException {
        Field listField = clazz.getDeclaredField(viewListFieldName.intern());
        listField.setAccessible(true);
        Object raw = listField.get(instance);

        if (raw instanceof List) {
            return ((List<View>) listField.get(instance));
        } else if (raw instanceof View[]) {
            return Arrays.asList((View[]) listField.get(instance));
        } else {
            return new ArrayList<>();
        }
    }

}
